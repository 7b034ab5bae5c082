/*
 * Reacts to a choice in a Wi-Fi connect fragment's security-type spinner by refreshing the
 * fragment's password UI and then recording the chosen type on its pending network.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.view.View;
import android.widget.AdapterView;

import logging.Logger2;
import app.wifi.model.SecurityType;

public final class SecurityTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final WifiConnectFragment fragment;

    public SecurityTypeSelectedListener(WifiConnectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.updateUI();
        // The spinner position indexes mSupportedSecurityTypes directly, which only works because
        // the spinner labels are built from that list in the same order.
        SecurityType securityType = this.fragment.mSupportedSecurityTypes.get(position);
        Logger2.info("[DIYREG-CloudConnection]", "Selected security type: " + securityType.name());
        this.fragment.mBleWifiNetwork.setSecurityType(securityType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }
}
