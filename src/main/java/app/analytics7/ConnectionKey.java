/*
 * Tag keys for the thermostat connection event; each toString returns the lowercase key text
 * stored by the constructor.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum ConnectionKey implements TagKey {
    END_STATE("end state"),
    CONNECTION_METHOD("connection method"),
    DURATION("duration"),
    DEVICE_TYPE("device type");

    private String mKeyName;

    ConnectionKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
