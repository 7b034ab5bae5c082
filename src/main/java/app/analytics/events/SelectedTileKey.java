/*
 * Property keys for the selected-tile event, the tile position, device type and device class, each
 * read through toString.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum SelectedTileKey implements TagKey {
    POSITION("position"),
    DEVICE_TYPE("deviceType"),
    DEVICE_CLASS("deviceClass");
    
    private final String key;

    private SelectedTileKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
