/*
 * Builds a RecyclerView list for the current thermostat's time schedule. onCreateView takes the
 * device from DeviceRegistry, treats its active trigger as a SectionGroup and flattens it into
 * mScheduleItems in one of two modes. In grouped mode, StateCallbackDispatcher merges sections
 * into day groups, and each group gives a header, one row per period of its first section and an
 * optional add row. In ungrouped mode, each section gives its own header, rows and add row.
 * newInstance passes the mode through arguments, defaulting to grouped. If the schedule reports
 * active, NoScheduleFragment is shown instead and the list is left unattached.
 */
package app.schedule11;

import app.schedule.ListRowType;
import app.schedule.ScheduleItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;

import app.geofence10.BaseLocationFragment;
import app.editor.ActionDispatcher;
import app.device.DeviceState;
import app.solratec.StateCallbackDispatcher;
import app.lyric.util.AppHelper;
import schedule5.SchedulePolicy;
import schedule5.ScheduleRecord;
import app.schedule8.NoScheduleFragment;
import app.schedule14.ScheduleSync;
import app.ui.adapter.MultiTypeAdapter;
import devicecache.DeviceRegistry;
import model.sections.Section;
import model.sections.SectionGroup;
import thermostat.ThermostatDevice;
import ui.navigation.PaneListener;
import support.Preconditions;
import logging.Logger2;

public class TimeScheduleFragment extends BaseLocationFragment {

    private static final String TAG = "TimeScheduleFragment";
    public SectionGroup timeSchedule;
    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static final String IS_GROUPED_SHEDULE = "IS_GROUPED";
    public ThermostatDevice scheduleViewModel;
    /**
     * Stays grouped when there are no arguments or the key is missing.
     */
    public boolean mIsGrouped = true;

    //list of adapter items

    public ArrayList mScheduleItems = new ArrayList();

    public TimeScheduleFragment() {
        // Required empty public constructor
    }


    @Override
    public final boolean isAddToBackStack() {
        return false;
    }


