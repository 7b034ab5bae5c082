/*
 * Display texts for DR tag values; toString returns each constant's text, and DrStepStats stores
 * those texts as tag values.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum DrStatValue implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    NOT_ENROLLED("Not Enrolled"),
    ENROLLED("Enrolled"),
    OFFER_AVAILABLE("Offer Available"),
    OFFER_NOT_AVAILABLE("Offer Not Available"),
    SKIPPED("Skipped");

    private String name;

    DrStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
