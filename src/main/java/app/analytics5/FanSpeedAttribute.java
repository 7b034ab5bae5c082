/*
 * Lists the four JSON keys for the fan speed report, such as fanSpeed and deviceClass; toString
 * returns the key string.
 */
package app.analytics5;

import app.analytics6.TagKey;

/** Super Properties captured for reporting */
public enum FanSpeedAttribute implements TagKey {

    FAN_SPEED("fanSpeed"), //1
    OLD_FAN_SPEED("oldFanSpeed"), //2
    DEVICE_TYPE("deviceType"), //3
    DEVICE_CLASS("deviceClass"); //4

    private final String attrKey;

    FanSpeedAttribute(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
