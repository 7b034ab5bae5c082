/*
 * Single key for the geofencing property; toString returns the JSON key rather than the constant
 * name.
 */
package app.analytics.events2;

import app.analytics6.TagKey;

public enum GeoFenceKey implements TagKey {
    GEO_FENCE_STATUS("geofencing");

    private String attrKey;

    GeoFenceKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
