package capture;

/**
 * A code captured by a scanning screen, handed on by b_2.onCodeCaptureSuccess to the QR pairing
 * screen. No caller reads a member of it.
 */
public interface CaptureResult {
}
