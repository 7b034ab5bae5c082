/*
 * Two face recognition actions, with no fields or behaviour of their own.
 */
package fendazo;

public enum FaceRecognitionAction {
    EDIT,
    PICTURE_UPDATE
}
