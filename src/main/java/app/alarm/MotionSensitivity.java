/*
 * Motion sensitivity levels, each holding a title resource id, a description resource id and a
 * numeric sensitivity from 0 to 2 that identifies the level.
 */
package app.alarm;

import com.honeywell.android.lyric.R;

public enum MotionSensitivity
{
    Low(R.string.settings_motion_sensitivity_low_title, R.string.settings_motion_sensitivity_low_desc, 0),
    Normal(R.string.settings_motion_sensitivity_normal_title, R.string.settings_motion_sensitivity_normal_desc, 1),
    High(R.string.settings_motion_sensitivity_high_title, R.string.settings_motion_sensitivity_high_desc, 2);

    private final int title;
    private final int description;
    private final int sensitivity;

    MotionSensitivity(int title, int description, int sensitivity) {
        this.title = title;
        this.description = description;
        this.sensitivity = sensitivity;
    }

    public int getTitle() {
        return title;
    }
    public int getDescription() {
        return description;
    }
    public int getSensitivity() {
        return sensitivity;
    }
    /**
     * Returns the title resource of the level whose sensitivity equals id, so 1 gives the Normal
     * title; an id outside 0 to 2 gives the partition unknown-status string instead.
     */
    public static int getSensorNameById(int id) {
        for (MotionSensitivity item : MotionSensitivity.values()) {
            if (item.getSensitivity() == id) {
                return item.getTitle();
            }
        }
        return R.string.partition_status_unknown;
    }
}
