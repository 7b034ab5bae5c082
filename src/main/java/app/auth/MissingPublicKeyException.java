/*
 * Exception raised when no public key matches the token's key id; the message quotes that key id.
 */
package app.auth;

public final class MissingPublicKeyException extends IdTokenException {

    public MissingPublicKeyException(String keyId) {
        super("Could not find a public key for kid \"" + keyId + "\"");
    }

    public String toString() {
        return this.getClass().getSuperclass().getName() + ": " + this.getMessage();
    }
}
