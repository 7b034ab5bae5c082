package face.capture;

// Steps of a face capture session.
public enum FaceStep {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    GET_STARTED,
    FACE_CAPTURE,
    FACE_VERIFICATION
}
