package app.face3;

/**
 * The naming screen of the person add flow (PersonAddFlow); the flow casts it to the naming screen to report results and errors.
 */
public interface FaceNamingCallbacksView {
}
