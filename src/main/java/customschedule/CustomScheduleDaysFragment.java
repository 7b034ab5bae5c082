/*
 * Lets the user pick the days a new custom schedule covers, and then hands the chosen days'
 * sections to a schedule editor. onCreate builds the schedule and one DayItem per DayOfWeek, and
 * onViewCreated binds the enabled days to a list, wiring the next, done and cancel controls to
 * ScheduleDayClickListener actions. The checked flags on dayItems are the shared selection state,
 * which hasSelectedDays copies into selectedDays. The click listener later fills menuItems, and
 * findMenuItem and openScheduleDetail then look up and open the editor. When no day is enabled,
 * the days step is skipped and the triage screen opens instead.
 */
package customschedule;

import app.schedule.ScheduleItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TransitionAnim;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.ScheduleActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.ArrayList;
import java.util.Objects;

import app.schedule8.ScheduleCallback;

import app.airfilter.ModeCallback;

import app.adapter2.MultiTypeAdapter;

import app.geofence10.BaseLocationFragment;

import app.schedule11.CreateScheduleTriageFragment;

import app.schedule13.ScheduleBuilder;

import devicecache.DeviceRegistry;

import app.card.SortableCard;

import thermostat.ThermostatDevice;

import app.util.fan.DayItem;

import app.thermostat.model.DayOfWeek;

import model.sections.SectionGroup;

import app.schedule.EditMode;

import app.lyric.util.AppHelper;

public final class CustomScheduleDaysFragment extends BaseLocationFragment {
    /**
     * A shared instance, so the lists and fields below persist for as long as it is reused.
     */
    public static final CustomScheduleDaysFragment INSTANCE = new CustomScheduleDaysFragment();
    /**
     * This is handed to the days adapter as its listener, so rows can reach back to this fragment.
     */
    public final ScheduleFragmentRef adapterListener = new ScheduleFragmentRef(this);
    public MultiTypeAdapter daysAdapter;
    /**
     * Holds one entry per DayOfWeek, in declaration order, and their enabled and checked flags
     * drive the list, the buttons and the skip check.
     */
    public final ArrayList<DayItem> dayItems = new ArrayList<>();
    public RecyclerView daysListView;
    public LyricTextView doneButton;
    public boolean isDirty;
    /**
     * This is rebuilt by the next-button action from the first group of selected sections, and
     * read by findMenuItem.
     */
    public final ArrayList<ScheduleItem> menuItems = new ArrayList<>();
    public LyricTextView nextButton;
    /**
     * This reflects the checked days only as of the last hasSelectedDays call, and the next-button
     * action reads it without refreshing it.
     */
    public final ArrayList<DayOfWeek> selectedDays = new ArrayList<>();
    /**
     * This is null when no ScheduleBuilder was available in onCreate, and then the next-button
     * action does nothing.
     */
    public SectionGroup schedule;
    public final ModeCallback scheduleCallback = new ModeCallback(this, 5);
    public ScheduleBuilder scheduleModel;
    /**
     * openScheduleDetail dereferences this, so it must be non-null whenever an item is opened.
     */
    public ThermostatDevice template;

