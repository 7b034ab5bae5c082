/*
 * Keys for the geofence registration tags. toString yields the lowercase strings "authorization"
 * and "status" that the event stores.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum RegistrationKey implements TagKey {
    Authorization("authorization"),
    Status("status");

    RegistrationKey(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