    /**
     * The flag goes into the arguments bundle, so the framework keeps it when it recreates the
     * fragment.
     */
    public static TimeScheduleFragment newInstance(boolean isGrouped) {
        final TimeScheduleFragment fragment = new TimeScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_GROUPED_SHEDULE, isGrouped);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.updateTitle(getContext(),getString(R.string.schedule));
    }

    /**
     * Passed to MultiTypeAdapter as its click listener.
     */
    public final ActionDispatcher itemClickListener = new ActionDispatcher(25, this);



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_based_schedule, container, false);

        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.schedule), ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
        // The same registry receiver used for the action bar title; its deviceType and isLinked
        // feed the labels and add-row checks below.
        scheduleViewModel = (ThermostatDevice) DeviceRegistry.instance.receiver;
        Bundle args = getArguments();
        if(args != null) {
            mIsGrouped = args.getBoolean(IS_GROUPED_SHEDULE, true);
        }
        setHasOptionsMenu(true);
        final RecyclerView recyclerView = view.findViewById(R.id.timesSchedule);
        recyclerView.setHasFixedSize(true);
        SchedulePolicy schedulePolicy = scheduleViewModel.activeTrigger;
        // With a non-SectionGroup trigger, timeSchedule and mScheduleItems keep their previous
        // values, and the list below is still attached with them.
        if(!(schedulePolicy instanceof SectionGroup)) {
            Logger2.warn(TAG, "fillSchedule(); Unable to cast GeofenceSchedule to TimeSchedule");
        } else {


            timeSchedule = (SectionGroup) schedulePolicy;

            if(timeSchedule != null) {

                if(mIsGrouped) {
                    //populate schedule as grouoed view
                    StateCallbackDispatcher manageTimeSchedule = new StateCallbackDispatcher();
                    // The grouping result is not returned; it is read from the dispatcher's target
                    // field and cast to a CircularList of DeviceState groups.
                    manageTimeSchedule.sortAndGroupSchedules(timeSchedule.sections);
                    final CircularList days = (CircularList) manageTimeSchedule.target;
                    final ArrayList mArrayList = new ArrayList();
                    for(DeviceState day : (Iterable<DeviceState>) days) {
                        mArrayList.add(new ScheduleItem(ListRowType.HEADER, day.label, null, null));
                        // store holds the sections merged into this group; their kinds form the
                        // one days list shared by the group's rows.
                        final CircularList nextDays = day.store;
                        final ArrayList daysOfWeekList = new ArrayList();
                        for(Section nextDay : (Iterable<Section>) nextDays) {
                            daysOfWeekList.add(nextDay.kind);
                        }
                        // Rows come only from the first section of the group; the other sections
                        // add nothing but their kinds.
                        final CircularList times = ((Section) nextDays.get(0)).items;
                        int scheduleIndex = 1;
                        for(ScheduleRecord time : (Iterable<ScheduleRecord>) times) {
                            boolean presetAvailable = false;
                            // For a ScheduleSync schedule, only the row equal to the last item is
                            // flagged; with three periods, just the third gets presetAvailable.
                            if(timeSchedule instanceof ScheduleSync) {
                                //Fetch the last item for the slot
                                if(times.getLastItem().equals(time)) {
                                    presetAvailable = true;
                                }
                            }
                            String label = null;
                            // ScheduleSync rows are numbered 1, 2, 3 in order within each group;
                            // other schedules use the record's scheduleName.
                            if(timeSchedule instanceof ScheduleSync) {
                                label = String.valueOf(scheduleIndex);
                                scheduleIndex++;
                            } else {
                                label = time.scheduleName;
                            }

                            // The shown label joins the key, the record's display name, an empty
                            // string and the device type value; the row's day text is the group
                            // label.
                            final ScheduleItem scheduleItem = new ScheduleItem(ListRowType.ITEM,
                                    AppHelper.getScheduleLabel(getContext(), label, time.displayName, "",
                                            scheduleViewModel.deviceType.getDeviceTypeValue()), day.label, time, presetAvailable);
                            // Every row of the group holds the same list object, so changing it
                            // through one row changes it for all of them.
                            scheduleItem.items = daysOfWeekList;
                            mArrayList.add(scheduleItem);
                        }
                        // The registered handler decides, from device type, schedule, first
                        // section and linked state, whether an add row ends this group.
                        boolean allowed = AppHelper.invokeRegisteredHandler(scheduleViewModel.deviceType, timeSchedule,
                                (Section) nextDays.get(0), scheduleViewModel.isLinked());

                        if(allowed) {
                            final ScheduleItem timeAddRow = AppHelper.createAddItemRequest(scheduleViewModel, day.label);
                            // The add row shares the group's days list, just like the period rows.
                            timeAddRow.items = daysOfWeekList;
                            mArrayList.add(timeAddRow);
                        }
                    }
                    mScheduleItems = mArrayList;
                } else {
                    // In ungrouped mode, numbering restarts at 1 for each section, and the header
                    // text is the section's kind.
                    final ArrayList<Section> sections = timeSchedule.sections;
                    final ArrayList mArrayList = new ArrayList();
                    for(Section section : sections) {
                        mArrayList.add(new ScheduleItem(ListRowType.HEADER, section.kind.toString(), null, null));
                        final CircularList times = section.items;
                        int index = 1;
                        for(ScheduleRecord time : (Iterable<ScheduleRecord>) times) {
                            boolean presetAvailable = false;
                            if(timeSchedule instanceof ScheduleSync) {
                                //fetch the last item for the day
                                if(section.items.getLastItem().equals(time)) {
                                    presetAvailable = true;
                                }
                            }
                            String key = null;
                            if(timeSchedule instanceof ScheduleSync) {
                                key = String.valueOf(index);
                                index++;
                            } else {
                                key = time.scheduleName;
                            }
                            final ScheduleItem scheduleItem = new ScheduleItem(ListRowType.ITEM, AppHelper.getScheduleLabel(getContext(), key,
                                    time.displayName, "", scheduleViewModel.deviceType.getDeviceTypeValue()), section.kind.toString(),
                                    time, presetAvailable);

                           // Instead of a shared list, each row gets this one section's kind
                           // appended to the list it already holds.
                           scheduleItem.items.add(section.kind);

                            mArrayList.add(scheduleItem);
                        }
                        boolean allowed = AppHelper.invokeRegisteredHandler(scheduleViewModel.deviceType, timeSchedule, section, scheduleViewModel.isLinked());

                        if(allowed) {
                            final ScheduleItem timeAddRow = AppHelper.createAddItemRequest(scheduleViewModel, section.kind.toString());

                            // The add row likewise gets only this section's kind.
                            timeAddRow.items.add(section.kind);

                            mArrayList.add(timeAddRow);
                        }
                    }
                    mScheduleItems = mArrayList;
                }
            }
        }
        // A null timeSchedule, as when the trigger was never a SectionGroup, counts as not active.
        boolean isActive = timeSchedule != null && timeSchedule.isActive();
        // When active, the replacement screen opens through the PaneListener activity, and the
        // recycler below gets no layout manager or adapter.
        if(isActive) {
            ((PaneListener) getActivity()).onFragmentSelected(new NoScheduleFragment());
        }


        if(!isActive) {
            // A vertical list in normal order; the adapter gets whatever mScheduleItems holds at
            // this point, which may be empty.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(new MultiTypeAdapter(scheduleViewModel.deviceType, mScheduleItems, itemClickListener, false));

        }
        return view;
    }

}
