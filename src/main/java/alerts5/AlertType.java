/*
 * Defines named API call kinds for alerts and email invitations. Each constant fixes a readable
 * label at construction, and getReadableName and getValue both return that same label.
 */
package alerts5;

import app.error.HasReadableName;

public enum AlertType implements HasReadableName {
    GET_ALERTS("Alerts Fetch"),
    GET_CHILL_ALERTS("Alerts Fetch Chil Alerts"),
    PUT_ALERTS("Alerts Save"),
    GET_EMAIL_INVITATION("Alerts Fetch Email Invitation"),
    PUT_EMAIL_INVITATION("Alerts Save Email Invitation"),
    DELETE_EMAIL_INVITATION("Alerts Delete Email Invitation");

    private final String mReadableName;

    AlertType(String accessibilityText) {
        mReadableName = accessibilityText;
    }

    @Override
    public String getReadableName() {
        return mReadableName;
    }

    public final String getValue() {
        return mReadableName;
    }
}
