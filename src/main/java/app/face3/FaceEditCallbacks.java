package app.face3;

/**
 * Receives the results of the person edit flow (PersonFaceFlow); the flow casts it to the edit screen to report them.
 */
public interface FaceEditCallbacks {
}
