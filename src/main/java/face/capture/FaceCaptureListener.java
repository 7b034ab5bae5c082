package face.capture;

/**
 * The screen that takes the face picture once the hint animation has ended (AddFaceFragment keeps
 * itself here while capture runs); the camera animation listener casts it back to that screen.
 */
public interface FaceCaptureListener {
}