    @Override
    public final boolean onBackPressed() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        DeviceRegistry instance = DeviceRegistry.instance;
        // The current card must be a ThermostatDevice or null; any other card type throws a
        // ClassCastException.
        this.template = (ThermostatDevice) (SortableCard) instance.receiver;
        // A null result leaves both scheduleModel and schedule null, which later disables the next
        // action.
        ScheduleBuilder writeSchedule = instance.store2.getTimedHoldInfo();
        this.scheduleModel = writeSchedule;
        // The schedule stays null when no model is available, and its enabled flag is set only when
        // it is created.
        if (writeSchedule != null) {
            (this.schedule = writeSchedule.buildSchedule(false)).enabled = true;
        }
        // Clearing first keeps the list at exactly one item per day if onCreate runs again on the
        // same instance.
        this.dayItems.clear();
        for (DayOfWeek day : DayOfWeek.values()) {
            this.dayItems.add(new DayItem(day));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_schedule_days, container, false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_create_schedule, menu);
        View customView = menu.findItem(R.id.menu_activity_create_schedule_cancel).getActionView();
        if (customView != null) {
            // Action 0 closes this fragment.
            customView.setOnClickListener(new ScheduleDayClickListener(this, 0));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.schedule_custom_select), getString(R.string.schedule_create_new_schedule_header));
        }
        baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            androidx.appcompat.app.ActionBar supportActionBar = baseActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        this.nextButton = (LyricTextView) view.findViewById(R.id.btn_next);
        LyricTextView lyricTextView = this.nextButton;
        if (lyricTextView != null) {
            // The next button starts enabled only if some day is already checked, and this call
            // also refreshes selectedDays.
            lyricTextView.setEnabled(hasSelectedDays());
        }
        this.daysListView = (RecyclerView) view.findViewById(R.id.days_list_view);
        RecyclerView recyclerView = this.daysListView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The adapter gets a new list of only the enabled days, so later changes to enabled flags
        // do not reach it.
        this.daysAdapter = new MultiTypeAdapter(getAvailableDays(), this.adapterListener);
        this.doneButton = (LyricTextView) view.findViewById(R.id.done_scheduling);
        // This must run after daysAdapter is assigned, or the done button is always shown.
        updateDoneButtonVisibility();
        recyclerView = this.daysListView;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.daysAdapter);
        }
        lyricTextView = this.nextButton;
        if (lyricTextView != null) {
            // Action 1 builds menuItems from the selected days and opens the editor, and action 2
            // asks for confirmation in a dialog.
            lyricTextView.setOnClickListener(new ScheduleDayClickListener(this, 1));
        }
        LyricTextView lyricTextView2 = this.doneButton;
        if (lyricTextView2 != null) {
            lyricTextView2.setOnClickListener(new ScheduleDayClickListener(this, 2));
        }
        // Go straight on when every day is disabled
        boolean z = true;
        for (DayItem dayItem : this.dayItems) {
            if (dayItem.enabled) {
                z = false;
                break;
            }
        }
        if (z) {
            replaceWithDetail();
        }
    }

    /**
     * Hides the done button when the adapter lists every day, and shows it otherwise. For example,
     * with five of seven days enabled, the count is 5, so it stays visible. A null adapter also
     * leaves it visible.
     */
    public final void updateDoneButtonVisibility() {
        LyricTextView lyricTextView = this.doneButton;
        if (lyricTextView != null) {
            MultiTypeAdapter multiTypeAdapter = this.daysAdapter;
            boolean isAllDaysShown = multiTypeAdapter != null && multiTypeAdapter.getItemCount() == DayOfWeek.values().length;
            lyricTextView.setVisibility(isAllDaysShown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns a new list of the enabled days in dayItems order. It is empty when none is enabled.
     */
    public final ArrayList<DayItem> getAvailableDays() {
        ArrayList<DayItem> arrayList = new ArrayList<>();
        for (DayItem dayItem : this.dayItems) {
            if (dayItem.enabled) {
                arrayList.add(dayItem);
            }
        }
        return arrayList;
    }

    /**
     * Rebuilds selectedDays from the checked flags, in dayItems order, and reports whether any day
     * is checked.
     */
    public final boolean hasSelectedDays() {
        this.selectedDays.clear();
        for (DayItem dayItem : this.dayItems) {
            if (dayItem.checked) {
                this.selectedDays.add(dayItem.day);
            }
        }
        return !this.selectedDays.isEmpty();
    }

    /**
     * Removes this fragment's back-stack entry and everything above it, then shows the triage
     * screen for the current schedule, which may be null.
     */
    public final void replaceWithDetail() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                String fragmentTag = getFragmentTag();
                fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        CreateScheduleTriageFragment fragment = CreateScheduleTriageFragment.newInstance(false, false, this.schedule);
        // The host must be a ScheduleActivity, or this cast throws ClassCastException.
        BaseActivity scheduleActivity = (ScheduleActivity) getActivity();
        if (scheduleActivity != null) {
            scheduleActivity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        }
    }

    /**
     * Returns the first menu item whose source has the given scheduleName, or null when none
     * matches, including when menuItems is empty.
     */
    public final ScheduleItem findMenuItem(String dayName) {
        for (ScheduleItem scheduleItem : this.menuItems) {
            if (Objects.equals(scheduleItem.source.scheduleName, dayName)) {
                return scheduleItem;
            }
        }
        return null;
    }

    public final void openScheduleDetail(ScheduleItem item, TransitionAnim anim) {
        boolean detailShown = false;
        if (item != null) {
            // The device type of the template selects the mapper that builds the editor, and the
            // editor is created in NEW mode against the schedule being built.
            ScheduleCallback detailFragment = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(this.template.deviceType)).createEditorFragment(this.template, item, null, EditMode.NEW, this.schedule);
            detailFragment.onScheduleChanged(this.scheduleCallback);
            BaseActivity baseActivity = (ScheduleActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.updateDetailPane((BaseLocationFragment) detailFragment, anim);
                detailShown = true;
            }
        }
        // A toast is shown when no item matched or no activity is attached, so the user always
        // sees an outcome.
        if (!detailShown) {
            Toast.makeText(getContext(), getString(R.string.schedule_no_template), Toast.LENGTH_SHORT).show();
        }
    }
}
