/*
 * Three-state setting for a camera feature, with static helpers that map it to display strings and
 * to and from the server's lowercase strings "auto", "on" and "off". Parsing is case-sensitive,
 * and anything unmatched becomes OFF.
 */
package app.camera.settings2;

import android.text.TextUtils;

import com.honeywell.android.lyric.R;

public enum CameraStatus {
    AUTO,
    ON,
    OFF;

    /**
     * Null input yields the off label.
     */
    public static int getDisplayTextResId(final CameraStatus cameraStatus) {
        int id = R.string.camera_general_settings_status_off;
        if(null != cameraStatus) {
            switch (cameraStatus) {
                case AUTO:
                    id = R.string.camera_general_settings_status_auto;
                    break;
                case ON:
                    id = R.string.camera_general_settings_status_on;
                    break;
                case OFF:
                    id = R.string.camera_general_settings_status_off;
                    break;
                default:
                    break;
            }
        }
        return  id;
    }

    /**
     * Only an exact "on" gives ON; every other string, including "auto", null and empty, gives
     * OFF, so this never returns AUTO.
     */
    public static CameraStatus getHwPrivacyType(final String type) {

        if(!TextUtils.isEmpty(type)) {
            if(TextUtils.equals("on", type)) {
                return ON;
            } else if(TextUtils.equals("off", type)) {
                return OFF;
            } else {
                return OFF;
            }
        } else {
            return OFF;
        }
    }

    /**
     * Inverse of getType for the three constants: getType(getServerValue(s)) returns s.
     */
    public static String getServerValue(final CameraStatus cameraStatus) {
        String value = "off";
        switch (cameraStatus) {
            case AUTO:
                value = "auto";
                break;
            case ON:
                value = "on";
                break;
            case OFF:
                value = "off";
                break;
            default:
                break;
        }
        return  value;
    }

    /**
     * Exact, case-sensitive match: "On" or "AUTO" give OFF, as do null and empty strings.
     */
    public static CameraStatus getType(final String serverValue) {

        if(!TextUtils.isEmpty(serverValue)) {
            if(TextUtils.equals("auto", serverValue)) {
                return AUTO;
            } else if(TextUtils.equals("on", serverValue)) {
                return ON;
            } else if(TextUtils.equals("off", serverValue)) {
                return OFF;
            } else {
                return OFF;
            }
        } else {
            return OFF;
        }
    }
}
