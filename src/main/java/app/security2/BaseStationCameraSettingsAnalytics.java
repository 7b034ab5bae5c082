/*
 * Lazily created single analytics event for viewing base station camera settings. Its tags default
 * every camera setting to Off and video quality to Not Applicable until callers put real values
 * over them.
 */
package app.security2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class BaseStationCameraSettingsAnalytics extends TaggedEvent {
    public static volatile BaseStationCameraSettingsAnalytics instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one object; every later
     * call returns the stored instance.
     */
    public static synchronized BaseStationCameraSettingsAnalytics getInstance() {
        if (instance == null) {
            instance = new BaseStationCameraSettingsAnalytics();
        }
        return instance;
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.BASE_STATION_CAMERA_SETTING_VIEWED;
    }

    @Override
    public final void initTags() {
        this.tags.put(CameraSettingField.NIGHT_CAMERA_ON, ModeState.OFF.toString());
        this.tags.put(CameraSettingField.HOME_CAMERA_ON, ModeState.OFF.toString());
        this.tags.put(CameraSettingField.MOTION_DETECTION, ModeState.OFF.toString());
        this.tags.put(CameraSettingField.NIGHT_VISION, ModeState.OFF.toString());
        // Video quality takes the not-applicable label as its default, not Off like the other
        // camera settings.
        this.tags.put(CameraSettingField.VIDEO_QUALITY, NotApplicableLabel.NA.toString());
    }
}
