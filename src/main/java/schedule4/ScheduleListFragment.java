/*
 * Displays the schedule held in the shared DhwSettings as a RecyclerView list of headers, On
 * periods, add rows and a geoboost row, either grouped via ActionDispatcher summaries or one block
 * per day. loadItems rebuilds the rows from settings on every call. GeoBoostCallback handles row
 * taps and the geoboost toggle through this fragment's public fields, and PageChangeListener
 * reloads the fragment when its tab is selected. A schedule with no periods hands over to
 * NoScheduleFragment instead of showing the list.
 */
package schedule4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.LyricTime;

import app.ui.adapter.MultiTypeAdapter;
import app.error.HasReadableName;
import app.callbacks.ResultListener;
import app.callbacks.SharedServiceHolder;
import app.dhw.DhwSettings;
import app.editor.ActionDispatcher;
import app.geofence10.BaseLocationFragment;
import app.lyric.util.AppHelper;
import ui.navigation.PaneListener;
import app.ui.progress.ProgressDialogs;
import schedule2.ScheduleViewType;
import schedule2.ToggleState;
import schedule3.ScheduleEntry;
import app.schedule4.ItemList;
import app.schedule4.ListItem;
import app.schedule4.OnOffScheduleEditor;
import app.state2.ScreenState;
import app.util.fan.CommonUtils;

import java.util.ArrayList;

