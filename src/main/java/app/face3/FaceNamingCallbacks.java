package app.face3;

/**
 * Receives the results of a person rename in the edit flow (PersonFaceFlow); the flow casts it to the edit screen to report them.
 */
public interface FaceNamingCallbacks {
}
