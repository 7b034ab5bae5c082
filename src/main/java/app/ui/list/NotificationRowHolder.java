/*
 * Caches the views of one notification row, each looked up once by id in the constructor: time,
 * title and description text, the delete checkbox and its container, the message container, and
 * the play and arrow icons. NotificationClickListener reads titleView, descriptionView, playIcon
 * and deleteCheckBox to decide whether a tap opens details or toggles the checkbox.
 */
package app.ui.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class NotificationRowHolder extends RecyclerView.ViewHolder {
    public final LyricTextView timeView;
    public final LyricTextView titleView;
    public final LyricTextView descriptionView;
    public final CheckBox deleteCheckBox;
    public final LinearLayout deleteContainer;
    public final LinearLayout historyContainer;
    public final ImageView playIcon;
    public final ImageView arrowIcon;

    public NotificationRowHolder(View view) {
        super(view);
        this.timeView = (LyricTextView)view.findViewById(R.id.view_notification_row_time);
        this.titleView = (LyricTextView)view.findViewById(R.id.view_notification_row_title);
        this.descriptionView = (LyricTextView)view.findViewById(R.id.view_notification_row_description);
        this.deleteCheckBox = (CheckBox)view.findViewById(R.id.delete_radio_btn);
        this.deleteContainer = (LinearLayout)view.findViewById(R.id.ll_delete_container);
        this.historyContainer = (LinearLayout)view.findViewById(R.id.ll_history_msg_container);
        this.playIcon = (ImageView)view.findViewById(R.id.iv_play);
        // setLabelFor makes the title the accessibility label of the delete checkbox, so screen
        // readers announce the row's title for it.
        this.titleView.setLabelFor(R.id.delete_radio_btn);
        this.arrowIcon = (ImageView)view.findViewById(R.id.iv_arrow_right);
    }
}
