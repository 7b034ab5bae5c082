/*
 * Caches the views of one activity-history row for ActivityHistoryAdapter, which binds the title,
 * description and time texts and switches between two modes. Selection mode shows deleteContainer
 * and deleteCheckBox and hides playIcon and arrowRight. Normal mode hides the delete views and
 * shows playIcon only for rows that have a video clip. In both modes historyContainer gets the
 * row's click listener.
 */
package app.obvovik;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowRight;
    /**
     * In selection mode its checked state mirrors the notification's dismissed flag.
     */
    public final CheckBox deleteCheckBox;
    public final LinearLayout deleteContainer;
    public final LyricTextView description;
    public final LinearLayout historyContainer;
    public final ImageView playIcon;
    public final LyricTextView time;
    public final LyricTextView title;

    /**
     * Every lookup is null-checked, so the row layout must contain all eight ids or construction
     * throws a NullPointerException.
     */
    public NotificationViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.view_notification_row_time);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.view_notification_row_time)");
        this.time = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.view_notification_row_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.v…w_notification_row_title)");
        this.title = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.view_notification_row_description);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.v…fication_row_description)");
        this.description = (LyricTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.delete_radio_btn);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.delete_radio_btn)");
        this.deleteCheckBox = (CheckBox) findViewById4;
        View findViewById5 = view.findViewById(R.id.ll_delete_container);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.ll_delete_container)");
        this.deleteContainer = (LinearLayout) findViewById5;
        View findViewById6 = view.findViewById(R.id.ll_history_msg_container);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.ll_history_msg_container)");
        this.historyContainer = (LinearLayout) findViewById6;
        View findViewById7 = view.findViewById(R.id.iv_play);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.iv_play)");
        this.playIcon = (ImageView) findViewById7;
        // Makes the title the accessibility label of the delete checkbox, so screen readers use
        // the row title for it; title must already be assigned before this call.
        this.title.setLabelFor(R.id.delete_radio_btn);
        View findViewById8 = view.findViewById(R.id.iv_arrow_right);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.iv_arrow_right)");
        this.arrowRight = (ImageView) findViewById8;
    }
}
