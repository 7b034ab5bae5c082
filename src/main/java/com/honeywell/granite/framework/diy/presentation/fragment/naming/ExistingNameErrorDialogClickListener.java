/*
 * Dismisses the device-name error dialog opened by SelectDeviceNameFragment when its OK button is
 * pressed. The negative and neutral callbacks do nothing.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import app.camera.overlay.MessageDialogFragment;
import ui.dialog.DialogListener;

public final class ExistingNameErrorDialogClickListener
   implements DialogListener
{
   final SelectDeviceNameFragment fragment;
   final MessageDialogFragment messageDialog;

   public ExistingNameErrorDialogClickListener(SelectDeviceNameFragment param1FragmentThis$0, MessageDialogFragment param1MessageDialogFragment)
   {
      super();

      this.fragment = param1FragmentThis$0;
      this.messageDialog = param1MessageDialogFragment;
   }

   /**
    * No action here, because the dialog is built with only an OK label and cannot be cancelled.
    */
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
