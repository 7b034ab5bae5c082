/*
 * Handles taps on notification rows for two adapter kinds. The kind given at construction picks
 * the path: 0 uses TextItemList with NotificationRowHolder, and any other value uses
 * ActivityHistoryAdapter with NotificationViewHolder. Either path opens a row only outside
 * selection or edit mode, and only when its title or visible description is ellipsized or its play
 * icon is visible. Taps that fail these checks toggle the delete checkbox; with no listener, an
 * openable tap does nothing. An opened row goes to ContractorActivity for a contractor invitation,
 * to a card detail intent when it has a video clip id, or else to an
 * ActivityHistoryDetailsFragment in the detail pane.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory.ActivityHistoryDetailsFragment;
import app.activityhistory.ActivityHistoryFragment;
import app.obvovik.ActivityHistoryAdapter;
import app.obvovik.NotificationViewHolder;
import app.model.LocationManager2;
import app.model.TransitionAnim;
import app.notification5.UserNotification;
import app.settings2.FragmentHolder;
import app.ui.text.TextItemList;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.solnetro.granite.graniteui.presentation.activity.contractor.ContractorActivity;

import cards.CardHandler;
import support.Preconditions;
import text.StringUtils;

/**
 * This class implements the click event of the view holder in notification recycler view adapter
 */
