/*
 * Turns the view logic's result for a typed name into UI: success advances through the fragment, a
 * duplicate shows the duplicate-name long toast, and an invalid name opens the fragment's error
 * dialog.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import app.devicename2.DeviceNameCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

public final class NewNameListener implements DeviceNameCallback
{
   final NewDeviceNameFragment fragment;

   public NewNameListener(NewDeviceNameFragment param1FragmentThis$0)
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
      ToastUtils.showLongToast(this.fragment.getString(R.string.diy_naming_dup_name_error_msg));
   }

   public void onInValid()
   {
      fragment.showErrorDialog();
   }
}
