/*
 * Exception for an ID token whose auth_time claim lies too far in the past; the message carries
 * both the current time and the last authentication time.
 */
package app.auth;

public final class AuthTimeExpiredException extends IdTokenException {

    public AuthTimeExpiredException(long currentTimeMs, Long authTimeMs) {
        super("Authentication Time (auth_time) claim in the ID token indicates that too much time has passed since the last end-user authentication. Current time (" + String.valueOf(currentTimeMs) + ") is after last auth at (" + String.valueOf(authTimeMs) + ")");
    }

    /**
     * Reports the superclass name, IdTokenException, rather than this class's own name, followed
     * by the message.
     */
    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
