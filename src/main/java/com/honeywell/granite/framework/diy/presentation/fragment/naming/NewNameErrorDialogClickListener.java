/*
 * Closes the typed-name error dialog from NewDeviceNameFragment when OK is pressed. Negative and
 * neutral clicks are ignored, because that dialog carries only an OK label and cannot be
 * cancelled.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class NewNameErrorDialogClickListener
   implements DialogListener
{
   final NewDeviceNameFragment fragment;
   final MessageDialogFragment messageDialog;

   public NewNameErrorDialogClickListener(NewDeviceNameFragment param1FragmentThis$0, MessageDialogFragment param1MessageDialogFragment)
   {
      super();

      this.fragment = param1FragmentThis$0;
      this.messageDialog = param1MessageDialogFragment;
   }

   public void doNegativeClick()
   {

   }

   public void doNeutralClick()
   {

   }

   public void doPositiveClick()
   {
      messageDialog.dismissDialog();
   }
}
