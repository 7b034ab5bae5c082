/*
 * Lists the activity history of the selected location, fetching it page by page through
 * ActivityHistoryRequests and appending each page to the shared LocationManager2 pendingSync list
 * that the adapter shows. The first view creation starts a fetch, and the scroll paging listener
 * is set up on the list. Results come back through the ResultListener callbacks, and LyricError
 * events through onPostData. updateUI redraws from pendingSync and moves the paging cursor. Edit,
 * select-all and delete are driven by ActivityHistoryClickListener, which works directly on the
 * public fields here. onDestroyView records counts and drops the view references, and onDestroy
 * clears pendingSync.
 */
package app.activityhistory;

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
import app.callbacks4.ResultListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.ScrollPagingListener;
import app.compat.DrawableLoader;
import dialog.DialogParams;
import app.editor.ActionDispatcher;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import app.model.LocationManager2;
import app.notification5.UserNotification;
import support.Preconditions;
import events.EventSubscriber;
import app.ui.progress.ProgressDialogs;
import app.ui.text.TextItemList;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.ListDividerDecoration;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.List;
import app.activityhistory4.ActivityHistoryRequests;

/**
 * Activity log fragment which displays Activity history of selected locations.
 */
public class ActivityHistoryFragment extends BaseLocationFragment implements ResultListener, EventSubscriber {
    /**
     * Action id for the edit menu item; the other ids (1 cancel, 2 select-all, 3 delete) are
     * passed as literals where the listeners are set up.
     */
    public static final int ACTION_EDIT = 0;

    public final String logTag = ActivityHistoryFragment.class.getSimpleName();
    /**
     * Sent with every fetch; updateUI takes it from the expiry of the first loaded notification.
     */
    public long firstNotificationId = 0;
    /**
     * Offset of the next page, equal to the number of notifications already loaded.
     */
    public int nextPageStartIndex = 0;
    public String actionBarTitle = null;
    /**
     * Only the first onCreateView of this instance shows the progress dialog and fetches; a
     * recreated view is redrawn from pendingSync.
     */
    public boolean firstPageLoad = true;
    /**
     * Blocks a second fetch while one is pending; onSuccess and onFailure clear it.
     */
    public boolean fetchInProgress = false;
    /**
     * deleteCount grows by one per onCancel call and is reported with the loaded count in
     * onDestroyView.
     */
    public int deleteCount, initialCount;
    public LinearLayout buttonContainer;
    public RecyclerView recyclerView;
    public LyricTextView emptyView;
    public LyricButton nextButton;
    public LyricButton previousButton;
    public TextItemList adapter;
    /**
     * True while select-all is on; onSuccess marks the rows of newly fetched pages too.
     */
    public boolean selectionMode = false;

    public ActivityHistoryFragment() {
        //Left Blank
    }

    /**
     * Clears the fetch guard so a later scroll can retry, redraws from pendingSync, and shows a
     * dialog only when the error carries a code or a message.
     */
    @Override
    public final void onFailure(final LyricError error) {
        Logger2.log(logTag, "onActivityRequestFailure");
        ProgressDialogs.dismiss();
        fetchInProgress = false;
        if (adapter != null) {
            adapter.items = LocationManager2.INSTANCE.pendingSync;
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(error.mCode) || !TextUtils.isEmpty(error.mMessage)) {
            showFailureDialog(error);
        }
    }

    /**
     * To fetch activity history
     */
    public final void fetchActivityHistory() {
        Logger2.log(logTag, "fetchActivityHistory()");
        // Scroll callbacks arriving during a pending request return here, so no duplicate request
        // is sent.
        if (fetchInProgress) {
            return;
        }
        fetchInProgress = true;
        Logger2.log(logTag, "fetchActivityHistory()" + "::API:" + "mNotificationIdOfFirstActivityLogMessage="
                + firstNotificationId + "," + "mNextPageStartIndex=" + nextPageStartIndex);
        // The answer arrives in onSuccess or onFailure of this fragment.
        ActivityHistoryRequests.fetchActivityHistory(LocationManager2.INSTANCE.getSelectedLocation().locationId,
                firstNotificationId, nextPageStartIndex, this);
    }

