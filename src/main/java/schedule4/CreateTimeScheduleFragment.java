/*
 * Shows a choice between two kinds of time schedule and, when one is picked, opens the schedule
 * tabs screen. Its two buttons call openScheduleEditor through ScheduleTypeClickListener with
 * isWeekend false or true. That method asks the shared dispatcher's WeekSchedule to build a
 * schedule for the choice, then either navigates through the host's PaneListener or shows a
 * no-template toast. onCreateView reads NO_SCHEDULE_FLOW to decide whether to retitle the action
 * bar.
 */
package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.callbacks.SharedServiceHolder;
import app.card.SortableCard;
import app.dhw.DhwSettings;
import app.geofence10.BaseLocationFragment;
import app.thermostat.hold.WeekSchedule;
import ui.navigation.PaneListener;

public class CreateTimeScheduleFragment extends BaseLocationFragment {
    public static final int EVERY_SCHEDULE_TYPE = 0;
    /**
     * Returned unchanged by isAddToBackStack; this class never assigns it, so it stays false
     * unless the caller sets it.
     */
    public boolean addToBackStack;
    public boolean noScheduleFlow;
    public final ScheduleTypeClickListener everyScheduleListener = new ScheduleTypeClickListener(this, 0);
    public final ScheduleTypeClickListener weekendAndWeekdaysListener = new ScheduleTypeClickListener(this, 1);

    public final void openScheduleEditor(boolean isWeekend) {
        Object buildSchedule;
        WeekSchedule weekSchedule = SharedServiceHolder.instance.dispatcher.getTimedSchedule();
        if (weekSchedule != null) {
            // The built schedule is only tested for null here; the tabs fragment receives nothing
            // but the IS_WEEKEND flag.
            buildSchedule = weekSchedule.buildSchedule(isWeekend);
        } else {
            buildSchedule = null;
        }
        if (buildSchedule != null) {
            // The host activity must implement PaneListener, or this cast throws.
            PaneListener paneListener = (PaneListener) getActivity();
            ScheduleTabsFragment scheduleTabsFragment = new ScheduleTabsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_WEEKEND", isWeekend);
            scheduleTabsFragment.setArguments(bundle);
            paneListener.onFragmentSelected(scheduleTabsFragment);
            return;
        }
        Toast.makeText(getContext(), getString(R.string.schedule_no_template), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean isAddToBackStack() {
        return this.addToBackStack;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With no arguments the flag keeps its prior value, which is false on a fresh instance.
        if (getArguments() != null) {
            this.noScheduleFlow = getArguments().getBoolean("NO_SCHEDULE_FLOW");
        }
        // The subtitle comes from the shared receiver, which must be a DhwSettings for these casts
        // to succeed.
        if (!this.noScheduleFlow) {
            ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.schedule_create_schedule), ((DhwSettings) ((SortableCard) SharedServiceHolder.instance.receiver)).subtitle);
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_create_time_schedule, viewGroup, false);
        ((Button) inflate.findViewById(R.id.schedule_time_everySchedule_button)).setOnClickListener(this.everyScheduleListener);
        ((Button) inflate.findViewById(R.id.schedule_time_weekend_and_weekdays_button)).setOnClickListener(this.weekendAndWeekdaysListener);
        ((Button) inflate.findViewById(R.id.schedule_time_custom_button)).setVisibility(View.GONE);
        HeaderLayout headerLayout = (HeaderLayout) inflate.findViewById(R.id.schedule_header_text);
        headerLayout.setHeaderText(getString(R.string.dhw_time_schedule_triage_title));
        headerLayout.setSubHeaderText(getString(R.string.schedule_create_header_subtitle));
        headerLayout.enableHeaderView(true, true, false);
        return inflate;
    }
}
