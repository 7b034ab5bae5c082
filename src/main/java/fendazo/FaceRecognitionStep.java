/*
 * Five face recognition setup steps, whose ordinals follow declaration order starting at the
 * intro.
 */
package fendazo;

public enum FaceRecognitionStep {
    INTRO_PAGE,
    NAME_FACE,
    ADD_FACES,
    ETA_SETUP,
    FACE_SETUP_COMPLETE
}
