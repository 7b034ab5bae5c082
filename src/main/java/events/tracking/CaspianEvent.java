/*
 * Analytics event labels for Caspian screens and actions. Each constant stores a human-readable
 * name that toString returns, so the reported text comes from that string rather than from the
 * constant's name().
 */
package events.tracking;

import app.analytics6.EventLabel;

public enum CaspianEvent implements EventLabel {
    CASPIAN_WATER_LEAK_ALERT_VIEWED("Viewed Leak Detected Alert"),
    CASPIAN_WATER_LEAK_PROTECTION_VIEWED("Viewed Leak Protection Alert"),
    CASPIAN_UPDATE_VALVE_STATUS("Updated Valve Status"),
    CASPIAN_WLD_ASSOCIATION_VIEWED("Viewed WLD Association"),
    CASPIAN_UPDATE_WLD_ASSOCIATION("Updated WLD Association"),
    CASPIAN_POWERED_UP("Powered Up"),
    CASPIAN_SEARCHED_FOR_VALVES("Searched for Valves"),
    CASPIAN_CONNECTED_BY_AP_MODE("Connected by AP Mode"),
    CASPIAN_CONNECTED_BY_BLE_MODE("Connected by BLE Mode"),
    CASPIAN_VALVE_PAIRING("Valve Pairing Successful"),
    CASPIAN_UPDATE_MAINTENANCE_CYCLE("Updated Maintenance Cycle"),
    CASPIAN_SCREEN_VIEWED("Viewed Caspian Screen");

    private final String eventName;

    CaspianEvent(String name) {
        this.eventName = name;
    }

    /**
     * Overrides the enum default, so toString no longer matches name() and valueOf cannot parse
     * this output.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
