/*
 * Shows a list of email invites as swipe-delete rows. onCreateViewHolder inflates one row layout
 * for every view type and wraps it in a SwipeDeleteViewHolder. onBindViewHolder fills that row
 * from the invite at its position: the address, then a status string, with the secondary text
 * hidden. The row count is the size of the list given to the constructor.
 */
package app.alerts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CircularList;

import wld.EmailInvite;

import alertsui.SwipeDeleteListener;

import java.util.List;

public final class EmailInviteAdapter extends RecyclerView.Adapter {

    public final List<EmailInvite> items;
    public final SwipeDeleteListener listener;

    public EmailInviteAdapter(CircularList<EmailInvite> items, SwipeDeleteListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only ever returns a SwipeDeleteViewHolder.
        SwipeDeleteViewHolder viewHolder = (SwipeDeleteViewHolder) holder;
        EmailInvite invite = items.get(pos);
        viewHolder.primaryText.setText(invite.email);
        viewHolder.primaryText.setMaxLines(3);

        Context context = AppContext.instance.getContext();

        int statusRes;
        // ACCEPTED and REJECTED get their own strings and every other status shows as pending; a
        // null status throws NullPointerException at the switch.
        switch (invite.status) {
            case ACCEPTED:
                statusRes = R.string.wld_email_status_accepted;
                break;
            case REJECTED:
                statusRes = R.string.wld_email_status_rejected;
                break;
            default:
                statusRes = R.string.wld_email_status_pending;
                break;
        }
        String statusText = context.getString(statusRes);

        viewHolder.subText.setText(statusText);
        viewHolder.secondaryText.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.instance.getContext())
                .inflate(R.layout.list_item_textview_with_swipe_delete, parent, false);
        return new SwipeDeleteViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
