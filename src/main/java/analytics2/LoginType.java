/*
 * Names the login kinds; toString gives the readable label, such as "Silent Login" for
 * SILENT_LOGIN.
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum LoginType implements DisplayLabel {
    FRESH_LOGIN("Fresh Login"),
    SILENT_LOGIN("Silent Login"),
    TOKEN_EXPIRED("Token Expired");

    private final String value;

    LoginType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
