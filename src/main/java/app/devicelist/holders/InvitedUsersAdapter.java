/*
 * Shows each invited e-mail user as a swipe-delete row: onCreateViewHolder inflates the row layout
 * into an InvitedUserHolder, and onBindViewHolder fills it by position from items with the address
 * and a status line. The adapter holds the given list itself, so removing an entry from items and
 * notifying the adapter shrinks the visible list.
 */
package app.devicelist.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import java.util.List;

import app.devicestate.InvitationStatus;
import caspian.models.KtInvitedEmailUser;
import holders.InvitedUserHolder;

/**
 * The users invited by e-mail to the valve's alerts (InviteEmailFragment): each row shows the
 * e-mail and its invitation status; InviteSwipeCallback removes a swiped row from items.
 */
public final class InvitedUsersAdapter extends RecyclerView.Adapter<InvitedUserHolder> {

    public final List items;
    public final InviteEmailView view;

    public InvitedUsersAdapter(List items, InviteEmailView view) {
        this.items = items;
        this.view = view;
    }

    @Override
    public InvitedUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_textview_with_swipe_delete, parent, false);
        return new InvitedUserHolder(row);
    }

    @Override
    public void onBindViewHolder(InvitedUserHolder holder, int position) {
        // Every element of items must be a KtInvitedEmailUser, since the raw list is cast for each
        // row.
        KtInvitedEmailUser user = (KtInvitedEmailUser) items.get(position);
        holder.primaryText.setText(user.inviteeEmail);
        holder.primaryText.setMaxLines(3);
        Context context = holder.itemView.getContext();
        int statusRes;
        // Only ACCEPTED and REJECTED get their own text; any other status, null included, reads as
        // pending.
        if (user.inviteStatus == InvitationStatus.ACCEPTED) {
            statusRes = R.string.wld_email_status_accepted;
        } else if (user.inviteStatus == InvitationStatus.REJECTED) {
            statusRes = R.string.wld_email_status_rejected;
        } else {
            statusRes = R.string.wld_email_status_pending;
        }
        holder.subText.setText(context.getString(statusRes));
        // The secondary line is hidden on every bind, so only the address and the status show.
        holder.secondaryText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
