/*
 * Labels for swipe direction and dashboard slide; DashboardSwipedEvent puts the toString label of
 * these constants into its default tags.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum DashboardSlide implements DisplayLabel {
    SWIPED_FORWORD_DIRECTION("Forward"),
    SWIPED_BACKWORD_DIRECTION("Backword"),
    WEATHER_SLIDE("Weather"),
    GEOFENCE_STATUS_SLIDE("Geofence Status"),;
    private String name;
    DashboardSlide(String value) {
        this.name = value;
    }
    public String toString() {
        return name;
    }

}
