/*
 * Menu names reported by SelectedMenuReport.reportMenuSelection, which stores the label from
 * toString under the menu-name key. Example: MENU_DEVICE_SENSORS is recorded as "Devices &
 * Sensors".
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum MenuItem2 implements DisplayLabel {

    MENU_FILTER_REMINDER("Filter Reminder"),
    MENU_STAT_CONFIG("Thermostat Configuration"),
    MENU_RESET_WIFI("Reset Wi-Fi"),
    MENU_MANAGE_ALERTS("Manage Alerts"),
    MENU_ADVANCE_SET_UP("Advance Setup"),
    MENU_DEVICE_SENSORS("Devices & Sensors"),
    MENU_SLEEP_BRIGHT_MODE("Sleep Brightness Mode"),
    MENU_OUTDOOR_UNIT("Outdoor Unit Configuration"),
    MENU_INTEGRATED_HEATING_SYSTEM("Integrated Heating System"),
    MENU_WHOLE_HOME_ECOSYSTEM("Whole Home Ecosystem"),
    MENU_BACK_LIGHT("Backlight"),
    MENU_SOUND("Sound"),
    MENU_MY_PRO("My Pro"),
    MENU_INACTIVE_DAY("Inactive Day Brightness"),
    MENU_INACTIVE_NIGHT("Inactive Night Brightness"),
    MENU_HOME_SCREEN("Home Screen Display"),
    MENU_IDLE_SCREEN("Idle Screen Display");

    /**
     * Label text is sent exactly as written, including spaces, ampersands and hyphens, so changing
     * it changes the recorded analytics value.
     */
    private final String attrValue;

    MenuItem2(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
