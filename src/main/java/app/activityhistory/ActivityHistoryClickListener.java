/*
 * Handles the edit, cancel, select-all and delete taps on the activity history screen, picking the
 * branch from the action id given at construction. The fragment wires id 0 to the edit menu item,
 * 1 to cancel, 2 to the previous button and 3 to the next button. Each branch reads and changes
 * the fragment's public view and adapter fields and the shared pendingSync list that holds the
 * loaded notifications. The delete branch shows a progress dialog and hands the work to
 * ActivityHistoryRequests, whose answer comes back to the fragment.
 */
package app.activityhistory;

import android.view.View;

import logging.Logger2;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;

import java.util.List;
import app.activityhistory4.ActivityHistoryRequests;

/**
 * Listener to handle click events on the Activity History View.
 */
public final class ActivityHistoryClickListener implements View.OnClickListener {
    /**
     * Fragment whose views, adapter and selection flag every branch changes directly.
     */
    public final ActivityHistoryFragment fragment;
    /**
     * Chooses the switch branch; values other than 0, 1 and 2 fall through to delete.
     */
    public final int actionId;

    /**
     * Constructor for ActivityHistoryClickListener.
     *
     * @param fragment the activity history fragment.
     * @param actionId The action to be performed.
     */
    public ActivityHistoryClickListener(final ActivityHistoryFragment fragment, final int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * On Click method for click of edit, next, cancel and previous buttons.
     *
     * @param view view that was clicked.
     */
    @Override
    public void onClick(final View view) {
        // Loop index for cases 1 and 2; only one case runs per click, so starting at zero is
        // enough.
        int i = 0;
        switch (this.actionId) {
            case ActivityHistoryFragment.ACTION_EDIT:
                // Edit mode is entered only when at least one notification is loaded.
                if (!LocationManager2.INSTANCE.pendingSync.isEmpty()) {
                    this.fragment.buttonContainer.setVisibility(View.VISIBLE);
                    this.fragment.adapter.editMode = true;
                    this.fragment.adapter.notifyDataSetChanged();
                    // Delete stays disabled until select-all turns it on.
                    this.fragment.nextButton.setEnabled(false);
                    this.fragment.getActivity().invalidateOptionsMenu();
                }
                break;
            case 1:
                // Resets only while the edit buttons are shown; the menu is refreshed in either
                // case.
                if (this.fragment.buttonContainer.getVisibility() == View.VISIBLE) {
                    this.fragment.buttonContainer.setVisibility(View.GONE);
                    ((List) this.fragment.adapter.selectedIds).clear();
                    this.fragment.adapter.editMode = false;
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.selectionMode = false;
                    // Each loaded notification's dismissed flag is set to selectionMode, which is
                    // false here, so no item stays marked.
                    while (i < LocationManager2.INSTANCE.pendingSync.size()) {
                        ((app.notification5.UserNotification) LocationManager2.INSTANCE.pendingSync.get(i)).dismissed = this.fragment.selectionMode;
                        i++;
                    }
                    this.fragment.nextButton.setEnabled(false);
                }
                this.fragment.getActivity().invalidateOptionsMenu();
                break;
            case 2:
                // Toggles select-all: going from false to true marks every loaded notification,
                // selects all rows and enables delete; a second tap reverses each step.
                this.fragment.selectionMode = !this.fragment.selectionMode;
                while (i < LocationManager2.INSTANCE.pendingSync.size()) {
                    ((app.notification5.UserNotification) LocationManager2.INSTANCE.pendingSync.get(i)).dismissed = this.fragment.selectionMode;
                    i++;
                }
                this.fragment.adapter.setAllSelected(this.fragment.selectionMode);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.nextButton.setEnabled(this.fragment.selectionMode);
                break;
            default:
                // Delete branch, reached by the next button (id 3).
                final String deleteProgressDialogText = this.fragment.getString(R.string.progress_please_wait);
                ProgressDialogs.show(this.fragment.getContext(), deleteProgressDialogText, true);
                final List deletedItems = (List) this.fragment.adapter.selectedIds;

                // Chooses delete-all when every loaded row is selected: 20 selected of 20 loaded
                // calls deleteAllActivityHistory, while 5 of 20 sends just the selected ids.
                if (deletedItems.size() == LocationManager2.INSTANCE.pendingSync.size()) {
                    ActivityHistoryRequests.deleteAllActivityHistory(this.fragment);
                    Logger2.log(this.fragment.logTag, "Delete All Activity History executed");
                } else {
                    ActivityHistoryRequests.deleteActivityHistory(deletedItems, this.fragment);
                    Logger2.log(this.fragment.logTag, "Selected delete:: Activity History executed");
                }
                break;
        }
    }
}
