package androidx.fragment.app;

/**
 * An unchecked failure of a part that is used before it is ready or with what it cannot take: the
 * analytics SDK before it is integrated, or without its app key (kind 7 is a setup fault of the
 * app). The message says which.
 */
public final class SdkSetupException extends RuntimeException {
    public final int kind;

    public SdkSetupException() {
        this("The analytics SDK is not integrated yet: call integrate() from the Application class first", 0);
    }

    public SdkSetupException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
