/*
 * Event labels that each event singleton returns from getEvent; toString gives the readable name,
 * so CHANGED_PASSWORD yields "Changed Password" rather than the constant name.
 */
package app.analytics.events;

import app.analytics6.EventLabel;

public enum AnalyticsEvent implements EventLabel {
    VIEWED_PRO_BRAND("Viewed Pro Brand"),
    TAPPED_PRO_BRAND("Tapped Pro Brand"),
    VIEWED_MENU("Viewed Menu"),
    SELECTED_MENU("Selected Menu Option"),
    SELECTED_WIDGET("Selected Widget"),
    VIEWED_WIDGET("Viewed Widget"),
    OPENED_PUSH_NOTIFICATION("Opened Push Notification"),
    DASHBOARD_DISMISSED_TILE("Dismissed Tile in Dashboard"),
    CHANGED_LOCATION("Changed Location"),
    ADD_NEW_DEVICE("Selected Add New Device"),
    SELECTED_LOCATION("Selected Location"),
    ENTERED_ZIP_CODE("Entered Zip Code"),
    CHANGED_COUNTRY("Changed Country"),
    UPDATED_VACATION_SETTINGS("Updated Vacation Settings"),
    VIEWED_ACTIVITY_HISTORY("Viewed Activity History"),
    VIEWED_ACTIVITY_HISTORY_ITEM("Viewed Activity History Item"),
    VIEWED_MANAGE_USERS("Viewed Manage Users"),
    UPDATED_LOCATION_DETAILS("Updated Location Details"),
    DELETED_LOCATION("Deleted Location"),
    CHANGED_PASSWORD("Changed Password"),
    VIEWED_CONNECTED_SERVICES("Viewed Connected Services"),
    VIEWED_CONNECTED_SERVICES_DETAILS("Viewed Connected Services Details"),
    VIEWED_ACK_POLICY("Viewed Acknowledgment Policy"),
    VIEWED_PRIVACY_EULA("Viewed Privacy Policy and EULA"),
    /**
     * VIEWED_ALEXA_LINKING and UPDATED_ALEXA_LINKING are the labels that ViewedDalraRexEvent and
     * UpdatedDalraRexEvent return.
     */
    VIEWED_ALEXA_LINKING("Viewed Alexa Linking"),
    UPDATED_ALEXA_LINKING("Updated Alexa Linking");

    private final String eventName;

    AnalyticsEvent(String symbol) {
        this.eventName = symbol;
    }

    /**
     * Overriding toString means any string conversion of a label gives the readable text, not the
     * enum constant name.
     */
    public String toString() {
        return this.eventName;
    }
}
