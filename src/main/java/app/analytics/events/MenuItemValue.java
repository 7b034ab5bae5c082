/*
 * Menu option display values stored under MenuOptionKey.MENU_NAME. toString gives the readable
 * text, and NOT_APPLICABLE ("NA") is the default that SelectedMenuEvent writes on reset.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum MenuItemValue implements DisplayLabel {
    GEOFENCING("Geofence"),
    VACATION("Vacation"),
    /**
     * Constant names and their text can differ: MESSAGES yields "Activity History" and
     * LOCATION_DETAILS yields "Address".
     */
    MESSAGES("Activity History"),
    USERS("Users"),
    LOCATION_DETAILS("Address"),
    AIR_FILTER("Filter Reminder"),
    FIND_REBATE("Find Rebates"),
    MY_PRO("My Pros"),
    CONTRACTORMONITORING("Contractor Monitoring"),
    RPLDATA("Security Service Provider"),
    MY_ACCOUNT("Account Details"),
    CONNECTED_SERVICES("Connected Services"),
    GET_HELP("Get Help"),
    DIAGNOSTICS("Diagnostics"),
    APP_SETTINGS_AND_INFO("About the app"),
    FAQ("Faq"),
    LOGOUT("Logout"),
    NOT_APPLICABLE("NA");

    /**
     * Companion holds an EventsCompanion instance, a class with no members.
     */
    public static final EventsCompanion Companion = new EventsCompanion();

    private final String attrValue;

    MenuItemValue(String symbol) {
        this.attrValue = symbol;
    }

    public String toString() {
        return attrValue;
    }
}
