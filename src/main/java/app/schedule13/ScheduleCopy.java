/*
 * Converts three stored periods into a ComfortModeHandler. The secondary period becomes home mode
 * and the primary becomes away mode. The tertiary period becomes sleep mode only when it is
 * present.
 */
package app.schedule13;

import hold.mode.ComfortModeHandler;
import schedule5.ScheduleRecord;

public final class ScheduleCopy extends ScheduleBase {
    public ScheduleRecord primaryPeriod;
    public ScheduleRecord secondaryPeriod;
    public ScheduleRecord tertiaryPeriod;

    /**
     * Primary and secondary must be set. A null start time stays null in the copy rather than
     * being formatted.
     */
    public final ComfortModeHandler toSnapshot() {
        ComfortModeHandler handler = new ComfortModeHandler();
        String sleep = null;
        handler.homeMode = new ScheduleRecord(this.secondaryPeriod.scheduleName, this.secondaryPeriod.timeSlots, this.secondaryPeriod.active, this.secondaryPeriod.startTime != null ? this.secondaryPeriod.startTime.toTimeString() : null);
        handler.awayMode = new ScheduleRecord(this.primaryPeriod.scheduleName, this.primaryPeriod.timeSlots, this.primaryPeriod.active, this.primaryPeriod.startTime != null ? this.primaryPeriod.startTime.toTimeString() : null);
        if (this.tertiaryPeriod == null) {
            return handler;
        }
        handler.sleepMode = new ScheduleRecord(this.tertiaryPeriod.scheduleName, this.tertiaryPeriod.timeSlots, this.tertiaryPeriod.active, this.tertiaryPeriod.startTime != null ? this.tertiaryPeriod.startTime.toTimeString() : sleep);
        // Only sleep mode also carries the period's end time over.
        handler.sleepMode.endTime = this.tertiaryPeriod.endTime;
        return handler;
    }
}
