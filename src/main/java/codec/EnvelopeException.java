package codec;

/**
 * An error envelope read back from a platform channel: its code, its message and any details.
 */
public class EnvelopeException extends RuntimeException {
    public final String code;
    public final Object details;

    public EnvelopeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
