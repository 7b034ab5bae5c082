/*
 * States a face record moves through during capture and validation.
 */
package app.face;

public enum FaceStatus {

    FACE_NOT_CAPTURED,

    FACE_VALIDATED,

    FACE_NOT_VALIDATED
}
