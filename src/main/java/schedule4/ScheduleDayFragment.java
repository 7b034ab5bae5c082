/*
 * Shows one tab of the timed-schedule editor as a flat RecyclerView list of ScheduleEntry rows:
 * day headers, On periods, optional "add" rows and a trailing geoboost row. The schedule is built
 * once from the shared dispatcher's WeekSchedule. refreshItems then flattens it, either into
 * groups from ActionDispatcher summaries or into one block per day list. ScheduleChangeListener
 * calls refreshItems after edits, and PageChangeListener calls loadItems when the tab is shown.
 * settings must be assigned before any rows are built, because addGeoBoostItem reads it.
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
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.utils.LyricTime;

import app.ui.adapter.MultiTypeAdapter;
import app.callbacks.SharedServiceHolder;
import app.diy.flow2.ClickDispatcher;
import app.dhw.DhwSettings;
import app.editor.ActionDispatcher;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import schedule2.ScheduleViewType;
import schedule2.ToggleState;
import schedule3.ScheduleEntry;
import app.schedule4.ItemList;
import app.schedule4.ListItem;
import app.schedule4.OnOffScheduleEditor;
import app.thermostat.hold.WeekSchedule;
import app.state2.ScreenState;
import app.util.fan.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ScheduleDayFragment extends BaseLocationFragment {
    /**
     * Null until loadItems finds a timed schedule. ScheduleChangeListener skips this fragment
     * while it is null.
     */
    public OnOffScheduleEditor schedule;
    /**
     * refreshItems swaps in a new list rather than mutating this one, so the adapter only sees the
     * change after replaceItems.
     */
    public ArrayList items = new ArrayList();
    public MultiTypeAdapter adapter;
    /**
     * Together with groupedSchedule, this flag decides both which schedule buildSchedule returns
     * and whether refreshItems splits the days 5+2.
     */
    public boolean weekend = false;
    public boolean groupedSchedule;
    public DhwSettings settings;
    public ScheduleChangeListener listener;
    /**
     * The same callback type serves both as the adapter's edit handler and as its add handler.
     */
    public final ScheduleListCallbacks editListener = new ScheduleListCallbacks(this);
    public final ScheduleListCallbacks addListener = new ScheduleListCallbacks(this);

    /**
     * The two flags travel in the arguments bundle, but listener is only assigned here, not read
     * back from the arguments.
     */
    public static ScheduleDayFragment newInstance(boolean isWeekend, boolean isGrouped, ScheduleChangeListener listener) {
        ScheduleDayFragment fragment = new ScheduleDayFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_WEEKEND", isWeekend);
        args.putBoolean("IS_GROUPED_SCHEDULE", isGrouped);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Appends the geoboost row only when the device's location has a geofence (geoboost acts on
     * arrival at it), so callers run it after all other rows are added.
     */
    public final void addGeoBoostItem(ArrayList items) {
        // The null check comes first, so isValid is never called on a missing geofence.
        if (settings.category.geofence != null && settings.category.geofence.isValid()) {
            // The enabled flag is always passed as false here, unlike ScheduleListFragment, which
            // passes settings.boostEnabled.
            items.add(new ScheduleEntry(ScheduleViewType.GEOBOOST, null, null, null, false));
        }
    }

    public final void loadItems() {
        // Builds only once. While schedule is set, later calls change nothing, and updates instead
        // come through refreshItems.
        if (schedule == null) {
            WeekSchedule thermostatSchedule = SharedServiceHolder.instance.dispatcher.getTimedSchedule();
            // With no timed schedule, schedule stays null and items keeps its previous (initially
            // empty) list.
            if (thermostatSchedule != null) {
                schedule = thermostatSchedule.buildSchedule(this.weekend);
                refreshItems();
            }
        }
    }

    public final ArrayList buildGroupedItems(ActionDispatcher dispatcher) {
        ArrayList convertedItems = new ArrayList();
        // Each ScreenState is one group of days. Its sessionId becomes the header text and the
        // section label of its rows.
        for (ScreenState sessionList : (Iterable<ScreenState>) dispatcher.target) {
            ScheduleEntry scheduleEntry;
            scheduleEntry = new ScheduleEntry(ScheduleViewType.HEADER, sessionList.sessionId, null);
            convertedItems.add(scheduleEntry);
            ArrayList entries = new ArrayList();
            // Collects the type of every day list in the group. All rows of this group share this
            // single list object.
            for (Iterator iterator1 = sessionList.utils.iterator(); iterator1.hasNext(); entries.add(((ItemList) iterator1.next()).type)) ;
            // Rows are built from the first day list only, which stands for the whole group.
            for (ListItem timePeriod : (Iterable<ListItem>) ((ItemList) sessionList.utils.get(0)).items) {
                // isLast is true only for the final period of that list. The instanceof check is
                // also false when schedule is null.
                boolean isLast = (schedule instanceof OnOffScheduleEditor)
                        && ((ItemList) sessionList.utils.get(0)).items.getLastItem().equals(timePeriod);
                // Only periods whose kind is On get a row; all other kinds are skipped.
                if (ToggleState.On
                        .equals(timePeriod.kind)) {
                    scheduleEntry = new ScheduleEntry(ScheduleViewType.ITEM, timePeriod.name, sessionList.sessionId, timePeriod, isLast);
                    scheduleEntry.entries = entries;
                    convertedItems.add(scheduleEntry);
                }
            }
            // When CommonUtils allows it, an add row is appended, holding a placeholder On period
            // at 12:00:00 linked to 23:50.
            if (CommonUtils.isEligibleForItem(schedule, (ItemList) sessionList.utils.get(0))) {
                ListItem timePeriod = new ListItem("", ToggleState.On, "12:00:00");
                timePeriod.linked = new LyricTime(23, 50);
                scheduleEntry = new ScheduleEntry(ScheduleViewType.ADD_ITEM, null, timePeriod);
                scheduleEntry.entries = entries;
                convertedItems.add(scheduleEntry);
            }
        }
        // No geoboost row is added here. refreshItems appends it once, after both weekday and
        // weekend halves.
        return convertedItems;
    }

    /**
     * The parameter shadows the field. It receives schedule.schedules, which is one ItemList per
     * day.
     */
    public final ArrayList buildSingleDayItems(ArrayList items) {
        ArrayList convertedItems = new ArrayList();
        for (ItemList itemList : (ArrayList<ItemList>) items) {
            ScheduleEntry scheduleEntry;
            scheduleEntry = new ScheduleEntry(ScheduleViewType.HEADER, itemList.type.toString(), null);
            convertedItems.add(scheduleEntry);
            for (ListItem timePeriod : (Iterable<ListItem>) itemList.items) {
                boolean isLast = (schedule instanceof OnOffScheduleEditor)
                        && itemList.items.getLastItem().equals(timePeriod);
                if (ToggleState.On
                        .equals(timePeriod.kind)) {
                    scheduleEntry = new ScheduleEntry(ScheduleViewType.ITEM, timePeriod.name, itemList.type.toString(), timePeriod, isLast);
                    // Appends to the entry's own entries list instead of replacing it, so each row
                    // lists only its own day.
                    scheduleEntry.entries.add(itemList.type);
                    convertedItems.add(scheduleEntry);
                }
            }
            if (CommonUtils.isEligibleForItem(schedule, itemList)) {
                ListItem timePeriod = new ListItem("", ToggleState.On, "12:00:00");
                timePeriod.linked = new LyricTime(23, 50);
                scheduleEntry = new ScheduleEntry(ScheduleViewType.ADD_ITEM, null, timePeriod);
                scheduleEntry.entries.add(itemList.type);
                convertedItems.add(scheduleEntry);
            }
        }
        // Unlike buildGroupedItems, this method adds the geoboost row itself, since refreshItems
        // adds nothing after it.
        addGeoBoostItem(convertedItems);
        return convertedItems;
    }

    public final void refreshItems() {
        // Weekend plus grouped makes two grouping passes, grouped alone makes one pass, and
        // otherwise there is one block per day.
        if (groupedSchedule && this.weekend) {
            // days 0-4 and days 5-6 are grouped separately. Needs schedule.schedules to hold at
            // least seven lists, or subList throws IndexOutOfBoundsException.
            ActionDispatcher firstDays = new ActionDispatcher();
            firstDays.buildScheduleSummaries(schedule.schedules.subList(0, 5));
            items = buildGroupedItems(firstDays);
            ActionDispatcher lastDays = new ActionDispatcher();
            lastDays.buildScheduleSummaries(schedule.schedules.subList(5, 7));
            // addAll keeps the weekday groups ahead of the weekend groups in the final list.
            items.addAll(buildGroupedItems(lastDays));
            addGeoBoostItem(items);
        } else if (groupedSchedule) {
            ActionDispatcher dispatcher = new ActionDispatcher();
            dispatcher.buildScheduleSummaries(schedule.schedules);
            items = buildGroupedItems(dispatcher);
            addGeoBoostItem(items);
        } else {
            // No geoboost call here, because buildSingleDayItems already appended one.
            items = buildSingleDayItems(schedule.schedules);
        }
    }

    @Override
    public final void onPostData(Object model) {
        // Closes the progress dialog once data has been posted.
        ProgressDialogs.dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_dhw_time_based_schedule, container, false);
        ((BaseActivity) getActivity()).updateActionBar(
                getString(R.string.schedule_create_schedule),
                ((DhwSettings) SharedServiceHolder.instance.receiver).name);
        Bundle args = getArguments();
        if (args != null) {
            // Both flags default to false when no arguments were set.
            weekend = args.getBoolean("IS_WEEKEND", false);
            groupedSchedule = args.getBoolean("IS_GROUPED_SCHEDULE", false);
        }
        // Must be assigned before loadItems below, because building rows reads settings.category.
        settings = (DhwSettings) SharedServiceHolder.instance.receiver;
        view.findViewById(R.id.description_header).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.timesSchedule);
        recyclerView.setHasFixedSize(true);
        // Items are built before the adapter is created, so the adapter starts with the rows (or
        // with an empty list if there is no schedule).
        loadItems();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MultiTypeAdapter(getActivity(), items, editListener, addListener, true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        LyricButton saveButton = (LyricButton) view.findViewById(R.id.btn_done);
        saveButton.setVisibility(View.VISIBLE);
        // The done button runs the dispatcher's action for code 2.
        saveButton.setOnClickListener(new ClickDispatcher(2, this));
        // Registered for LyricError events here and unregistered in onDestroyView, so registration
        // follows the view's lifetime.
        EventBus.instance.register(LyricError.class, this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Unregisters before super.onDestroyView, so no error events are delivered while the view
        // is being torn down.
        EventBus.instance.unregister(LyricError.class, this);
        super.onDestroyView();
    }
}
