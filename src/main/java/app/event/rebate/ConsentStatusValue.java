/*
 * Lists the consent states a property can report; toString gives the sent text, so
 * NO_SUBSCRIPTION.toString() is "NoSubscription", with no space.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for Consent status Value
 *
 */
public enum ConsentStatusValue implements DisplayLabel {

    REJECTED("Rejected"),
    ALLOWED("Allowed"),
    NO_SUBSCRIPTION("NoSubscription"),
    NOT_REQUESTED("NotRequested");

    private String name;
    private ConsentStatusValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