public class ScheduleListFragment extends BaseLocationFragment implements ResultListener {
    /**
     * Two instances of the same callback type, handed to the adapter as the edit and add handlers.
     */
    public final GeoBoostCallback editListener = new GeoBoostCallback(this);
    public final GeoBoostCallback addListener = new GeoBoostCallback(this);
    public MultiTypeAdapter adapter;
    /**
     * Defaults to true, both here and when the argument is missing.
     */
    public boolean grouped = true;
    public DhwSettings settings;
    public OnOffScheduleEditor schedule;
    public ArrayList items = new ArrayList();
    /**
     * Set by GeoBoostCallback to the presenter of the pending geoboost request. It stays null
     * until a toggle happens.
     */
    public AppHelper subscription;

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    public static ScheduleListFragment newInstance(boolean grouped) {
        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_GROUPED", grouped);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds on every call from settings.scheduleEditor, so settings must already be set. If the
     * schedule is null, items stays as it was.
     */
    public final void loadItems() {
        schedule = settings.scheduleEditor;
        if (schedule != null) {
            if (grouped) {
                ActionDispatcher dispatcher = new ActionDispatcher();
                dispatcher.buildScheduleSummaries(schedule.schedules);
                // A local list is built and only assigned to the field at the end, so a partial
                // build is never visible.
                ArrayList items = new ArrayList();
                for (ScreenState group : (Iterable<ScreenState>) dispatcher.target) {
                    ScheduleEntry scheduleEntry = new ScheduleEntry(ScheduleViewType.HEADER, group.sessionId, null);
                    items.add(scheduleEntry);
                    // A single entries list per group, shared by all of its ITEM and ADD_ITEM
                    // rows.
                    ArrayList entries = new ArrayList();
                    for (ItemList itemList : (Iterable<ItemList>) group.utils) {
                        entries.add(itemList.type);
                    }

                    // Only the group's first day list supplies the period rows.
                    for (ListItem timePeriod : (Iterable<ListItem>) ((ItemList) group.utils.get(0)).items) {
                        boolean isLast = (schedule instanceof OnOffScheduleEditor) &&
                                ((ItemList) group.utils.get(0)).items.getLastItem().equals(timePeriod);
                        if (ToggleState.On.equals(timePeriod.kind)) {
                            scheduleEntry = new ScheduleEntry(ScheduleViewType.ITEM,
                                    timePeriod.name, group.sessionId, timePeriod, isLast);
                            scheduleEntry.entries = entries;
                            items.add(scheduleEntry);
                        }
                    }

                    // When CommonUtils allows it, an add row is appended with a placeholder On
                    // period at 12:00:00 linked to 23:50.
                    if (CommonUtils.isEligibleForItem(schedule, (ItemList) group.utils
                            .get(0))) {
                        ListItem timePeriod = new ListItem("", ToggleState.On, "12:00:00");
                        timePeriod.linked = new LyricTime(23, 50);
                        scheduleEntry = new ScheduleEntry(ScheduleViewType.ADD_ITEM, null, timePeriod);
                        scheduleEntry.entries = entries;
                        items.add(scheduleEntry);
                    }
                }

                // The geoboost row takes settings.boostEnabled, which GeoBoostCallback sets before
                // the request returns.
                if (settings.category.geofence != null && settings.category.geofence.isValid()) {
                    items.add(new ScheduleEntry(ScheduleViewType.GEOBOOST, null, null, null, settings.boostEnabled));
                }
                this.items = items;
            } else {

                // The ungrouped path adds one header per day list, and each row's entries holds
                // just that day's type.
                ArrayList items = schedule.schedules;
                ArrayList convertedItems = new ArrayList();

                for (ItemList list : (ArrayList<ItemList>) items) {
                    // add list header
                    ScheduleEntry scheduleEntry = new ScheduleEntry(ScheduleViewType.HEADER, list.type.toString(), null);
                    convertedItems.add(scheduleEntry);


                    for (ListItem timePeriod : (Iterable<ListItem>) list.items) {

                        boolean isLast = (schedule instanceof OnOffScheduleEditor) &&
                                list.items.getLastItem().equals(timePeriod);
                        if (ToggleState.On.equals(timePeriod.kind)) {
                            scheduleEntry = new ScheduleEntry(ScheduleViewType.ITEM,
                                    timePeriod.name, list.type.toString(), timePeriod, isLast);
                            // Appends to the entry's existing entries list rather than replacing
                            // it.
                            scheduleEntry.entries.add(list.type);

                            convertedItems.add(scheduleEntry);
                        }
                    }

                    // add add item
                    if (CommonUtils.isEligibleForItem(schedule, list)) {
                        ListItem timePeriod = new ListItem("", ToggleState.On, "12:00:00");
                        timePeriod.linked = new LyricTime(23, 50);
                        scheduleEntry = new ScheduleEntry(ScheduleViewType.ADD_ITEM, null, timePeriod);
                        scheduleEntry.entries.add(list.type);
                        convertedItems.add(scheduleEntry);
                    }
                }
                if (settings.category.geofence != null && settings.category.geofence.isValid()) {
                    convertedItems.add(new ScheduleEntry(ScheduleViewType.GEOBOOST, null, null, null, settings.boostEnabled));
                }
                this.items = convertedItems;
            }
        }
    }

    @Override
    public final void onResult(HasReadableName apiDeviceResult) {
        // Dismisses the progress dialog, such as the one GeoBoostCallback shows, when a result
        // arrives.
        ProgressDialogs.dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dhw_time_based_schedule, container, false);
        // Must be set before loadItems, which dereferences settings immediately.
        settings = (DhwSettings) SharedServiceHolder.instance.receiver;
        ((BaseActivity) getActivity()).updateActionBar(
                getString(R.string.schedule), settings.name);
        Bundle args = getArguments();
        if (args != null) {
            grouped = args.getBoolean("IS_GROUPED", true);
        }

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.timesSchedule);
        recyclerView.setHasFixedSize(true);

        // Runs before the empty check, because it is what assigns schedule.
        loadItems();
        // empty schedule
        if (schedule != null && schedule.totalCount() == 0) {
            ((PaneListener) getActivity()).onFragmentSelected(new NoScheduleFragment());
        } else {
            // The list is set up only when the schedule is null or has periods. With a null
            // schedule, the adapter wraps the untouched, initially empty items list.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new MultiTypeAdapter(getActivity(), items, editListener, addListener, false);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Resets any request presenter that GeoBoostCallback left behind.
        super.onDestroyView();
        if (subscription != null) {
            subscription.reset();
        }
    }
}
