package holders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * One invited e-mail user row of the valve's alert contacts (InviteEmailFragment): the e-mail, its
 * invitation status, and the foreground layout that the swipe-to-delete handling moves.
 */
public final class InvitedUserHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;
    public final LyricTextView subText;
    public final LyricTextView secondaryText;
    public final RelativeLayout foregroundLayout;

    public InvitedUserHolder(View itemView) {
        super(itemView);
        this.foregroundLayout = itemView.findViewById(R.id.foreground_layout);
        this.primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    }
}
