/*
 * Property keys widgetType and position, with the same strings as WidgetSelectionKey;
 * SelectedWidgetEvent reads its keys from WidgetSelectionKey.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum WidgetPlacementKey implements TagKey {
    WIDGET_TYPE("widgetType"),
    WIDGET_POSITION("position");
    
    private final String key;

    private WidgetPlacementKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
