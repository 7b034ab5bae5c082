/*
 * Entry-point labels that GeofenceSettingSelectEvent stores under its screenType key. toString
 * gives the label, so WIDGET yields "Dashboard Widget".
 */
package app.event.rebate;

import app.analytics6.DisplayLabel;

public enum EntryPoint implements DisplayLabel {
    WIDGET("Dashboard Widget"),
    SETTING_PAGE("Settings"),
    ON_BOARDING("Onboarding"),
    NOT_APPLICABLE("NA");

    private String name;

    EntryPoint(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
