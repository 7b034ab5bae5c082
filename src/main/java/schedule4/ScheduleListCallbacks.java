/*
 * Handles list events for ScheduleDayFragment, reading and writing its settings, items, adapter
 * and listener. A level change updates a locked flag and redraws the list. A result copies that
 * flag into boostEnabled and finishes the activity. A progress event at index i opens
 * EditTimedPeriodFragment in NEW mode for item i.
 */
package schedule4;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.callbacks.LevelListener;
import app.callbacks.ResultListener;
import app.callbacks2.ProgressListener;
import app.dhw.DhwSettings;
import app.error.HasReadableName;
import schedule2.EmeaScheduleType;
import schedule2.ScheduleEditMode;
import schedule3.ScheduleEntry;
import ui.navigation.PaneListener;
import app.ui.progress.ProgressDialogs;
import app.util.fan.CommonUtils;
import toast.ToastHolder;

public final class ScheduleListCallbacks implements ProgressListener, LevelListener, ResultListener {
    public final ScheduleDayFragment fragment;

    public ScheduleListCallbacks(ScheduleDayFragment scheduleDayFragment) {
        this.fragment = scheduleDayFragment;
    }

    @Override
    public final void onLevelChanged(int i, boolean locked) {
        ScheduleDayFragment scheduleDayFragment = this.fragment;
        // The same flag goes to the shared settings and to item i, and the adapter is given the
        // whole list again before it redraws.
        scheduleDayFragment.settings.locked = locked;
        ((ScheduleEntry) scheduleDayFragment.items.get(i)).geoBoostEnabled = locked;
        this.fragment.adapter.setItems(this.fragment.items);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResult(HasReadableName result) {
        ProgressDialogs.dismiss();
        ScheduleDayFragment scheduleDayFragment = this.fragment;
        DhwSettings settings = scheduleDayFragment.settings;
        // boostEnabled takes whatever value onLevelChanged last gave to locked.
        settings.boostEnabled = settings.locked;
        ToastHolder toastHolder = ToastUtils.holder;
        ToastUtils.showLongToast(scheduleDayFragment.getString(R.string.fragment_create_timed_schedule_toast_message));
        scheduleDayFragment.finishActivity();
    }

    @Override
    public final void onProgress(int i) {
        ScheduleDayFragment scheduleDayFragment = this.fragment;
        ScheduleEntry scheduleEntry = (ScheduleEntry) scheduleDayFragment.items.get(i);
        ScheduleEditMode scheduleEditMode = ScheduleEditMode.NEW;
        EmeaScheduleType emeaScheduleType = EmeaScheduleType.TIMED_EMEA;
        // The previous entry is passed only when i is above 1: i = 3 passes item 2, while i = 1
        // passes null rather than item 0. The result of shouldHideItem becomes canDelete.
        EditTimedPeriodFragment newInstance = EditTimedPeriodFragment.newInstance(scheduleEntry, i > 1 ? (ScheduleEntry) scheduleDayFragment.items.get(i - 1) : null, scheduleEditMode, emeaScheduleType, CommonUtils.shouldHideItem(scheduleDayFragment.schedule, scheduleEntry));
        newInstance.listener = this.fragment.listener;
        ((PaneListener) this.fragment.getActivity()).onFragmentSelected(newInstance);
    }
}
