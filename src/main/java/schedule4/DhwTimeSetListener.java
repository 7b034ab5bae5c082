/*
 * Receives the time chosen in a picker opened by TimeChooserClickListener and writes it to the
 * start or end view of EditTimedPeriodFragment, chosen by the type code (0 for start, any other
 * value for end). Both paths round the pick to a 10-minute step and run the fragment's
 * validateTime before touching a view.
 */
package schedule4;

import com.honeywell.granite.framework.utils.LyricTime;

import timepicker.TimeSetListener;

public final class DhwTimeSetListener implements TimeSetListener {
    public final int type;
    public final EditTimedPeriodFragment fragment;

    public DhwTimeSetListener(EditTimedPeriodFragment editTimedPeriodFragment, int i) {
        this.type = i;
        this.fragment = editTimedPeriodFragment;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        int type = this.type;
        EditTimedPeriodFragment editTimedPeriodFragment = this.fragment;
        switch (type) {
            case 0:
                int timeStep = EditTimedPeriodFragment.TIME_STEP_MINUTES;
                LyricTime startTime = new LyricTime(hour, minute);
                startTime.roundToMinuteInterval(10);
                // Validation reads the old start text, but for a start time it checks only the
                // 10-minute grid.
                if (editTimedPeriodFragment.validateTime(startTime.hour, startTime.minute, false)) {
                    editTimedPeriodFragment.startTimeView.setText(startTime.toDisplayString());
                    LyricTime currentEnd = new LyricTime(editTimedPeriodFragment.endTimeView.getText().toString());
                    // Push the end time forward when the new start is not before it
                    if (!editTimedPeriodFragment.schedule.active && !startTime.isBefore(currentEnd)) {
                        // Example: a new start of 14:00 while the end shows 13:30 sets the end to
                        // 14:10; an active entry keeps its end.
                        LyricTime newEnd = new LyricTime(startTime.hour, startTime.minute + 10);
                        editTimedPeriodFragment.endTimeView.setText(newEnd.toDisplayString());
                        return;
                    }
                    return;
                }
                return;
            default:
                int endTimeStep = EditTimedPeriodFragment.TIME_STEP_MINUTES;
                LyricTime endTime = new LyricTime(hour, minute);
                endTime.roundToMinuteInterval(10);
                if (editTimedPeriodFragment.validateTime(endTime.hour, endTime.minute, true)) {
                    // Picking a valid end re-enables the end view, which onCreateView disables
                    // when the period has no end time.
                    editTimedPeriodFragment.endTimeView.setEnabled(true);
                    editTimedPeriodFragment.endTimeView.setText(endTime.toDisplayString());
                    return;
                }
                return;
        }
    }
}
