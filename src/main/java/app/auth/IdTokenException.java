package app.auth;

import app.errors.AuthException;

public abstract class IdTokenException extends AuthException {

    /**
     * Keeps the cause under a fixed message.
     */
    public IdTokenException(Exception e) {
        super("ID token could not be decoded", e);
    }

    /**
     * The message-only form carries no cause.
     */
    public IdTokenException(String msg) {
        super(msg, null);
    }
}
