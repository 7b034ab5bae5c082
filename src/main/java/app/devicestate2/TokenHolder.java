/*
 * Immutable holder for one token string, set at construction.
 */
package app.devicestate2;

public final class TokenHolder {
    public final String token;
    public TokenHolder(String token) {
        this.token = token;
    }
}
