/*
 * Shows the selected location's activity history as a paged list and lets the user select and
 * delete entries. Loaded entries build up in the shared LocationManager2.INSTANCE.pendingSync
 * list. The adapter displays that list directly, and onDestroy empties it. fetchActivityHistory
 * asks for the page after the entries already held, and onSuccess or onFailure ends that request;
 * updateUI then derives the next paging values from the list. HistoryActionListener instances
 * drive the edit, cancel, select-all and delete actions through this fragment's public fields, and
 * the counters kept here go to analytics on back press and on view teardown.
 */
package app.settings2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.events.ActivityHistoryEvent;
import app.analytics.device.AmplitudeEventBase;
import app.analytics.events.ActivityHistoryCountKey;
import app.analytics.events.ViewedActivityHistoryEvent;
import app.ble.MultiCallbackHandler;
import app.callbacks4.ResultListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.ScrollPagingListener;
import app.diy3.JsonUtils;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.obvovik.ActivityHistoryAdapter;
import app.tormerex.SplitConfirmationFragment;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.notification5.UserNotification;
import app.ui.progress.ProgressDialogs;
import androidx.core.content.ContextCompat;
import diagnostics.ExceptionLogger;
import dialog.DialogParams;
import logging.Logger2;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;

import org.json.JSONException;
import app.activityhistory4.ActivityHistoryRequests;

/**
 * A fragment which displays Activity History of users
 *
 */
public final class ActivityHistoryFragment extends BaseLocationFragment implements ResultListener {
    /**
     * True while every loaded entry is marked selected by the select-all toggle; onSuccess applies
     * it to newly loaded entries, and onCancel and the cancel action reset it. It is separate from
     * the adapter's own selectionMode, which controls whether selection is shown at all.
     */
    public boolean selectionMode;
    public ActivityHistoryAdapter adapter;
    public LinearLayout headerContainer;
    public LyricButton nextButton, previousButton;
    public RecyclerView recyclerView;
    public LyricTextView emptyView;
    /**
     * Set by fetchActivityHistory and cleared only by onSuccess and onFailure, so a request that
     * never calls back leaves further paging blocked.
     */
    public boolean mLoading;
    // Counters reported to analytics
    public int openedCount;
    /**
     * Incremented once per onCancel call and reported, with the held entry count, from
     * onDestroyView.
     */
    public int deleteOperations;
    public int viewedCount;
    public int loadedCount;
    /**
     * Sum of the selected-entry counts from each delete click, added before the request's outcome
     * is known.
     */
    public int deletedCount;
    /**
     * Taken by updateUI from the expiry of the list's first entry and sent with every page request
     * as an anchor, alongside mNextPageStartIndex, which is the count of entries already held.
     */
    public long firstNotificationId;
    public int mNextPageStartIndex;
    /**
     * Wraps this fragment for the adapter's constructor.
     */
    public final FragmentHolder holder = new FragmentHolder(this);

    /**
     * On failure.
     * Handles Failure message of activity history
     *
     * @param error the error
     */
    @Override
    public void onFailure(LyricError error) {
        Logger2.debug("ActivityHistoryFragment", "onActivityRequestFailure");
        ProgressDialogs.dismiss();
        mLoading = false;
        ActivityHistoryAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Rebinds the adapter to the shared list, so entries that were already loaded stay on
            // screen after a failed page.
            currentAdapter.items = LocationManager2.INSTANCE.pendingSync;
            currentAdapter.notifyDataSetChanged();
        }
        // The error dialog is shown only while attached to an activity, but the loading flag is
        // reset either way.
        if (getActivity() != null) {
            DialogParams datas = new DialogParams();
            // If displayMessage is empty, the title falls back to the error code; for example, an
            // error with an empty displayMessage shows its mCode as the title.
            if (TextUtils.isEmpty(error.displayMessage)) {
                datas.title = error.mCode;
            } else {
                datas.title = error.displayMessage;
            }
            datas.message = JsonUtils.concat(new StringBuilder(), error.mMessage, "");
            datas.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(datas);
            messageDialog.dialogListener = new MultiCallbackHandler(0);
            messageDialog.show(requireActivity().getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG", true);
        }
    }

