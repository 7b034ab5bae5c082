/*
 * Adds swipe-to-delete to a RecyclerView through ItemTouchHelper. While a row moves, onChildDraw
 * paints a dark red background and a delete icon into the space the row uncovers. When a swipe
 * completes, onSwiped asks the listener, which must be a ConnectedServicesPartnersFragment, to
 * confirm deletion of the partner at that position in a modal dialog. The fragment's logic field
 * holds the open dialog, so each swipe first dismisses the previous one.
 */
package app.obvovik;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.solralia.ConnectedServicesPartnersFragment;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import connected.services.ConnectedServicePartner;
import connected.services.ConnectedServices;
import renrano.PinDialogClickListener;

import com.honeywell.android.lyric.R;

import java.util.List;

public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final SwipeListener swipeListener;
    public final ColorDrawable background;

    public SwipeDeleteCallback(FragmentActivity context, SwipeListener swipeListener) {
        // Drag directions 0 disables reordering; swipe directions 4 is ItemTouchHelper.LEFT, so
        // rows swipe only toward the left edge.
        super(0, 4);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(swipeListener, "swipeListener");
        this.swipeListener = swipeListener;
        // Resolved once and reused by every draw.
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.dark_red);
        this.background = new ColorDrawable(color);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.ic_icon_delete);
        // height is the vertical gap that centres the icon, reused as its inset from the row edge:
        // a 120 px row and a 48 px icon give an inset of 36, top = row top + 36, bottom = top +
        // 48.
        int height = (itemView.getHeight() - drawable.getIntrinsicHeight()) / 2;
        int top = ((itemView.getHeight() - drawable.getIntrinsicHeight()) / 2) + itemView.getTop();
        int intrinsicHeight = drawable.getIntrinsicHeight() + top;
        if (dX > 0.0f) {
            drawable.setBounds(itemView.getLeft() + height + drawable.getIntrinsicWidth(), top, itemView.getLeft() + height, intrinsicHeight);
            this.background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20, itemView.getBottom());
        } else if (dX < 0.0f) {
            drawable.setBounds((itemView.getRight() - height) - drawable.getIntrinsicWidth(), top, itemView.getRight() - height, intrinsicHeight);
            this.background.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
            // No offset: empty bounds, so no red is painted.
            this.background.setBounds(0, 0, 0, 0);
        }
        this.background.draw(c);
        drawable.draw(c);
    }

    /**
     * Returning false refuses every move.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Used both for the partner name lookup and for the dialog's click listener.
        int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
        // Any other listener type throws ClassCastException here.
        ConnectedServicesPartnersFragment connectedServicesPartnersFragment = (ConnectedServicesPartnersFragment) this.swipeListener;
        DialogFragment previousDialog = connectedServicesPartnersFragment.logic;
        if (previousDialog != null) {
            previousDialog.dismiss();
            connectedServicesPartnersFragment.logic = null;
        }
        ConnectedServices connectedServices = connectedServicesPartnersFragment.partnersData;
        ConnectedServicePartner connectedServicePartner = null;
        List<ConnectedServicePartner> partners = connectedServices != null ? connectedServices.partners : null;
        // Null when the data or its list is missing or the entry is null; an index past the list
        // end throws.
        String partnerName = (partners == null || (connectedServicePartner = partners.get(absoluteAdapterPosition)) == null) ? null : connectedServicePartner.partnerName;
        DialogParams params = new DialogParams();
        params.message = connectedServicesPartnersFragment.getString(R.string.delete_desc_confirmation_connected_service, new Object[]{partnerName});
        params.title = connectedServicesPartnersFragment.getString(R.string.delete_title_confirmation_connected_service) + " ?";
        params.buttons = new DialogButton(connectedServicesPartnersFragment.getString(R.string.dialog_delete_button), connectedServicesPartnersFragment.getString(R.string.cancel_txt), null);
        (connectedServicesPartnersFragment.logic = MessageDialogFragment.newInstance(params)).setCancelable(false);
        // The dialog is not cancelable, so the user must press one of its buttons.
        MessageDialogFragment dialog = connectedServicesPartnersFragment.logic;
        if (dialog != null) {
            dialog.dialogListener = new PinDialogClickListener(connectedServicesPartnersFragment, absoluteAdapterPosition, 1);
        }
        if (dialog != null) {
            dialog.show(connectedServicesPartnersFragment.requireActivity().getSupportFragmentManager(), "connected_service_delete_error", true);
        }
    }
}
