/*
 * Serializable holder that the schedule editor receives under the EDIT_MODEL argument. It holds
 * the start and end items, the edit mode, the automation type and a mutable enabled flag.
 */
package scheduling.model;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;

import java.io.Serializable;

public class ScheduleEditModel implements Serializable {
    public final ScheduleItem endTime;
    public final EditMode provider;
    public final AutomationType scheduleType;
    public final ScheduleItem startTime;
    public boolean isEnabled;

    /**
     * The first item is the start and the second is the end, although the fields are assigned in a
     * different order.
     */
    public ScheduleEditModel(ScheduleItem scheduleItem, ScheduleItem scheduleItem2, EditMode editProvider, AutomationType automationType, boolean z) {
        this.startTime = scheduleItem;
        this.provider = editProvider;
        this.scheduleType = automationType;
        this.isEnabled = z;
        this.endTime = scheduleItem2;
    }
}
