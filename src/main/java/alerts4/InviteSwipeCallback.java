/*
 * Adds left swipe-to-delete to two invite lists, picking behaviour by the mode fixed in the
 * constructor. Mode 0 serves EmailContactFragment rows held by SwipeDeleteViewHolder, and mode 1
 * serves InviteEmailFragment rows held by InvitedUserHolder. Drawing and clearing move only the
 * row's foregroundLayout, through DeviceHelper.sentinelT. onSwiped reads the swiped item, shows a
 * progress dialog, starts the server delete and removes the row from the adapter at once, without
 * waiting for the reply.
 */
package alerts4;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.alerts.ui.EmailInviteAdapter;
import app.alerts.ui.SwipeDeleteViewHolder;
import app.api.HomeApiFacade;
import app.caspian.CaspianAlertsCallback;
import app.caspian.TestModeViewModel;
import app.caspian.settings.InviteEmailFragment;
import app.caspian.settings.StatusObserver;
import app.card.SortableCard;
import holders.InvitedUserHolder;
import app.devicelist.holders.InvitedUsersAdapter;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import alerts3.InviteUsersCallback;
import caspian.models.KtInvitedEmailUser;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.crash.report.DeviceHelper;
import org.json.JSONArray;
import support.Preconditions;

public final class InviteSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * 0 for the email contacts screen, 1 for the invite email screen; the fragment field holds the
     * matching fragment type for the casts in onSwiped.
     */
    public final int mode;
    public final BaseLocationFragment fragment;

    public InviteSwipeCallback(EmailContactFragment contactsFragment) {
        // Drag directions 0 and swipe directions 4, which is ItemTouchHelper.LEFT, so rows can
        // only be swiped left and never dragged.
        super(0, 4);

        this.mode = 0;
        this.fragment = contactsFragment;
    }

    public InviteSwipeCallback(InviteEmailFragment inviteEmailFragment) {
        super(0, 4);

        this.mode = 1;
        this.fragment = inviteEmailFragment;
    }

    // Resets the row's foreground view once the interaction ends.
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        DeviceHelper helper = DeviceHelper.sentinelT;
        switch (mode) {
            case 0:
                helper.resetElevation(((SwipeDeleteViewHolder) viewHolder).foregroundLayout);
                return;
            default:
                Preconditions.checkNotNullParameter(recyclerView, "recyclerView");
                Preconditions.checkNotNullParameter(viewHolder, "viewHolder");
                helper.resetElevation(((InvitedUserHolder) viewHolder).foregroundLayout);
        }
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns the swipe directions given to the constructor, LEFT.
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    // Draws the row's foreground view while it is being swiped.
    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        DeviceHelper helper = DeviceHelper.sentinelT;
        switch (this.mode) {
            case 0:
                helper.onItemDraw(recyclerView, ((SwipeDeleteViewHolder) viewHolder).foregroundLayout, f, f2, z);
                return;
            default:
                Preconditions.checkNotNullParameter(canvas, "c");
                Preconditions.checkNotNullParameter(recyclerView, "recyclerView");
                Preconditions.checkNotNullParameter(viewHolder, "viewHolder");
                helper.onItemDraw(recyclerView, ((InvitedUserHolder) viewHolder).foregroundLayout, f, f2, z);
        }
    }

    @Override
    public final void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        switch (this.mode) {
            case 0:
                RelativeLayout foregroundLayout = ((SwipeDeleteViewHolder) viewHolder).foregroundLayout;
                return;
            default:
                Preconditions.checkNotNullParameter(canvas, "c");
                Preconditions.checkNotNullParameter(recyclerView, "recyclerView");
                Preconditions.checkNotNullParameter(viewHolder, "viewHolder");
                InvitedUserHolder invitedUserHolder = (InvitedUserHolder) viewHolder;
        }
    }

    /**
     * With no drag directions configured, ItemTouchHelper starts no drag, so this return value
     * does not reorder rows.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                Preconditions.checkNotNullParameter(recyclerView, "recyclerView");
                Preconditions.checkNotNullParameter(viewHolder, "viewHolder");
                return true;
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        switch (this.mode) {
            case 0:
                if (viewHolder != null) {
                    SwipeDeleteViewHolder swipeDeleteViewHolder = (SwipeDeleteViewHolder) viewHolder;
                }
                return;
            default:
                if (viewHolder != null) {
                    InvitedUserHolder invitedUserHolder = (InvitedUserHolder) viewHolder;
                }
        }
    }

    // Deletes the swiped invitation on the server and removes it from the list.
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int i = this.mode;
        BaseLocationFragment baseLocationFragment = this.fragment;
        switch (i) {
            case 0:
                // The position is taken before the adapter changes, so it indexes the item that
                // was swiped.
                int adapterPosition = viewHolder.getAdapterPosition();
                EmailContactFragment contactsFragment = (EmailContactFragment) baseLocationFragment;
                contactsFragment.selectedInvite = ((EmailInviteAdapter) contactsFragment.contactList.getAdapter()).items.get(adapterPosition);
                String string = contactsFragment.getString(R.string.str_loading);
                ProgressDialogs.show(contactsFragment.getContext(), string, true);
                String str = contactsFragment.accountId;
                // The server delete is keyed by the invite's id under the fragment's accountId.
                int i2 = contactsFragment.selectedInvite.id;
                InviteUsersCallback inviteUsersCallback = new InviteUsersCallback();
                GraniteRestFacade facade = new GraniteRestFacade();
                inviteUsersCallback.view = contactsFragment;
                facade.deleteInvitedEmailNotificationUsers(str, i2, inviteUsersCallback);
                EmailInviteAdapter emailInviteAdapter = contactsFragment.contactAdapter;
                adapterPosition = viewHolder.getAdapterPosition();
                // The row is removed at once; the delete request's result arrives later through
                // InviteUsersCallback.
                emailInviteAdapter.items.remove(adapterPosition);
                // notifyItemRemoved with the same position lets the RecyclerView animate just this
                // row away.
                emailInviteAdapter.notifyItemRemoved(adapterPosition);
                return;
            default:
                Preconditions.checkNotNullParameter(viewHolder, "viewHolder");
                int position = viewHolder.getAdapterPosition();
                InviteEmailFragment inviteEmailFragment = (InviteEmailFragment) baseLocationFragment;
                RecyclerView recyclerView = inviteEmailFragment.contactsList;
                Preconditions.checkNotNull(recyclerView);
                InvitedUsersAdapter adapter = (InvitedUsersAdapter) recyclerView.getAdapter();
                Preconditions.checkNotNull(adapter);
                // Read from the adapter of contactsList; the removal below goes through the
                // fragment's adapter field.
                Object obj = adapter.items.get(position);
                Preconditions.checkNotNullExpressionValue(obj, "mInviteEmailUserList[position]");
                KtInvitedEmailUser inviteEmailUser = (KtInvitedEmailUser) obj;
                String string2 = inviteEmailFragment.getString(R.string.str_loading);
                ProgressDialogs.show(inviteEmailFragment.getContext(), string2, true);
                // The server delete needs caspianDevice, its subtitle, the invitee email and
                // viewModel all to be non-null. If any is null, the row is still removed locally
                // and the progress dialog is still shown, but no request is sent.
                SortableCard sortableCard = inviteEmailFragment.caspianDevice;
                if (sortableCard != null) {
                    String str2 = sortableCard.subtitle;
                    if (str2 != null) {
                        String str3 = inviteEmailUser.inviteeEmail;
                        if (str3 != null && inviteEmailFragment.viewModel != null) {
                            TestModeViewModel testModeViewModel = new TestModeViewModel();
                            HomeApiFacade homeApiFacade = new HomeApiFacade();
                            JSONArray jSONArray = new JSONArray();
                            jSONArray.put(str3);
                            homeApiFacade.deleteEmailInvitations(str2, jSONArray.toString(), new CaspianAlertsCallback(testModeViewModel, 0), true);
                            LiveData statusData = testModeViewModel.statusData;
                            if (statusData != null) {
                                // A fresh TestModeViewModel carries the delete status, observed
                                // with the fragment as lifecycle owner.
                                statusData.observe(inviteEmailFragment, new StatusObserver(inviteEmailFragment, 0));
                            }
                        }
                    }
                }
                InvitedUsersAdapter invitedUsersAdapter = inviteEmailFragment.adapter;
                Preconditions.checkNotNull(invitedUsersAdapter);
                // The position is read again before removal, so it indexes the swiped row at that
                // moment.
                position = viewHolder.getAdapterPosition();
                invitedUsersAdapter.items.remove(position);
                invitedUsersAdapter.notifyItemRemoved(position);
        }
    }
}
