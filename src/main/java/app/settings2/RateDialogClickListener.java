/*
 * Handles the thank-you dialog's buttons: action 0 closes it, and any other value opens this app's
 * store page and then closes it. Both record a RateMyAppEvent action and dismiss through the
 * dialog's dismissListener. Once that listener is cleared, neither records the event or closes
 * anything, though continue still opens the store.
 */
package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import analytics.events.RateMyAppEvent;
import analytics.events.RatingAction;
import logging.Logger2;
import support.Preconditions;

public final class RateDialogClickListener implements View.OnClickListener {
  public final int actionType;

  public final RateAppThankYouDialogFragment dialog;

  public RateDialogClickListener(
          RateAppThankYouDialogFragment dialog, int actionType) {
    this.actionType = actionType;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    int actionType = this.actionType;
    RateAppThankYouDialogFragment dialog = this.dialog;
    DialogFragment fragment;
    switch (actionType) {
      case 0:
        Preconditions.checkNotNullParameter(dialog, "this$0");
        if (dialog.dismissListener != null) {
          RateMyAppEvent.getInstance().rateApp(RatingAction.CLOSETHANKSMESSAGE);
          DialogDismissListener dismissCallback = dialog.dismissListener;
          if (dismissCallback != null) {
            fragment = dismissCallback.owner.thankYouDialog;
            if (fragment != null) {
              fragment.dismiss();
              return;
            }
            return;
          }
          return;
        }
        return;
      default:
        Preconditions.checkNotNullParameter(dialog, "this$0");
        Logger2.debug("h0", "Continue to add feedback to google store");
        // Tries the store-app URI first. If no installed app handles it, the
        // ActivityNotFoundException switches to the web store page, and the error is logged after
        // that launch.
        try {
          Intent storeIntent = dialog.buildStoreIntent("market://details");
          FragmentActivity activity = dialog.requireActivity();
          activity.startActivity(storeIntent);
        } catch (ActivityNotFoundException exception) {
          Intent intent = dialog.buildStoreIntent(
                  "https://play.google.com/store/apps/details");
          FragmentActivity fallbackActivity = dialog.requireActivity();
          fallbackActivity.startActivity(intent);
          Logger2.error("rateLyricApp(): " + exception.getMessage(), exception);
        }
        // The store is opened before this check, so it launches even when the listener is gone.
        if (dialog.dismissListener != null) {
          RateMyAppEvent.getInstance().rateApp(RatingAction.CONTINUETOAPPSTORE);
          DialogDismissListener dismissCallback = dialog.dismissListener;
          if (dismissCallback != null) {
            fragment = dismissCallback.owner.thankYouDialog;
            if (fragment != null) {
              fragment.dismiss();
              return;
            }
            return;
          }
          return;
        }
        return;
    }
  }
}
