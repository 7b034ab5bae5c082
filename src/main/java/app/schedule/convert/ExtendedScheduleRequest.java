/*
 * Extends the schedule edit model with one immutable preserveState flag, passed through the
 * constructor beside the parent's five values.
 */
package app.schedule.convert;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.ScheduleItem;
import scheduling.model.ScheduleEditModel;

public final class ExtendedScheduleRequest extends ScheduleEditModel {
    /**
     * ScheduleSettingsConverter sets this for Custom1/Custom2 periods and for add-row items under
     * a SectionGroup policy.
     */
    public final boolean preserveState;

    public ExtendedScheduleRequest(ScheduleItem viewHolder, ScheduleItem listItem, EditMode editMode, AutomationType automationType, boolean isProminent, boolean preserveState) {
        super(viewHolder, listItem, editMode, automationType, isProminent);
        this.preserveState = preserveState;
    }
}
