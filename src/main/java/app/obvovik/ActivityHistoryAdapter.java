/*
 * Backs a RecyclerView of activity-history notifications kept in a CircularList, plus one extra
 * trailing row. getItemCount and getItemViewType decide the row count and map positions to view
 * type 11 (NotificationViewHolder) or 12 (ActivitiesLoadingViewHolder). onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. The selectionMode flag switches
 * bound rows between a checkbox layout and a normal layout with a play icon.
 * updateSelectedIds(true) reloads items from the shared LocationManager2.INSTANCE.pendingSync and
 * rebuilds selectedIds from their expiry values.
 */
package app.obvovik;

import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.CheckedChangeHandler;
import app.diy.compatibility.DispatchRunnable;
import app.model.LocationManager2;
import app.settings2.FragmentHolder;
import app.notification5.UserNotification;
import app.ui.list.NotificationClickListener;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.restclient.deviceAPIs.camera.VideoClipProperties;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class ActivityHistoryAdapter extends RecyclerView.Adapter {
    /**
     * When true, bound rows show the delete checkbox and hide the play icon and arrow; rows
     * already on screen change only when rebound.
     */
    public boolean selectionMode;
    public final FragmentHolder listener;
    /**
     * UserNotification rows; null makes the adapter report zero items.
     */
    public CircularList items;
    /**
     * Long values from each item's expiry field, cleared on every updateSelectedIds call and
     * refilled only in selection mode.
     */
    public final ArrayList selectedIds = new ArrayList();
    public ActivityHistoryAdapter(FragmentHolder fragmentHolder) {
        this.listener = fragmentHolder;
    }


    /**
     * True only when the view has a layout and its last line has ellipsized characters. Before the
     * first layout pass getLayout is null, so the result is false; a layout with zero lines is
     * also false.
     */
    public final boolean isEllipsized(LyricTextView textview) {
        Layout layout = textview.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        if (lineCount <= 0 || layout.getEllipsisCount(lineCount - 1) <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Always clears selectedIds first, so false leaves it empty. With true it reloads items and
     * walks every index in order, adding expiry as a Long and skipping items whose expiry is null;
     * expiries 100, null, 300 give [100, 300].
     */
    public final void updateSelectedIds(boolean selectionMode) {
        ArrayList arrayList = this.selectedIds;
        arrayList.clear();
        if (selectionMode) {
            LocationManager2 locationManager2 = LocationManager2.INSTANCE;
            this.items = locationManager2.pendingSync;
            CircularList circularList = this.items;
            kotlin.ranges.IntRange indices = circularList != null ? kotlin.collections.CollectionsKt.getIndices(circularList) : null;
            // A null pendingSync throws a NullPointerException here; an empty list yields the
            // range 0..-1, so the loop below is skipped.
            kotlin.jvm.internal.Intrinsics.checkNotNull(indices);

            int first = indices.getFirst();
            int last = indices.getLast();

            if (first <= last) {
                while (true) {
                    CircularList circularList2 = this.items;
                    UserNotification userNotification = circularList2 != null ? (UserNotification) circularList2.get(first) : null;
                    // A null element throws here, leaving selectedIds partly filled.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(userNotification);
                    Number number = userNotification.expiry;
                    if (number != null) {
                        arrayList.add(Long.valueOf(number.longValue()));
                    }
                    if (first == last) {
                        return;
                    } else {
                        first++;
                    }
                }
            }
            return;
        }
    }


    @Override
    public final int getItemCount() {
        // While the shared loading flag is set the count is the item count; otherwise one extra
        // position is reported for the trailing row, so 5 items give 6.
        AbstractCollection list = this.items;
        if (list == null) {
            return 0;
        }
        int size;
        if (LocationManager2.INSTANCE.loading) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            size = list.size();
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            size = list.size() + 1;
        }
        return size;
    }

    /**
     * Positions at or past the end of items, such as position 5 with 5 items, get type 12; all
     * others, and every position when items is null, get type 11.
     */
    @Override
    public final int getItemViewType(int position) {
        AbstractCollection list = this.items;
        if (list != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            if (list.size() <= position) {
                return 12;
            }
        }
        return 11;
    }

    /**
     * Looks the item up by getBindingAdapterPosition, not i. Category becomes the title and
     * ownerName the description; when they match ignoring case, as "Camera" and "camera", the
     * description is hidden (8 is View.GONE) and the title may use two lines instead of one.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        boolean equals = viewHolder instanceof NotificationViewHolder;
        int i2 = 1;
        if (equals) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
            int bindingAdapterPosition = notificationViewHolder.getBindingAdapterPosition();
            CircularList list = this.items;
            kotlin.jvm.internal.Intrinsics.checkNotNull(list);
            UserNotification userNotification = (UserNotification) list.get(bindingAdapterPosition);
            LyricTextView title = notificationViewHolder.title;
            title.setText(userNotification.category);
            String str = userNotification.ownerName;
            LyricTextView description = notificationViewHolder.description;
            description.setText(str);
            Number num = userNotification.timestamp;
            LyricTextView time = notificationViewHolder.time;
            time.setText(num != null ? ProgressDialogs.formatTime(num.longValue()) : null);
            String str2 = userNotification.category;
            // A null category or ownerName throws here, after both texts were already set.
            kotlin.jvm.internal.Intrinsics.checkNotNull(str2);
            String str3 = userNotification.ownerName;
            kotlin.jvm.internal.Intrinsics.checkNotNull(str3);
            description.setVisibility(kotlin.text.StringsKt.equals(str2, str3, true) ? 8 : 0);
            String str4 = userNotification.category;
            kotlin.jvm.internal.Intrinsics.checkNotNull(str4);
            String str5 = userNotification.ownerName;
            kotlin.jvm.internal.Intrinsics.checkNotNull(str5);
            if (kotlin.text.StringsKt.equals(str4, str5, true)) {
                i2 = 2;
            }
            title.setMaxLines(i2);
            LinearLayout deleteContainer = notificationViewHolder.deleteContainer;
            CheckBox deleteCheckBox = notificationViewHolder.deleteCheckBox;
            ImageView playIcon2 = notificationViewHolder.playIcon;
            if (this.selectionMode) {
                deleteContainer.setVisibility(View.VISIBLE);
                // Detaching the listener before setChecked stops the restored dismissed state of a
                // recycled row from firing an old handler; a fresh handler is attached afterwards.
                deleteCheckBox.setOnCheckedChangeListener(null);
                deleteCheckBox.setVisibility(View.VISIBLE);
                deleteCheckBox.setChecked(userNotification.dismissed);
                // INVISIBLE rather than GONE keeps the space of the icon and arrow in the row
                // layout.
                playIcon2.setVisibility(View.INVISIBLE);
                ImageView imageView = notificationViewHolder.arrowRight;
                imageView.setVisibility(View.INVISIBLE);
                deleteCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(userNotification, 3, this));
            } else {
                VideoClipProperties videoClipProperties = userNotification.videoClip;
                // The play icon shows only when a video clip with a non-empty clip id exists.
                playIcon2.setVisibility(TextUtils.isEmpty(videoClipProperties != null ? videoClipProperties.mClipId : null) ? 8 : 0);
                // View.post queues this on the UI thread so it runs after this bind returns.
                title.post(new DispatchRunnable(notificationViewHolder, 5, this));
                deleteCheckBox.setVisibility(View.GONE);
                deleteContainer.setVisibility(View.GONE);
            }
            // The listener captures i, the position passed to this bind.
            NotificationClickListener actTimelineClickListener = new NotificationClickListener(this, notificationViewHolder, userNotification, i, 1);
            notificationViewHolder.historyContainer.setOnClickListener(actTimelineClickListener);
        } else if (viewHolder instanceof ActivitiesLoadingViewHolder) {
            (((ActivitiesLoadingViewHolder) viewHolder).progressBar).setIndeterminate(true);
        }
    }

    /**
     * Type 11 inflates the notification row and 12 the loading row. Any other type leaves the
     * holder null and ends in an UninitializedPropertyAccessException naming viewHolder, so the
     * throw after it is never reached.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder notificationViewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i != 11) {
            if (i != 12) {
                notificationViewHolder = null;
            } else {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activities_list_loading_layout, viewGroup, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …ng_layout, parent, false)");
                notificationViewHolder = new ActivitiesLoadingViewHolder(inflate);
            }
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_layout_activity_history, viewGroup, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context)\n   …y_history, parent, false)");
            notificationViewHolder = new NotificationViewHolder(inflate2);
        }
        if (notificationViewHolder != null) {
            return notificationViewHolder;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewHolder");
        throw null;
    }
}
