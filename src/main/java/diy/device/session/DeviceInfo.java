/*
 * Splits a semicolon-separated status string into a device id and a radio module version, kept in
 * a mutable payload.
 */
package diy.device.session;

import android.text.TextUtils;

import logging.Logger;

public final class DeviceInfo extends Payload {
    private static final String DEVICE_ID_TAG = "DeviceID:";
    private static final String RADIO_MODULE_VER_TAG = "vRM:";
    private String mDeviceId;
    private String mRadioModuleVersion;

    // Parses "DeviceID:<id>;vRM:<version>" into its two parts.
    public static DeviceInfo parseDataFromStat(String stat) {
        Logger.info("parseDataFromStat : " + stat);
        // Stays null when the input is null or empty, so callers must null-check the result.
        DeviceInfo deviceInfo = null;
        if (!TextUtils.isEmpty(stat)) {
            // Example: "DeviceID:A1;vRM:2.0" splits into "DeviceID:A1" and "vRM:2.0", giving id
            // "A1" and version "2.0"; parts after the second are ignored.
            String[] split = stat.split(";");
            deviceInfo = new DeviceInfo();
            if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                // replace removes every occurrence of the tag, not only a leading one, and a part
                // without the tag is kept whole.
                deviceInfo.setDeviceId(split[0].replace(DEVICE_ID_TAG, ""));
            }
            // A missing or empty second part leaves the version null.
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                deviceInfo.setRadioModuleVersion(split[1].replace(RADIO_MODULE_VER_TAG, ""));
            }
        }
        return deviceInfo;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getRadioModuleVersion() {
        return mRadioModuleVersion;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setRadioModuleVersion(String radioModuleVersion) {
        this.mRadioModuleVersion = radioModuleVersion;
    }
}
