package app.events;

import app.analytics6.EventLabel;

/**
 * Each constant carries the label reported for analytics; toString returns that label, e.g. "Added
 * Known People", not the constant name.
 */
public enum PeopleDetectionEvent implements EventLabel {
    UPDATED_MOTION_DETECTION("Updated Motion Detection"),
    VIEWED_PEOPLE_DETECTION("Viewed People Detection"),
    UPDATED_PEOPLE_DETECTION("Updated People Detection"),
    SELECTED_ADD_PEOPLE("Selected Add Known People"),
    ADDED_PEOPLE("Added Known People"),
    DELETED_PEOPLE("Deleted Known People");

    private final String eventName;

    PeopleDetectionEvent(String analyticsEventName) {
        this.eventName = analyticsEventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
