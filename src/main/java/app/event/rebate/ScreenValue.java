/*
 * Lists the screens a rebate finder visit can come from; RebateFinderEvent stores the display
 * text, such as "Settings" for SETTING_PAGE, and "NA" by default.
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

/**
 * Enum for Screen Value
 *
 */
public enum ScreenValue implements DisplayLabel {

    DASHBOARD("Dashboard Tile"),
    SETTING_PAGE("Settings"),
    ON_BOARDING("Onboarding"),
    IN_APP_ANALYTICS_POP_UP("In-App Analytics Pop-Up"),
    NOT_APPLICABLE("NA");

    private String name;
    private ScreenValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
