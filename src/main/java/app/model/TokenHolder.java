/*
 * Wraps one token string in a final field.
 */
package app.model;

public final class TokenHolder {

    public final String token;

    public TokenHolder(String token) {
        super();
        this.token = token;
    }

}
