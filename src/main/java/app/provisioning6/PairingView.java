package app.provisioning6;

/**
 * The QR-code scan screen of a camera or device pairing flow, as its controller holds it. The
 * controller casts it to the screen it knows (CameraDiyScanQrFragment, QrCodeScanFragment) to
 * show errors or go on.
 */
public interface PairingView {
}
