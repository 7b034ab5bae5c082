/*
 * Describes the motion-settings-viewed analytics event. initTags presets all six motion tags to
 * NA, so any value the caller does not overwrite is reported as not applicable. sensitivityName
 * turns a sensitivity setting into the label a caller can store under a zone tag.
 */
package app.camera.status;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import com.honeywell.granite.videosolution.model.settings.SensitivityType;
import camera.diy.flow.DiyCameraEvent;

public final class MotionSettingsViewedEvent extends TaggedEvent {

    public static volatile MotionSettingsViewedEvent instance;

    @Override
    public final EventLabel getEvent() {

        return DiyCameraEvent.MOTION_DETECTION_SETTINGS_VIEWED_EVENT;
    }

    @Override
    public final void initTags() {
        tags.put(MotionSettingsKey.MOTION_DETECTION, SensitivityLevel.NOT_APPLICATION.toString());
        tags.put(MotionSettingsKey.MOTION_ZONES_SAVED, SensitivityLevel.NOT_APPLICATION.toString());
        tags.put(MotionSettingsKey.ZONE_1_SENSITIVITY, SensitivityLevel.NOT_APPLICATION.toString());
        tags.put(MotionSettingsKey.ZONE_2_SENSITIVITY, SensitivityLevel.NOT_APPLICATION.toString());
        tags.put(MotionSettingsKey.ZONE_3_SENSITIVITY, SensitivityLevel.NOT_APPLICATION.toString());
        tags.put(MotionSettingsKey.ZONE_4_SENSITIVITY, SensitivityLevel.NOT_APPLICATION.toString());
    }

    /**
     * OFF, LOW, NORMAL and HIGH map to their own labels and any other constant maps to NA; a null
     * argument makes the switch throw NullPointerException.
     */
    public static String sensitivityName(SensitivityType sensitivityType) {
        switch (sensitivityType) {
            case OFF:
                return SensitivityLevel.OFF.toString();
            case LOW:
                return SensitivityLevel.LOW.toString();
            case NORMAL:
                return SensitivityLevel.NORMAL.toString();
            case HIGH:
                return SensitivityLevel.HIGH.toString();
            default:
                return SensitivityLevel.NOT_APPLICATION.toString();
        }
    }
}
