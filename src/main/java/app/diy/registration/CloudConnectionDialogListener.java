/*
 * Handles button clicks on a cloud-connection message dialog shown for ConnectToWifiFragment; only
 * the positive button acts, and the mode set at construction decides what it does.
 */
package app.diy.registration;

import app.camera.overlay.MessageDialogFragment;
import logging.Logger2;
import ui.dialog.DialogListener;

public final class CloudConnectionDialogListener implements DialogListener {
   public final int mode;
   public final ConnectToWifiFragment owner;
   public final MessageDialogFragment dialog;

   public CloudConnectionDialogListener( ConnectToWifiFragment owner, MessageDialogFragment dialog, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void doNeutralClick() {
   }

   @Override
   public final void doNegativeClick() {
   }

   @Override
   public final void doPositiveClick() {

      // Mode 0 cancels the DIY flow on the owner before dismissing, while any other mode only
      // dismisses the dialog.
      switch (mode) {
         case 0: {
            Logger2.log("[DIYREG-CloudConnection]", "View Action -> OK");
            owner.onDIYCanceled();
            dialog.dismiss();
            break;
         }
         default: {
            Logger2.log("[DIYREG-CloudConnection]", "View Action -> Close");
            dialog.dismiss();
            break;
         }
      }

   }
}
