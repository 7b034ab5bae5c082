/*
 * Holds the views of one swipe-delete row built by EmailInviteAdapter: the foreground layout and
 * three text views, plus the adapter that created it.
 */
package app.alerts.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwipeDeleteViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;
    public final LyricTextView subText;
    public final LyricTextView secondaryText;

    public final RelativeLayout foregroundLayout;

    public final EmailInviteAdapter adapter;

    public SwipeDeleteViewHolder(EmailInviteAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.foregroundLayout = itemView.findViewById(R.id.foreground_layout);
        this.primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);

        // The click listener is registered once here rather than on bind. It is built from this
        // holder, the constant 7 and the adapter, so it follows the holder through every rebind.
        this.itemView.setOnClickListener(new androidx.appcompat.widget.ListRowClickListener(this,7,adapter));
    }
}
