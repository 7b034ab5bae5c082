/*
 * Holds display text for screen types and action types, used as analytics property values.
 * toString returns that text, so the opt-out event stores "Mode Change" rather than TYPE_MODE.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum EventLabel implements DisplayLabel {
    SCREEN_DASHBOARD("Dashboard"),
    SCREEN_MASTER("Master Device"),
    SCREEN_MINI_SPLIT("Mini Split"),
    TYPE_MODE("Mode Change"),
    TYPE_TEMP("Set Point Change"),
    TYPE_PRIORITY("Priority Change"),
    TYPE_FAN("Fan Change"),
    TYPE_PROTECTION_HOLD("Protection Hold");

    private String attrValue;

    EventLabel(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrValue;
    }
}
