/*
 * Single analytics event label whose toString returns its readable text instead of the constant
 * name.
 */
package auth2;

import app.analytics6.EventLabel;

public enum LoginTokenValidation implements EventLabel {
    IDAAS_LOGIN_TOKEN_VALIDATION("IDaaS Login - Token validation");
    
    private final String name;

    LoginTokenValidation(String str) {
        this.name = str;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
