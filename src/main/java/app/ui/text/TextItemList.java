package app.ui.text;

import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activityhistory.ActivityHistoryFragment;
import app.adapter2.CheckedChangeHandler;
import app.dispatch.DispatchTask;
import app.notification5.UserNotification;
import app.ui.list.NotificationClickListener;
import app.ui.list.NotificationRowHolder;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;

/**
 * Rows of the activity history (messages) list of {@link ActivityHistoryFragment}: one row per
 * loaded UserNotification. In edit mode each row shows its delete checkbox; checked rows keep
 * their expiry in selectedIds, which the delete button sends.
 */
public final class TextItemList extends RecyclerView.Adapter<NotificationRowHolder> {
    /** The screen the rows report to (row taps, selection changes). */
    public final ActivityHistoryFragment listener;
    public CircularList items;
    /** True while the delete checkboxes are shown. */
    public boolean editMode;
    /** Expiry values (Long) of the checked rows. */
    public final ArrayList selectedIds = new ArrayList();

    public TextItemList(ActivityHistoryFragment fragment) {
        this.listener = fragment;
    }

    /**
     * True only when the last laid-out line is cut with an ellipsis; false before layout.
     */
    public final boolean isEllipsized(LyricTextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = layout.getLineCount();
        return lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0;
    }

    /**
     * Clears the selection; with selected, every loaded item with an expiry is selected.
     */
    public final void setAllSelected(boolean selected) {
        selectedIds.clear();
        if (selected && items != null) {
            for (Object item : items) {
                Long expiry = ((UserNotification) item).expiry;
                if (expiry != null) {
                    selectedIds.add(expiry);
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final NotificationRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_activity_history, parent, false);
        return new NotificationRowHolder(row);
    }

    @Override
    public final void onBindViewHolder(NotificationRowHolder holder, int position) {
        UserNotification notification = (UserNotification) items.get(position);
        holder.titleView.setText(notification.category);
        holder.descriptionView.setText(notification.ownerName);
        holder.timeView.setText(ProgressDialogs.formatTimestamp(notification.timestamp));
        // A description equal to the title is hidden, and the title gets its two lines.
        boolean sameText = notification.category != null
                && notification.category.equalsIgnoreCase(notification.ownerName);
        holder.descriptionView.setVisibility(sameText ? View.GONE : View.VISIBLE);
        holder.titleView.setMaxLines(sameText ? 2 : 1);
        if (editMode) {
            holder.deleteContainer.setVisibility(View.VISIBLE);
            // The old listener goes first, so restoring the checked state fires nothing.
            holder.deleteCheckBox.setOnCheckedChangeListener(null);
            holder.deleteCheckBox.setVisibility(View.VISIBLE);
            holder.deleteCheckBox.setChecked(notification.dismissed);
            holder.playIcon.setVisibility(View.INVISIBLE);
            holder.arrowIcon.setVisibility(View.INVISIBLE);
            holder.deleteCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1, notification));
        } else {
            String clipId = notification.videoClip != null ? notification.videoClip.mClipId : null;
            holder.playIcon.setVisibility(TextUtils.isEmpty(clipId) ? View.GONE : View.VISIBLE);
            // The arrow needs the title's layout, so it is set once the title is laid out.
            holder.titleView.post(new DispatchTask(this, 18, holder));
            holder.deleteCheckBox.setVisibility(View.GONE);
            holder.deleteContainer.setVisibility(View.GONE);
        }
        holder.historyContainer.setOnClickListener(
                new NotificationClickListener(this, holder, notification, position, 0));
    }
}
