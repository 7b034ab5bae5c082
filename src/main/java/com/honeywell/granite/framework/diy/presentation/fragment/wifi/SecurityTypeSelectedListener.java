/*
 * Handles a security-type pick on the add-network spinner. It first lets the fragment redraw the
 * password area, then stores the chosen SecurityType on the fragment's WifiNetwork, which
 * onNextButtonClicked later reads.
 */
package com.honeywell.granite.framework.diy.presentation.fragment.wifi;

import android.view.View;
import android.widget.AdapterView;

import app.wifi.model.SecurityType;

import logging.Logger2;

public final class SecurityTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
   final WifiAddNetworkFragment fragment;

   public SecurityTypeSelectedListener(WifiAddNetworkFragment param1FragmentThis$0)
   {
      super();
      this.fragment = param1FragmentThis$0;
   }

   public void onItemSelected(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long)
   {
      fragment.updateUI();
      // The position indexes mSupportedSecurityTypes directly, which works because the spinner's
      // adapter was built from that list in the same order.
      SecurityType securityType = fragment.mSupportedSecurityTypes.get(param1Int);

      Logger2.debug("Selected Security type : " + securityType);
      fragment.mWifiNetwork.setSecurityType(securityType);
   }

   public void onNothingSelected(AdapterView<?> param1AdapterView)
   {
   }
}
