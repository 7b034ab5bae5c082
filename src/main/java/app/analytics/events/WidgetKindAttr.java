/*
 * Widget kind values whose display texts are Weather, Geofencing and NA; these match
 * WidgetTypeAttr, which is the enum SelectedWidgetEvent uses.
 */
package app.analytics.events;

import app.analytics6.DisplayLabel;

public enum WidgetKindAttr implements DisplayLabel {
    WIDGET_WEATHER("Weather"),
    WIDGET_GEOFENCE("Geofencing"),
    NOT_APPLICABLE("NA");
    
    private final String attrValue;

    private WidgetKindAttr(String attrValue) {
        this.attrValue = attrValue;
    }

    public String toString() {
        return this.attrValue;
    }
}
