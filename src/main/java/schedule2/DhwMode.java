package schedule2;

import com.honeywell.android.lyric.R;

import dhw.DhwModeAction;

/**
 * Hot water (DHW) modes that the DHW mode screen offers, each with the text it shows and the
 * action it asks the device for.
 */
public enum DhwMode {
    FOLLOW_SCHEDULE(R.string.dhw_mode_follow_schedule, DhwModeAction.FollowSchedule),
    RESUME_SCHEDULE(R.string.dhw_mode_resume_schedule, DhwModeAction.ResumeSchedule),
    ALWAYS_ON(R.string.dhw_mode_always_on, DhwModeAction.PermanentHeat),
    ALWAYS_OFF(R.string.dhw_mode_always_off, DhwModeAction.PermanentOFF);

    private final int visibleTextId;
    private final DhwModeAction action;

    DhwMode(int visibleTextId, DhwModeAction action) {
        this.visibleTextId = visibleTextId;
        this.action = action;
    }

    /** The string resource of the mode's name as the screen and the action sheet show it. */
    public Integer getVisibleTextId() {
        return visibleTextId;
    }

    public DhwModeAction getAction() {
        return action;
    }
}
