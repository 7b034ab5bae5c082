/*
 * Widget type values passed to SelectedWidgetEvent.setWidgetType; toString gives Weather,
 * Geofencing or NA, and NA is the event's default.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum WidgetTypeAttr implements DisplayLabel {
    WIDGET_WEATHER("Weather"),
    WIDGET_GEOFENCE("Geofencing"),
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private WidgetTypeAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