    /**
     * Fetch activity history.
     * Requests the next page of activity history unless a request is already running.
     */
    public void fetchActivityHistory() {
        Logger2.debug("ActivityHistoryFragment", "fetchActivityHistory()");
        if (!mLoading) {
            mLoading = true;
            Logger2.debug("ActivityHistoryFragment", "Notification Id Of First Activity Log Message = " + firstNotificationId + ",mNextPageStartIndex=" + mNextPageStartIndex);
            // With 20 entries held, the request asks for entries starting at index 20, anchored to
            // firstNotificationId; getSelectedLocation is dereferenced here, so a location must be
            // selected.
            ActivityHistoryRequests.fetchActivityHistory(LocationManager2.INSTANCE.getSelectedLocation().locationId, firstNotificationId, mNextPageStartIndex, this);
        }
    }

    /**
     * Appends a received page to the shared list, marks the new entries selected when select-all
     * is on, clears the loading flag and refreshes the menu and list. The UI work runs only while
     * attached to an activity, but the entries are appended regardless.
     */
    @Override
    public void onSuccess(CircularList receivedActivityEntries) {
        loadedCount += receivedActivityEntries.size();
        // new entries take over the current selection state
        if (selectionMode) {
            int size = receivedActivityEntries.size();
            for (int index = 0; index < size; index++) {
                UserNotification notification = (UserNotification) receivedActivityEntries.get(index);
                boolean selected = selectionMode;
                notification.dismissed = selected;
            }
        }
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        // Appending rather than replacing is what makes the list grow page by page; updateUI later
        // reads its size as the next start index.
        locationManager.pendingSync.addAll(receivedActivityEntries);
        if (selectionMode) {
            ActivityHistoryAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                // Called after the append so that the adapter sees the new entries when it updates
                // its selected ids.
                currentAdapter.updateSelectedIds(selectionMode);
            }
        }
        mLoading = false;
        ProgressDialogs.dismiss();
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
            updateUI();
        }
    }

    /**
     * Dismisses the progress dialog, counts one delete operation and leaves selection mode. It
     * hides the button header, turns off the adapter's and the fragment's selection flags, clears
     * the selected ids and redraws. The header and adapter are checked non-null, so this expects
     * the view to still exist.
     */
    @Override
    public void onCancel() {
        Logger2.debug("ActivityHistoryFragment", "onDeleteSuccess()");
        ProgressDialogs.dismiss();
        deleteOperations += 1;
        LinearLayout view = headerContainer;
        Preconditions.checkNotNull(view);
        view.setVisibility(View.GONE);
        ActivityHistoryAdapter listAdapter = adapter;
        Preconditions.checkNotNull(listAdapter);
        listAdapter.selectionMode = false;
        listAdapter.notifyDataSetChanged();
        selectionMode = false;
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        ActivityHistoryAdapter adapter = this.adapter;
        Preconditions.checkNotNull(adapter);
        adapter.selectedIds.clear();
        updateUI();
    }

    /**
     * Writes the deleted, loaded and viewed counts as strings into the shared
     * ViewedActivityHistoryEvent's user properties, then tracks that event with them. A
     * JSONException on one put is logged, and the remaining counts are still written.
     */
    @Override
    public boolean onBackPressed() {
        AmplitudeEventBase event = ViewedActivityHistoryEvent.INSTANCE;
        int deleted = deletedCount;
        try {
            event.userProperties.put(ActivityHistoryCountKey.DELETED_COUNT.toString(), String.valueOf(deleted));
        } catch (JSONException e) {
            ExceptionLogger.log(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase loadedEvent = ViewedActivityHistoryEvent.INSTANCE;
        int loaded = loadedCount;
        try {
            loadedEvent.userProperties.put(ActivityHistoryCountKey.LOADED_COUNT.toString(), String.valueOf(loaded));
        } catch (JSONException e) {
            ExceptionLogger.log(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase viewedEvent = ViewedActivityHistoryEvent.INSTANCE;
        int viewed = viewedCount;
        try {
            viewedEvent.userProperties.put(ActivityHistoryCountKey.VIEWED_COUNT.toString(), String.valueOf(viewed));
        } catch (JSONException e) {
            ExceptionLogger.log(e, new StringBuilder("toJson():"), e);
        }
        AmplitudeEventBase instance = ViewedActivityHistoryEvent.INSTANCE;
        instance.trackEventWithProperties(instance.userProperties);
        return (Object)this instanceof SplitConfirmationFragment;
    }

    /**
     * Inflates the edit menu and wires the action views of the edit and cancel items to
     * HistoryActionListener actions 0 and 1; an item with no action view gets no listener.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Preconditions.checkNotNullParameter(menu, "menu");
        Preconditions.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_edit_menu, menu);
        View actionView = menu.findItem(R.id.settings_edit).getActionView();
        if (actionView != null) {
            actionView.setOnClickListener(new HistoryActionListener(this, 0));
        }
        View cancelActionView = menu.findItem(R.id.settings_cancel).getActionView();
        if (cancelActionView != null) {
            cancelActionView.setOnClickListener(new HistoryActionListener(this, 1));
        }
    }

    /**
     * Inflates the layout and titles the action bar with the location name. It then binds the
     * views and attaches the list's layout manager, divider, paging scroll listener and adapter,
     * shows a progress dialog and requests the first page. Each view reference is null-checked
     * because it is assigned through a nullable lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_app_activity_log, container, false);
        ActivityHistoryEvent event = ActivityHistoryEvent.getInstance();
        event.markTimestamp();
        BaseActivity activity = (BaseActivity) getActivity();
        Preconditions.checkNotNull(activity);
        String appActivityLogTitle = getString(R.string.settings_item_messages);
        LocationModel selectedLocation = LocationManager2.INSTANCE.getSelectedLocation();
        String locationName = selectedLocation != null ? selectedLocation.name : null;
        activity.updateActionBar(appActivityLogTitle, locationName);
        headerContainer = rootView != null ? (LinearLayout)rootView.findViewById(R.id.horizontal_button_container) : null;
        nextButton = rootView != null ? (LyricButton)rootView.findViewById(R.id.horizontal_button_next) : null;
        View view = this.nextButton;
        // Delete stays disabled until select-all turns on.
        if (view != null) {
            view.setEnabled(false);
        }
        previousButton = rootView != null ? (LyricButton)rootView.findViewById(R.id.horizontal_button_previous) : null;
        recyclerView = rootView != null ? (RecyclerView)rootView.findViewById(R.id.app_act_log_list_view) : null;
        emptyView = rootView != null ? (LyricTextView)rootView.findViewById(R.id.fragment_notification_list_empty) : null;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView managedList = this.recyclerView;
        if (managedList != null) {
            managedList.setLayoutManager(layoutManager);
        }
        RecyclerView fixedList = this.recyclerView;
        if (fixedList != null) {
            fixedList.setHasFixedSize(true);
        }
        Drawable divider = ContextCompat.getDrawable(requireActivity(), R.drawable.recyclerview_horizontal_divider);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(divider);
        RecyclerView decoratedList = this.recyclerView;
        if (decoratedList != null) {
            decoratedList.addItemDecoration(dividerDecoration);
        }
        RecyclerView pagedList = this.recyclerView;
        if (pagedList != null) {
            pagedList.addOnScrollListener(new ScrollPagingListener(layoutManager, this, 3));
        }
        // The previous button toggles select-all (action 2) and the next button deletes the
        // selected entries (action 3).
        View previousView = this.previousButton;
        if (previousView != null) {
            previousView.setOnClickListener(new HistoryActionListener(this, 2));
        }
        View nextView = this.nextButton;
        if (nextView != null) {
            nextView.setOnClickListener(new HistoryActionListener(this, 3));
        }
        FragmentHolder fragmentHolderRef = this.holder;
        // Created here and cleared in onDestroyView, so code that finds adapter null treats the
        // view as gone.
        this.adapter = new ActivityHistoryAdapter(fragmentHolderRef);
        RecyclerView adapterList = this.recyclerView;
        if (adapterList != null) {
            ActivityHistoryAdapter adapterRef = this.adapter;
            adapterList.setAdapter(adapterRef);
        }
        setHasOptionsMenu(true);
        String string = getString(R.string.progress_dialog_messages);
        // This progress dialog is dismissed by onSuccess or onFailure.
        ProgressDialogs.show(getContext(), string, true);
        fetchActivityHistory();

        return rootView;
    }

    /**
     * Emptying the shared list here keeps this screen's entries out of the next one; while the
     * fragment lives, the list outlasts view recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager2.INSTANCE.pendingSync.clear();
    }

    /**
     * Stops any scroll before releasing the list and adapter, then records the held entry count,
     * openedCount and deleteOperations on the ActivityHistoryEvent. With adapter null, updateUI
     * returns early and onPrepareOptionsMenu skips the selection check until the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("ActivityHistoryFragment", "ActivityHistory::onDestroy:: RecyclerView::stop scroll");
        RecyclerView view = this.recyclerView;
        if (view != null) {
            view.stopScroll();
        }
        RecyclerView scrollingList = this.recyclerView;
        if (scrollingList != null) {
            scrollingList.stopNestedScroll();
        }
        this.adapter = null;
        this.recyclerView = null;
        ActivityHistoryEvent event = ActivityHistoryEvent.getInstance();

        int size = LocationManager2.INSTANCE.pendingSync.size();
        int opened = openedCount;
        int deletes = deleteOperations;
        event.recordCounts(size, opened, deletes);
    }

    /**
     * Shows only Cancel while the adapter is in selection mode. Otherwise it hides Cancel and
     * shows Edit only when at least one entry is loaded, so an empty history shows neither.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Preconditions.checkNotNullParameter(menu, "menu");
        super.onPrepareOptionsMenu(menu);
        MenuItem editItem = menu.findItem(R.id.settings_edit);
        MenuItem cancelItem = menu.findItem(R.id.settings_cancel);
        ActivityHistoryAdapter adapter = this.adapter;
        if (adapter != null) {
            Preconditions.checkNotNull(adapter);
            if (adapter.selectionMode) {
                cancelItem.setVisible(true);
                editItem.setVisible(false);
                return;
            }
        }
        editItem.setVisible(LocationManager2.INSTANCE.pendingSync.size() > 0);
        cancelItem.setVisible(false);
    }

    /**
     * Tracks a screen event and announces the title followed directly by the location name, with
     * no separator, for accessibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Activity History");
        String string = getString(R.string.settings_item_messages);
        Preconditions.announceForAccessibility(getContext(), string + LocationManager2.INSTANCE.getSelectedLocation().name);
    }

    /**
     * Switches between the list and the empty message, recomputes the paging values and rebinds
     * the adapter to the shared list. With 30 entries held, the next request starts at index 30
     * and is anchored to the first entry's non-null expiry. When the list is empty, both paging
     * values keep their previous values.
     */
    public void updateUI() {
        if (this.adapter == null) {
            return;
        }
        if (LocationManager2.INSTANCE.pendingSync.isEmpty()) {
            View view = this.recyclerView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View emptyText = this.emptyView;
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            View listView = this.recyclerView;
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            View hiddenEmptyText = this.emptyView;
            if (hiddenEmptyText != null) {
                hiddenEmptyText.setVisibility(View.GONE);
            }
            this.mNextPageStartIndex = LocationManager2.INSTANCE.pendingSync.size();
            Long firstId = ((UserNotification) LocationManager2.INSTANCE.pendingSync.get(0)).expiry;
            Preconditions.checkNotNull(firstId);
            this.firstNotificationId = firstId.longValue();
        }
        ActivityHistoryAdapter currentAdapter = this.adapter;
        Preconditions.checkNotNull(currentAdapter);
        currentAdapter.items = LocationManager2.INSTANCE.pendingSync;
        currentAdapter.notifyDataSetChanged();
    }
}
