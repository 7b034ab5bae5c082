/*
 * Sensitivity levels that Gson reads from JSON names, with a lookup from each level to the string
 * resource that displays it.
 */
package com.honeywell.granite.videosolution.model.settings;

import com.honeywell.android.lyric.R;

import com.google.gson.annotations.SerializedName;
public enum SensitivityType {
    @SerializedName("Off")
    OFF,
    @SerializedName("Low")
    LOW,
    @SerializedName("Normal")
    NORMAL,
    @SerializedName("High")
    HIGH;

    /**
     * Returns a string resource id, not text; both null and OFF give the general off label, and
     * the other levels map to their own descriptions.
     */
    public static int getDisplayString(final SensitivityType sensitivityType) {
        if (sensitivityType == null) {
            return R.string.camera_general_settings_status_off;
        }

        switch (sensitivityType) {
            case LOW:
                return R.string.camera_motionsound_low_desc;
            case NORMAL:
                return R.string.camera_motionsound_normal_desc;
            case HIGH:
                return R.string.camera_motionsound_high_desc;
            case OFF:
            default:
                return R.string.camera_general_settings_status_off;
        }

    }
}
