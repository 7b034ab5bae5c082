/*
 * Deeplink call-to-action outcomes. toString yields "Proceed", "Dismiss" or "NA", which
 * DeeplinkEvent stores under its cta key.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum DeeplinkAction implements DisplayLabel {
    PROCEED("Proceed"),
    DISMISS("Dismiss"),
    NOT_APPLICABLE("NA");

    private String name;

    DeeplinkAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
