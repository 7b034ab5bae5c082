/*
 * Property keys for the selected-widget event, giving the widget type and its position through
 * toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum WidgetSelectionKey implements TagKey {
    WIDGET_TYPE("widgetType"),
    WIDGET_POSITION("position");
    
    private final String key;

    private WidgetSelectionKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
