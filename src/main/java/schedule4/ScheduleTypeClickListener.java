/*
 * Routes clicks on the two schedule-type buttons of CreateTimeScheduleFragment to
 * openScheduleEditor, taking the isWeekend flag from the type code the listener was built with.
 */
package schedule4;

import android.view.View;

public final class ScheduleTypeClickListener implements View.OnClickListener {
    public final int type;
    public final CreateTimeScheduleFragment fragment;

    public ScheduleTypeClickListener(CreateTimeScheduleFragment createTimeScheduleFragment, int i) {
        this.type = i;
        this.fragment = createTimeScheduleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        CreateTimeScheduleFragment createTimeScheduleFragment = this.fragment;
        // Type 0 passes false; every other value, including 1, passes true.
        switch (type) {
            case 0:
                int scheduleType = CreateTimeScheduleFragment.EVERY_SCHEDULE_TYPE;
                createTimeScheduleFragment.openScheduleEditor(false);
                return;
            default:
                int weekendScheduleType = CreateTimeScheduleFragment.EVERY_SCHEDULE_TYPE;
                createTimeScheduleFragment.openScheduleEditor(true);
                return;
        }
    }
}
