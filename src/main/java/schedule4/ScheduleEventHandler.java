/*
 * Reports the outcome of schedule API calls made by EditTimedPeriodFragment and also serves as an
 * IndexMapper. The constructor accepts any BaseLocationFragment, but both callbacks cast the host
 * to EditTimedPeriodFragment, so it must be one.
 */
package schedule4;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.geofence10.BaseLocationFragment;
import schedule2.ScheduleRequestType;
import schedule3.EntryListener;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.IndexMapper;

public final class ScheduleEventHandler implements EntryListener, IndexMapper {
    public final BaseLocationFragment host;

    public ScheduleEventHandler(BaseLocationFragment baseLocationFragment) {
        this.host = baseLocationFragment;
    }

    /**
     * Every index maps to the same dark grey colour resource.
     */
    @Override
    public final int mapIndex(int i) {
        return R.color.dark_grey;
    }

    @Override
    public final void onSuccess(ScheduleRequestType scheduleRequestType) {
        // Other request types are ignored, which leaves any progress dialog showing.
        if (scheduleRequestType == ScheduleRequestType.PUT_SCHEDULE) {
            ProgressDialogs.dismiss();
            EditTimedPeriodFragment editTimedPeriodFragment = (EditTimedPeriodFragment) this.host;
            ScheduleChangeListener scheduleChangeListener = editTimedPeriodFragment.listener;
            if (scheduleChangeListener != null) {
                // editedSchedule, set by a save, is checked before newSchedule, set by a delete
                // confirmation; when neither is set nothing is reported.
                if (editTimedPeriodFragment.editedSchedule != null) {
                    editTimedPeriodFragment.listener.notifyScheduleUpdated(((EditTimedPeriodFragment) this.host).editedSchedule, ((EditTimedPeriodFragment) this.host).schedule.entries);
                } else if (editTimedPeriodFragment.newSchedule != null) {
                    scheduleChangeListener.notifyScheduleChanged(((EditTimedPeriodFragment) this.host).newSchedule, ((EditTimedPeriodFragment) this.host).schedule.entries);
                }
            }
            ((EditTimedPeriodFragment) this.host).close();
        }
    }

    @Override
    public final void onError(LyricError lyricError) {
        ProgressDialogs.dismiss();
        EditTimedPeriodFragment editTimedPeriodFragment = (EditTimedPeriodFragment) this.host;
        // The error dialog is skipped once the activity is destroyed, but the progress dialog is
        // dismissed either way.
        if (!editTimedPeriodFragment.isActivityDestroyed()) {
            ((BaseActivity) editTimedPeriodFragment.requireActivity()).openErrorDialog(lyricError);
        }
    }
}
