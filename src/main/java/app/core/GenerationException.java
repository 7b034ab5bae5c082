package app.core;

/**
 * A code image (the pairing QR code) that could not be generated, with the reason.
 */
public class GenerationException extends Exception {
    public GenerationException(String message) {
        super(message);
    }

    public GenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
