/*
 * Analytics event for login token validation: getEvent supplies its label, and initTags puts a
 * Validation Result tag with value Success into the inherited tags map.
 */
package auth2;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class TokenValidationMessages extends TaggedEvent {
    public static TokenValidationMessages instance;

    @Override
    public final EventLabel getEvent() {
        return LoginTokenValidation.IDAAS_LOGIN_TOKEN_VALIDATION;
    }

    @Override
    public final void initTags() {
        this.tags.put(ValidationResultKey.VALIDATION_RESULT, "Success");
    }
}
