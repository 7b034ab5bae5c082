/*
 * Keeps a selection or consent record in step with a toggled checkbox or switch, choosing one of
 * three paths by mode. Mode 1 and the default path set a notification's dismissed flag to the new
 * state, add or drop its expiry value in a selection of ids, then update the listening fragment:
 * its next button is enabled only while its adapter's selection is non-empty, and its list is
 * redrawn. Mode 2 records an accepted or rejected consent type name against a card's subtitle in a
 * map.
 */
package app.adapter2;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory.ActivityHistoryFragment;
import app.card.SortableCard;
import app.obvovik.ActivityHistoryAdapter;
import app.notification5.UserNotification;
import app.settings2.FragmentHolder;
import app.ui.text.TextItemList;
import pro.consent.ConsentType;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;
    public final Object item;

    /**
     * The casts below need these types. In mode 1 the first argument is a TextItemList and the
     * third is a UserNotification. In mode 2 they are a HashMap and a SortableCard. In any other
     * mode they are a UserNotification and an ActivityHistoryAdapter.
     */
    public CheckedChangeHandler(final Object target, final int mode, final Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton view, final boolean isChecked) {
        final int mode = this.mode;
        // The locals are named crosswise: target holds the constructor's third argument and item
        // holds its first, which is what each case's casts expect.
        final Object target = this.item;
        final Object item = this.target;
        switch (mode) {
            case 1: {
                final TextItemList textItemList = (TextItemList) item;
                final UserNotification mUserNotification = (UserNotification) target;
                mUserNotification.dismissed = isChecked;
                final long longValue = mUserNotification.expiry;
                // Checking appends the expiry. Unchecking removes one matching entry only if it is
                // present, so unchecking an unselected row leaves the list unchanged. The long is
                // boxed, so removal goes through remove(Object), not remove(int).
                if (isChecked) {
                    ((List) textItemList.selectedIds).add(longValue);
                } else {
                    if (((List) textItemList.selectedIds).contains(longValue)) {
                        ((List) textItemList.selectedIds).remove(longValue);
                    }
                }
                if (textItemList.listener != null) {
                    final ActivityHistoryFragment listCallback = textItemList.listener;
                    final ActivityHistoryFragment activityHistoryFragment = listCallback;
                    // A non-empty selection clears selectionMode and enables the next button; an
                    // empty one only disables the button.
                    if (!((List) activityHistoryFragment.adapter.selectedIds).isEmpty()) {
                        activityHistoryFragment.selectionMode = false;
                        activityHistoryFragment.nextButton.setEnabled(true);
                    } else {
                        activityHistoryFragment.nextButton.setEnabled(false);
                    }
                    final TextItemList adapter = activityHistoryFragment.adapter;
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 2: {
                final HashMap linkedHashMap = (HashMap) item;
                final SortableCard mDevice = (SortableCard) target;
                if (isChecked) {
                    // put replaces any earlier answer for the same subtitle, so the map keeps only
                    // the latest toggle per subtitle.
                    linkedHashMap.put(mDevice.subtitle, ConsentType.ACCEPTED.getTypeName());
                    return;
                }
                linkedHashMap.put(mDevice.subtitle, ConsentType.REJECTED.getTypeName());
                return;
            }
            default: {
                final UserNotification mUserNotification2 = (UserNotification) item;
                final ActivityHistoryAdapter activityHistoryAdapter = (ActivityHistoryAdapter) target;
                mUserNotification2.dismissed = isChecked;
                final Long expiry = mUserNotification2.expiry;
                final long longValue2 = expiry;
                if (isChecked) {
                    activityHistoryAdapter.selectedIds.add(longValue2);
                } else if (activityHistoryAdapter.selectedIds.contains(longValue2)) {
                    activityHistoryAdapter.selectedIds.remove(longValue2);
                }
                if (activityHistoryAdapter.listener != null) {
                    final FragmentHolder mFragmentHolder = activityHistoryAdapter.listener;
                    final app.settings2.ActivityHistoryFragment mHomeActivityHistoryFragment = mFragmentHolder.fragment;
                    final ActivityHistoryAdapter historyAdapter = mHomeActivityHistoryFragment.adapter;
                    final Collection selectedIds = historyAdapter != null ? historyAdapter.selectedIds : null;
                    // This follows the same rule as mode 1, but reads the selection through the
                    // holder's fragment and its adapter.
                    if (!selectedIds.isEmpty()) {
                        mHomeActivityHistoryFragment.selectionMode = false;
                        View mNextButton = mHomeActivityHistoryFragment.nextButton;
                        mNextButton.setEnabled(true);
                    } else {
                        View mNextButton = mHomeActivityHistoryFragment.nextButton;
                        mNextButton.setEnabled(false);
                    }
                    RecyclerView.Adapter listAdapter = mHomeActivityHistoryFragment.adapter;
                    listAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
