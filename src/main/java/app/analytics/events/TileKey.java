/*
 * Single property key, tileType, which DashboardDismissedTileEvent uses for the dismissed tile's
 * branding type.
 */
package app.analytics.events;

import app.analytics6.TagKey;

public enum TileKey implements TagKey {
    TILE_TYPE("tileType");
    
    private final String key;

    private TileKey(String key) {
        this.key = key;
    }

    public String toString() {
        return this.key;
    }
}
