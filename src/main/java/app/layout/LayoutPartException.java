package app.layout;

/**
 * Thrown when a view that a layout must contain is missing or of another type (ViewUtils.findRequiredView).
 */
public final class LayoutPartException extends IllegalStateException {
    public LayoutPartException(String message) {
        super(message);
    }
}