    public final void showFailureDialog(final LyricError error) {
        // Skipped when the fragment is not attached, since the dialog needs the activity's
        // fragment manager.
        if (getActivity() != null && isAdded()) {
            final DialogParams dialogParams = new DialogParams();
            // Error code is used as the title when the error has no title.
            if (TextUtils.isEmpty(error.mTitle)) {
                dialogParams.title = error.mCode;
            } else {
                dialogParams.title = error.mTitle;
            }
            dialogParams.message = error.mMessage + "";
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            final MessageDialogFragment alertDialog = MessageDialogFragment.newInstance(dialogParams);
            alertDialog.dialogListener = new ActionDispatcher(8, this);
            alertDialog.show(getActivity().getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG", true);
        }
    }

    /**
     * In select-all mode the new page's notifications are marked before being appended, so 20
     * selected rows plus a page of 10 end with all 30 selected.
     */
    @Override
    public final void onSuccess(final CircularList argument) {
        Logger2.log(logTag, "onActivityResponseSuccess");
        if (selectionMode) {
            for (int i = 0; i < argument.size(); i++) {
                final UserNotification notification = (UserNotification) argument.get(i);
                notification.dismissed = selectionMode;
            }
        }
        LocationManager2.INSTANCE.pendingSync.addAll(argument);
        if (selectionMode && adapter != null) {
            adapter.setAllSelected(selectionMode);
        }
        fetchInProgress = false;
        ProgressDialogs.dismiss();
        // Menu and list are refreshed only while attached; the list data is appended either way.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
            updateUI();
        }
    }

    /**
     * Called when delete operation is success.
     */
    @Override
    public final void onCancel() {
        Logger2.log(logTag, "onDeleteSuccess()");
        ProgressDialogs.dismiss();
        // Counts a delete for the report made in onDestroyView.
        deleteCount++;
        selectionMode = false;
        // The flag is reset even when detached; view work is skipped once the activity is gone or
        // onDestroyView has set adapter to null.
        if (getActivity() == null || adapter == null) {
            return;
        }
        buttonContainer.setVisibility(View.GONE);
        adapter.editMode = false;
        adapter.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
        ((List) adapter.selectedIds).clear();
        updateUI();
    }

