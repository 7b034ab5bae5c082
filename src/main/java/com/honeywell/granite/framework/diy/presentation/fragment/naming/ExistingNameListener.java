/*
 * Turns the view logic's result for a name picked from the existing-names list into UI: success
 * finishes the step through SelectDeviceNameFragment, an invalid name opens its error dialog, and
 * a duplicate only logs a warning.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import app.devicename2.DeviceNameCallback;

import logging.Logger2;

public final class ExistingNameListener implements DeviceNameCallback
{
   final SelectDeviceNameFragment fragment;

   public ExistingNameListener(SelectDeviceNameFragment param1FragmentThis$0)
   {
      super();

      this.fragment = param1FragmentThis$0;
   }

   public void onAddSuccess(String param1String)
   {
      fragment.onAddedSuccessfully();
   }

   public void onDuplicate()
   {
      Logger2.warn("OnDuplicate should not be called in DiySelectDeviceNameFragment");
   }

   public void onInValid()
   {
      fragment.showErrorDialog();
   }
}
