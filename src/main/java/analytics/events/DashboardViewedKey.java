/*
 * Tag keys for the dashboard-viewed event; DashboardViewedEvent.initTags writes a default under
 * every constant here, and toString yields the label used as the key text. Labels mix lowercase
 * phrases such as "device count" with title-case ones such as "Weather Status", and changing a
 * label changes the reported key.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  DashboardViewedKey implements TagKey {

    OFFLINECOUNT("offline count"),
    DEVICECOUNT("device count"),
    DEVICETYPE("device type"),
    LOCATIONAME("location name"),
    DURATION("duration"),
    PUSH_DRIVEN("push driven"),
    START_STATE("start state"),
    END_STATE("end state"),
    STARTING_DASHBOARD_SLIDE("Starting Dashboard Slide"),
    ENDING_DASHBOARD_SLIDE("Ending Dashboard Slide"),
    AVAILABLE_DASHBOARD_SLIDE("Available Dashboard Slides"),
    AVAILABLE_SLIDE_COUNT("Count of available Slides"),
    FORWARD_SLIDE_SWIPE_COUNT("Count of forward slide swipes"),
    BACKWARD_SLIDE_SWIPE_COUNT("Count of backward slide swipes"),
    WEATHER_ERROR_CODE("Weather Error Code"),
    WEATHER_STATUS("Weather Status"),
    GEOFENCE_STATUS("Geofence Status"),
    DASHBOARD_SLIDE_TAPPED("Dashboard Slide Tapped");


    private String name;

    DashboardViewedKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
