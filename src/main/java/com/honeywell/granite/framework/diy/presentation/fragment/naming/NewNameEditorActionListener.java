/*
 * Submits the typed device name when the keyboard's Done action or Enter (IME_NULL) fires. Empty
 * text is ignored. Text that fails StringUtils.isValidText opens the fragment's error dialog. Any
 * other text goes to the fragment's view logic, and the result comes back through NewNameListener.
 * In each handled case the keyboard is hidden and true is returned, so the editor does not run its
 * default action.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.naming;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.devicename2.DeviceNameViewLogic;

import com.honeywell.granite.framework.presentation.utils.StringUtils;

import support.Preconditions;

public final class NewNameEditorActionListener implements TextView.OnEditorActionListener
{
   final NewDeviceNameFragment fragment;

   public NewNameEditorActionListener(NewDeviceNameFragment param1FragmentThis$0)
   {
      super();

      this.fragment = param1FragmentThis$0;
   }

   public boolean onEditorAction(TextView param1TextView, int param1Int, KeyEvent param1KeyEvent)
   {
      if ((param1Int == EditorInfo.IME_NULL) || (param1Int == EditorInfo.IME_ACTION_DONE))
      {
         String str = fragment.mDeviceNameText.getText().toString();
         if (!str.isEmpty())
         {
            if (!StringUtils.isValidText(str))
            {
               fragment.showErrorDialog();
            } else
               ((DeviceNameViewLogic)fragment.mViewLogic).onItemSelected(fragment.mDeviceNameText.getText().toString(), fragment.mListener);
         }

         Preconditions.hideKeyboard(fragment.getActivity());
         return true;
      }

      // Any other editor action is left to the TextView.
      return false;
   }
}