    /**
     * Edit and cancel items take click listeners on their action views, carrying action ids 0 and
     * 1.
     */
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_edit_menu, menu);
        menu.findItem(R.id.settings_edit).getActionView().setOnClickListener(
                new ActivityHistoryClickListener(this, ACTION_EDIT));
        menu.findItem(R.id.settings_cancel).getActionView().setOnClickListener(
                new ActivityHistoryClickListener(this, 1));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_activity_log, container, false);
        // Start time of the ActivityHistoryEvent whose counts are recorded in onDestroyView.
        ActivityHistoryEvent.getInstance().markTimestamp();
        final LocationManager2 locationManager = LocationManager2.INSTANCE;
        // Title stays null when no location is selected.
        if (locationManager.getSelectedLocation() != null) {
            actionBarTitle = locationManager.getSelectedLocation().name;
        }

        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.settings_item_messages),
                actionBarTitle);

        buttonContainer = view.findViewById(R.id.horizontal_button_container);
        nextButton = view.findViewById(R.id.horizontal_button_next);
        // Delete stays disabled until the select-all toggle enables it.
        nextButton.setEnabled(false);
        previousButton = view.findViewById(R.id.horizontal_button_previous);
        recyclerView = view.findViewById(R.id.app_act_log_list_view);
        emptyView = view.findViewById(R.id.fragment_notification_list_empty);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        final Drawable horizontalDivider = DrawableLoader.getDrawable(getActivity(),
                R.drawable.recyclerview_horizontal_divider);

        final ListDividerDecoration listDividerItemDecoration = new ListDividerDecoration(horizontalDivider);
        recyclerView.addItemDecoration(listDividerItemDecoration);
        recyclerView.addOnScrollListener(new ScrollPagingListener(this, manager, 1));
        // Previous toggles select-all (2); next deletes (3, the listener's default branch).
        previousButton.setOnClickListener(new ActivityHistoryClickListener(this, 2));
        nextButton.setOnClickListener(new ActivityHistoryClickListener(this, 3));
        adapter = new TextItemList(this);
        recyclerView.setAdapter(adapter);
        setHasOptionsMenu(true);
        // A first load shows a progress dialog, which onSuccess or onFailure dismisses.
        if (firstPageLoad) {
            final String dialogText = getString(R.string.progress_dialog_messages);
            ProgressDialogs.show(getContext(), dialogText, true);
            firstPageLoad = false;
            fetchActivityHistory();
        } else {
            updateUI();
        }
        /* Subscribing for events. */
        EventBus.INSTANCE.subscribe(LyricError.class, this);

        return view;
    }

    @Override
    public final void onDestroy() {
        // Pairs with the LyricError subscription made in onCreateView.
        super.onDestroy();
        /* Unsubscribe for events. */
        EventBus.INSTANCE.unsubscribe(LyricError.class, this);
        // pendingSync is shared through LocationManager2, so clearing it means the next instance
        // starts with an empty list.
        LocationManager2.INSTANCE.pendingSync.clear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger2.log(logTag, "ActivityHistory::onDestroy:: RecyclerView::stop scroll");
        // Scrolling is stopped before the view references are dropped.
        recyclerView.stopScroll();
        recyclerView.stopNestedScroll();
        // Other callbacks test adapter for null to skip view work after this point.
        adapter = null;
        recyclerView = null;
        // Reports the loaded count at teardown together with initialCount and deleteCount.
        ActivityHistoryEvent.getInstance().recordCounts(LocationManager2.INSTANCE.pendingSync.size(),
                initialCount, deleteCount);
    }

    @Override
    public final void onPostData(final Object result) {
        // Only LyricError results are handled; other objects are ignored.
        if (result instanceof LyricError) {
            ProgressDialogs.dismiss();
            updateUI();
            final LyricError error = (LyricError) result;
            if (!TextUtils.isEmpty(error.mCode) || !TextUtils.isEmpty(error.mMessage)) {
                showFailureDialog(error);
            }
        }
    }

    /**
     * Method which is called before the menu is shown.
     *
     * @param menu Menu:The Menu.
     */
    @Override
    public final void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem edit = menu.findItem(R.id.settings_edit);
        final MenuItem cancel = menu.findItem(R.id.settings_cancel);
        // In edit mode only cancel shows; otherwise edit shows only when notifications are loaded.
        // invalidateOptionsMenu calls elsewhere run this again.
        if (adapter != null && adapter.editMode) {
            cancel.setVisible(true);
            edit.setVisible(false);
        } else {
            edit.setVisible((LocationManager2.INSTANCE.pendingSync.size()) > 0);
            cancel.setVisible(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Activity History");
        // Title is the messages label followed directly by the selected location's name.
        Preconditions.setTitle(this.requireContext(), this.getString(R.string.settings_item_messages)
                + LocationManager2.INSTANCE.getSelectedLocation().name);
    }

    /**
     * Draws pendingSync and moves the paging cursor: with 25 items loaded, nextPageStartIndex
     * becomes 25 and firstNotificationId the expiry of item 0; an empty list shows the empty view
     * and leaves the cursor unchanged.
     */
    public final void updateUI() {
        if (adapter == null) {
            return;
        }
        adapter.items = LocationManager2.INSTANCE.pendingSync;
        adapter.notifyDataSetChanged();
        if (LocationManager2.INSTANCE.pendingSync.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            nextPageStartIndex = LocationManager2.INSTANCE.pendingSync.size();
            firstNotificationId = ((UserNotification) LocationManager2.INSTANCE.pendingSync.get(0)).expiry;
        }
    }
}
