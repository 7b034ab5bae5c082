/*
 * Builds two tables that turn enum ordinals into switch case numbers, one for DhwModeAction and
 * one for HeatMode. Each array is sized to its enum's constant count when the class loads.
 * Constants not listed keep 0, which a switch treats as its default case.
 */
package app.tasks2;

import dhw.DhwModeAction;
import schedule2.HeatMode;

/** Ordinal lookup tables for switches over the DHW mode enums. */
public abstract class ScheduleSwitchMap {
    /**
     * Maps FollowSchedule to 1, ResumeSchedule to 2, PermanentHeat to 3 and PermanentOFF to 4.
     */
    public static final int[] $SwitchMap$dhw$DhwModeAction = new int[DhwModeAction.values().length];
    /**
     * Indexed by HeatMode ordinals despite its name; it is assigned in the static block after the
     * action table is filled.
     */
    public static final int[] $SwitchMap$dhw$DhwModeStatus;

    static {
        // A constant absent from the enum at run time raises NoSuchFieldError; catching it per
        // entry leaves only that slot at 0.
        try {
            $SwitchMap$dhw$DhwModeAction[DhwModeAction.FollowSchedule.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeAction[DhwModeAction.ResumeSchedule.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeAction[DhwModeAction.PermanentHeat.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeAction[DhwModeAction.PermanentOFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow the order below, from PERMANENT_HEAT as 1 through RESUME_SCHEDULE as
        // 7.
        $SwitchMap$dhw$DhwModeStatus = new int[HeatMode.values().length];
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.PERMANENT_HEAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.PERMANENT_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.VACATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.BOOSTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.FOLLOWING_SCHEDULE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.SCHEDULE_OFF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$dhw$DhwModeStatus[HeatMode.RESUME_SCHEDULE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
