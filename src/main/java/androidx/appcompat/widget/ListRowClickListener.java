package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;

import alerts4.EmailContactFragment;
import app.alerts.ui.EmailInviteAdapter;
import app.alerts.ui.SwipeDeleteViewHolder;
import app.camera.settings2.CameraPlaceholderItem;
import app.camera.settings3.SoundDetectionFragment;
import app.camera2.CameraSolutionCardFragment;
import app.camera2.CameraToggleHandler;
import app.list2.ItemAdapter;
import app.list2.SettingsListAdapter;
import app.ui.list.CountryClipAdapter;
import wld.EmailInvite;

/**
 * Project class under a shrunk name: the row click listener of several lists; its kind picks the
 * list, and the clicked row is resolved from the holder's position when the click happens.
 * <ul>
 *   <li>3: SettingsListAdapter (sound detection): the tapped sensitivity row becomes the only
 *       checked one and goes to the screen, which saves it.</li>
 *   <li>4: ItemAdapter (the camera card's clip list): the tapped clip's thumbnail opens the clip
 *       player (ClipListActivity) at that clip, with the card's clip filter and page count; the
 *       page count comes back under request code 10001.</li>
 *   <li>6: CountryClipAdapter (ClipListActivity's clips): the tapped thumbnail plays that clip.</li>
 *   <li>7: SwipeDeleteViewHolder (e-mail invites): the tapped invite becomes the screen's selected
 *       invite.</li>
 * </ul>
 */
public final class ListRowClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ListRowClickListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                SettingsListAdapter adapter = (SettingsListAdapter) this.owner;
                int position = ((RecyclerView.ViewHolder) this.target).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CameraPlaceholderItem picked = (CameraPlaceholderItem) adapter.items.get(position);
                // Sensitivity rows are one choice: only the tapped one stays checked.
                for (Object row : adapter.items) {
                    CameraPlaceholderItem item = (CameraPlaceholderItem) row;
                    if (item.type == picked.type) {
                        item.visible = item == picked;
                    }
                }
                adapter.notifyDataSetChanged();
                ((SoundDetectionFragment) adapter.listener).onItemSelected(picked);
                return;
            }
            case 4: {
                ItemAdapter adapter = (ItemAdapter) this.owner;
                int position = ((RecyclerView.ViewHolder) this.target).getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CameraSolutionCardFragment fragment = ((CameraToggleHandler) adapter.listener).fragment;
                Intent intent = new Intent(fragment.getActivity(), ClipListActivity.class);
                intent.putExtra("camera_id", (String) adapter.source);
                intent.putExtra("item_selected_position", position);
                intent.putExtra("clip_tag", fragment.clipFilter);
                intent.putExtra("page_count", fragment.pageCount);
                fragment.startActivityForResult(intent, 10001);
                return;
            }
            case 6: {
                CountryClipAdapter adapter = (CountryClipAdapter) this.owner;
                int position = ((RecyclerView.ViewHolder) this.target).getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    ((ClipListActivity) adapter.items).playVideoAtIndex(position);
                }
                return;
            }
            default: {
                SwipeDeleteViewHolder holder = (SwipeDeleteViewHolder) this.owner;
                EmailInviteAdapter adapter = (EmailInviteAdapter) this.target;
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                EmailInvite invite = adapter.items.get(position);
                EmailContactFragment fragment = (EmailContactFragment) adapter.listener;
                fragment.selectedInvite = invite;
                fragment.selectedEmail = invite.email;
                return;
            }
        }
    }
}