public final class NotificationClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick(View); only 0 is special, so every other value takes the
     * activity-history path.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final UserNotification item;
    /**
     * Captured when the listener is built and not re-read from the holder at click time. It serves
     * both as an index into LocationManager2.INSTANCE.pendingSync and as the POSITION argument.
     */
    public final int position;

    public NotificationClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, UserNotification item, int position, int event) {
        this.kind = event;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // The casts here and in the overloads throw ClassCastException if the adapter or
            // holder does not match the kind.
            case 0: onClick(adapter, (NotificationRowHolder)holder, item, position);
                break;
            default: onClick(adapter, (NotificationViewHolder)holder, item, position);
                break;
        }
    }

    /**
     * Activity-history path: in selection mode, or when nothing on the row is cut off and no play
     * icon shows, the tap becomes a checkbox click. Otherwise it opens the notification and
     * increments openedCount on the listener's fragment.
     */
    private void onClick(RecyclerView.Adapter adapter, NotificationViewHolder holder, UserNotification item, int position) {
        final ActivityHistoryAdapter activityHistoryAdapter = (ActivityHistoryAdapter)adapter;
        if (!activityHistoryAdapter.selectionMode) {
            boolean flag1;
            // A row is openable when its text is truncated or it has a playable clip. For example,
            // a short title, a hidden description and a hidden play icon leave flag1 false.
            if (activityHistoryAdapter.isEllipsized(holder.title)) {
                flag1 = true;
            } else if (holder.description.getVisibility() == View.VISIBLE && activityHistoryAdapter.isEllipsized(holder.description)) {
                flag1 = true;
            } else if (holder.playIcon.getVisibility() == View.VISIBLE) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            if (flag1) {
                final FragmentHolder fragmentHolder = activityHistoryAdapter.listener;
                if (fragmentHolder != null) {
                    final app.settings2.ActivityHistoryFragment fragment = fragmentHolder.fragment;
                    fragment.openedCount++;
                    // The invitation check reads the pendingSync entry at position, not item, so
                    // pendingSync must be in the same order as the adapter's rows.
                    UserNotification pendingSyncNotification = (UserNotification) LocationManager2.INSTANCE.pendingSync.get(position);
                    if (StringUtils.equalsIgnoreCase("Contractor Invitation", pendingSyncNotification.deviceId, true)) {

                        final Context context = fragment.getContext();
                        final Intent intent = new Intent(context, ContractorActivity.class);
                        intent.putExtra("NotificationMessagesFragment.NotificationIndex", position);
                        fragment.startActivity(intent);
                        return;
                    }
                    String s;
                    VideoClipProperties clip;
                    // s stays null when item or its videoClip is null, which sends the tap to the
                    // details fragment below.
                    if (item != null && (clip = item.videoClip) != null) {
                        s = clip.mClipId;
                    }
                    else {
                        s = null;
                    }

                    // Inside this branch item is non-null, since a non-empty clip id can only have
                    // come from it.
                    if (!TextUtils.isEmpty(s)) {
                        if (item != null) {
                            item.notificationId = "";
                        }

                        s = null;
                        if (item != null) {
                            s = item.subtitle;
                        }

                        final GeofenceCacheSingleton instance2 = GeofenceCacheSingleton.INSTANCE;
                        final Context context2 = fragment.getContext();

                        final UserNotification e2 = item;
                        // The CardHandler is fetched from GeofenceCacheSingleton by the card type
                        // derived from item.subtitle. A null intent starts nothing, but the method
                        // still returns.
                        final Intent intent3 = ((CardHandler) instance2.get(CardType.getCardType(s))).getDetailIntent(context2, e2);

                        if (intent3 != null) {
                            intent3.putExtra("AlertsDetailFragment.ACTIVITY_HISTORY_TITLE", fragment.getString(R.string.settings_item_messages));
                            fragment.startActivity(intent3);
                        }
                        return;
                    }
                    else {
                        // viewedCount counts only taps shown in the detail pane, while openedCount
                        // counts every opening tap that has a listener, invitations and clips
                        // included.
                        fragment.viewedCount++;
                        final Object activity2 = fragment.getActivity();
                        Preconditions.checkNotNull(activity2);
                        final BaseActivity baseActivity2 = (BaseActivity)activity2;
                        final ActivityHistoryDetailsFragment fragment2 = new ActivityHistoryDetailsFragment();
                        final Bundle arguments2 = new Bundle();
                        // The details fragment receives only the row position under "POSITION",
                        // not the notification itself.
                        arguments2.putInt("POSITION", position);
                        fragment2.setArguments(arguments2);
                        baseActivity2.updateDetailPane(fragment2, TransitionAnim.SUB_MENU);
                        return;
                    }
                }
                return;
            }
        }
        // Reached in selection mode and for rows with nothing to expand, so those taps toggle the
        // delete checkbox.
        holder.deleteCheckBox.performClick();
    }

    /**
     * Text-history path: the same decisions as the other overload, but it uses editMode and counts
     * taps in initialCount. item must be non-null here, because item.videoClip is read directly.
     */
    private void onClick(RecyclerView.Adapter adapter, NotificationRowHolder holder, UserNotification item, int position) {
        final TextItemList textHistoryAdapter = (TextItemList)adapter;
        if (!textHistoryAdapter.editMode) {
            boolean flag;
            if (textHistoryAdapter.isEllipsized(holder.titleView)) {
                flag = true;
            }
            else if (holder.descriptionView.getVisibility() == View.VISIBLE && textHistoryAdapter.isEllipsized(holder.descriptionView)) {
                flag = true;
            }
            else {
                flag = holder.playIcon.getVisibility() == View.VISIBLE;
            }
            if (flag) {
                // The listener must be an ActivityHistoryFragment, because it is cast before use.
                final ActivityHistoryFragment owner = textHistoryAdapter.listener;
                if (owner != null) {
                    final ActivityHistoryFragment fragment = owner;
                    fragment.initialCount++;
                    UserNotification pendingSyncNotification = (UserNotification) LocationManager2.INSTANCE.pendingSync.get(position);
                    // Calling equalsIgnoreCase on the literal means a null deviceId simply fails
                    // the match.
                    if ("Contractor Invitation".equalsIgnoreCase(pendingSyncNotification.deviceId)) {
                        final Intent intent = new Intent(fragment.getContext(), ContractorActivity.class);
                        intent.putExtra("NotificationMessagesFragment.NotificationIndex", position);
                        fragment.startActivity(intent);
                        return;
                    }

                    String s = null;
                    VideoClipProperties clip = item.videoClip;
                    if (clip != null) {
                        s = clip.mClipId;
                    }

                    if (!TextUtils.isEmpty(s)) {
                        item.notificationId = "";

                        final GeofenceCacheSingleton instance2 = GeofenceCacheSingleton.INSTANCE;
                        final Context context = fragment.getContext();

                        // The card type comes from item.subtitle; a null intent starts nothing,
                        // but the method still returns.
                        final Intent intent3 = ((CardHandler) instance2.get(CardType.getCardType(item.subtitle))).getDetailIntent(context, item);
                        if (intent3 != null) {
                            intent3.putExtra("AlertsDetailFragment.ACTIVITY_HISTORY_TITLE", fragment.getString(R.string.settings_item_messages));
                            fragment.startActivity(intent3);
                        }
                        return;
                    }
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity.
                    final BaseActivity baseActivity2 = (BaseActivity)fragment.requireActivity();
                    final ActivityHistoryDetailsFragment fragment2 = new ActivityHistoryDetailsFragment();
                    final Bundle arguments2 = new Bundle();
                    arguments2.putInt("POSITION", position);
                    fragment2.setArguments(arguments2);
                    baseActivity2.updateDetailPane(fragment2, TransitionAnim.SUB_MENU);
                }
                // Reached after opening or when there is no listener; either way the checkbox is
                // left alone.
                return;
            }
        }
        // The same fallback as the other path: in edit mode, or for a fully visible row without a
        // play icon, the tap toggles the checkbox.
        holder.deleteCheckBox.performClick();
    }
}
