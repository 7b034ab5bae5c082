/*
 * Tag keys for CameraLocationTracker's camera setup event; toString yields the key text, for
 * example "device name" for DeviceName.
 */
package app.analytics7;

import app.analytics6.TagKey;

public enum DeviceSetupKey implements TagKey {
    DeviceType("device type"),
    DeviceName("device name"),
    LocationName("location name"),
    EndState("end state"),
    Duration("duration");

    private String mKeyName;

    DeviceSetupKey(String keyName) {
        mKeyName = keyName;
    }

    @Override
    public String toString() {
        return mKeyName;
    }
}
