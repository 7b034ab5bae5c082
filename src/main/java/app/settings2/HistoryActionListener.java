/*
 * Handles clicks on the activity history screen, with actionType choosing the action. 0 enters
 * selection mode, 1 leaves it, 2 toggles selection of every loaded entry, and any other value
 * deletes the selected entries. Each action reads and writes the fragment's public fields and the
 * shared LocationManager2.INSTANCE.pendingSync list, and it invalidates the options menu where the
 * edit and cancel items must swap. The fragment's nextButton triggers deletion and is enabled here
 * only when action 2 turns selection on.
 */
package app.settings2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.obvovik.ActivityHistoryAdapter;
import app.model.LocationManager2;
import app.notification5.UserNotification;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;
import support.Preconditions;

import java.util.ArrayList;
import app.activityhistory4.ActivityHistoryRequests;

public final class HistoryActionListener implements View.OnClickListener {
  /**
   * Fixed per listener; the fragment wires edit, cancel, previous and next to 0, 1, 2 and 3.
   */
  public final int actionType;

  public final ActivityHistoryFragment fragment;

  public HistoryActionListener(ActivityHistoryFragment fragment, int actionType) {
    this.actionType = actionType;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int actionType = this.actionType;
    ActivityHistoryFragment fragment = this.fragment;
    switch (actionType) {
      case 0:
        // enter selection mode
        Preconditions.checkNotNullParameter(fragment, "this$0");
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        // With no loaded entries, edit does nothing, so selection mode never starts on an empty
        // list.
        if (!locationManager.pendingSync.isEmpty()) {
          LinearLayout headerContainer = fragment.headerContainer;
          Preconditions.checkNotNull(headerContainer);
          headerContainer.setVisibility(View.VISIBLE);
          ActivityHistoryAdapter adapter = fragment.adapter;
          Preconditions.checkNotNull(adapter);
          adapter.selectionMode = true;
          adapter.notifyDataSetChanged();
          LyricButton nextButton = fragment.nextButton;
          Preconditions.checkNotNull(nextButton);
          // Delete starts disabled until action 2 selects everything.
          nextButton.setEnabled(false);
          Activity activity = fragment.getActivity();
          if (activity != null) {
            activity.invalidateOptionsMenu();
            return;
          }
          return;
        }
        return;
      case 1:
        // leave selection mode
        Preconditions.checkNotNullParameter(fragment, "this$0");
        LinearLayout currentContainer = fragment.headerContainer;
        Preconditions.checkNotNull(currentContainer);
        // The reset runs only while the header is showing, but the menu is invalidated in either
        // case.
        if (currentContainer.getVisibility() == View.VISIBLE) {
          LinearLayout containerToHide = fragment.headerContainer;
          Preconditions.checkNotNull(containerToHide);
          containerToHide.setVisibility(View.GONE);
          ActivityHistoryAdapter selectedAdapter = fragment.adapter;
          Preconditions.checkNotNull(selectedAdapter);
          selectedAdapter.selectedIds.clear();
          ActivityHistoryAdapter modeAdapter = fragment.adapter;
          Preconditions.checkNotNull(modeAdapter);
          modeAdapter.selectionMode = false;
          modeAdapter.notifyDataSetChanged();
          fragment.selectionMode = false;
          int size = LocationManager2.INSTANCE.pendingSync.size();
          for (int position = 0; position < size; position++) {
            UserNotification notification = (UserNotification)
                    LocationManager2.INSTANCE.pendingSync.get(position);
            // fragment.selectionMode was just cleared, so this loop writes false to every entry's
            // dismissed flag, unmarking them all.
            boolean cleared = fragment.selectionMode;
            notification.dismissed = cleared;
          }
          LyricButton disabledButton = fragment.nextButton;
          Preconditions.checkNotNull(disabledButton);
          disabledButton.setEnabled(false);
        }
        Activity menuActivity = fragment.getActivity();
        if (menuActivity != null) {
          menuActivity.invalidateOptionsMenu();
          return;
        }
        return;
      case 2:
        // toggle selection of all entries
        Preconditions.checkNotNullParameter(fragment, "this$0");
        // Flips select-all. For example, false becomes true: every loaded entry's dismissed flag
        // is set true, the adapter updates its selected ids and delete is enabled. A second click
        // reverses all of it.
        fragment.selectionMode ^= true;
        int count = LocationManager2.INSTANCE.pendingSync.size();
        for (int itemIndex = 0; itemIndex < count; itemIndex++) {
          UserNotification toggledNotification = (UserNotification)
                  LocationManager2.INSTANCE.pendingSync.get(itemIndex);
          boolean toggled = fragment.selectionMode;
          toggledNotification.dismissed = toggled;
        }
        ActivityHistoryAdapter allAdapter = fragment.adapter;
        if (allAdapter != null) {
          allAdapter.updateSelectedIds(fragment.selectionMode);
        }
        RecyclerView.Adapter<?> baseAdapter = fragment.adapter;
        if (baseAdapter != null) {
          baseAdapter.notifyDataSetChanged();
        }
        LyricButton deleteButton = fragment.nextButton;
        if (deleteButton != null) {
          deleteButton.setEnabled(fragment.selectionMode);
        }
        return;
      default:
        // delete the selected entries
        Preconditions.checkNotNullParameter(fragment, "this$0");
        String message = fragment.getString(R.string.progress_please_wait);
        ProgressDialogs.show(fragment.getContext(), message, true);
        ActivityHistoryAdapter deleteAdapter = fragment.adapter;
        Preconditions.checkNotNull(deleteAdapter);
        ArrayList<Long> selectedNotificationIds = deleteAdapter.selectedIds;
        // Counted before the request is sent, so a failed delete still adds to deletedCount; 4
        // selected on top of 10 gives 14.
        fragment.deletedCount = selectedNotificationIds.size() + fragment.deletedCount;
        // When every loaded entry is selected, a delete-all request replaces the per-id one. For
        // example, 20 of 20 selected uses deleteAllActivityHistory, while 5 of 20 sends the five
        // ids. The fragment is passed as the result listener in both cases.
        if (selectedNotificationIds.size() ==
                LocationManager2.INSTANCE.pendingSync.size()) {
          ActivityHistoryRequests.deleteAllActivityHistory(fragment);
          Logger2.debug("ActivityHistoryFragment", "Delete All Activity History executed");
          return;
        }
        ActivityHistoryRequests.deleteActivityHistory(selectedNotificationIds, fragment);
        Logger2.debug("ActivityHistoryFragment", "Selected delete:: Activity History executed");
        return;
    }
  }
}
