package dhw;

/**
 * What the user asks the hot water (DHW) system to do: follow or resume its schedule, or hold it
 * permanently on (heat) or off.
 */
public enum DhwModeAction {
    FollowSchedule,
    ResumeSchedule,
    PermanentHeat,
    PermanentOFF
}
