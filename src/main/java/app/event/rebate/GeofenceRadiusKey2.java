/*
 * A single tag key whose toString returns "finalRadius", the property name
 * GeofenceRadiusUpdatedEvent writes its radius value under.
 */
package app.event.rebate;

import app.analytics6.TagKey;

public enum GeofenceRadiusKey2 implements TagKey {
    RADIUS("finalRadius");
    private String mConnectionEventKey;

    GeofenceRadiusKey2(String mConnectionEventKey) {
        this.mConnectionEventKey = mConnectionEventKey;
    }

    @Override
    public String toString() {
        return mConnectionEventKey;
    }
}
