/*
 * Two camera modes, each tied to the string the server uses ("off" for MANUAL, "on" for GEOFENCE)
 * and to two string resources. fromValue and toValue convert between modes and those server
 * strings.
 */
package app.camera.settings2;

import com.honeywell.android.lyric.R;

public enum CameraMode {
    MANUAL("off", R.string.camera_general_settings_camera_mode_manual_desc,
            R.string.camera_general_settings_camera_mode_manual_hint)
    , GEOFENCE("on", R.string.camera_general_settings_camera_mode_geofence_desc,
            R.string.camera_general_settings_camera_mode_geofence_hint);

    private String mServerValue;
    private int mTitleResource;
    private int mDescriptionResource;

    CameraMode(final String serverValue, final int titleResource, final int descriptionResource) {
        mServerValue = serverValue;
        mTitleResource = titleResource;
        mDescriptionResource = descriptionResource;
    }

    /**
     * Matching ignores case, so "ON" gives GEOFENCE; null or any unmatched string falls back to
     * MANUAL.
     */
    public static CameraMode fromValue(final String serverValue) {
        if(null != serverValue) {
            for(final CameraMode current : CameraMode.values()) {
                if(0 == current.getServerValue().compareToIgnoreCase(serverValue)) {
                    return  current;
                }
            }
        }
        return MANUAL;
    }

    /**
     * A null mode is sent as MANUAL's "off".
     */
    public static String toValue(final CameraMode cameraMode) {
        return  null != cameraMode ? cameraMode.getServerValue() : MANUAL.getServerValue();
    }

    /**
     * Returns the first resource given to the constant, for example the _manual_desc string for
     * MANUAL.
     */
    public int getmTitleResource() {
        return mTitleResource;
    }

    public int getDescriptionResId() {
        return mDescriptionResource;
    }

    public String getServerValue() {
        return mServerValue;
    }
}
