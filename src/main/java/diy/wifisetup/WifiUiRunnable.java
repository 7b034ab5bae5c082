/*
 * Carries out a UI-thread step for WifiNetworkListFragment, chosen by an action number. Action 0
 * rebuilds the network list from the view logic, action 1 hides the progress bar, and any other
 * value closes the setup and clears the shared state. The fragment's callbacks build it with 0 or
 * 1.
 */
package diy.wifisetup;

import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import java.util.Iterator;

import app.analytics7.DiyHomeWifiTracker;
import app.diy.model.OptionItem2;
import app.diyconfig.ConfigQuestionStore;
import app.ui.progress.ProgressDialogs;
import app.wifi.model.WifiNetwork;

import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;

import support.Preconditions;

import wifi2.WifiSession;

import logging.Logger2;

public final class WifiUiRunnable implements Runnable {
    public final int action;
    public final WifiNetworkListFragment fragment;

    public WifiUiRunnable(WifiNetworkListFragment fragment, int n) {
        this.action = n;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int n = this.action;
        WifiNetworkListFragment fragment = this.fragment;
        switch (n) {
            // Dismisses any progress dialog, finishes the setup activity, then resets the shared
            // state and disconnects the Wi-Fi session.
            default:
                ProgressDialogs.dismiss();
                ((DiyBaseActivity) fragment.getActivity()).finishDIY();
                DiySetupState.mSharedInstance.resetData();
                ConfigQuestionStore.INSTANCE.reset();
                Logger2.log( " All config models/ble cleared." );
                WifiSession.instance.disconnect();
                return;
            case 1: 
                // Actions 0 and 1 do nothing once the activity is destroyed, so a late scan result
                // does not touch dead views.
                if (fragment.isActivityDestroyed()) return;
                fragment.hideProgressbar();
                return;
            case 0: 
                if (fragment.isActivityDestroyed()) return;
                // Cleared before refilling so repeated scans don't leave duplicate rows.
                fragment.mWifiList.clear();
                Iterator iterator = ((ConnectToWifiLogic)fragment.mViewLogic).getDeviceNetworkList().iterator();
                while (iterator.hasNext()) {
                    WifiNetwork wifiNetwork = (WifiNetwork)iterator.next();
                    // The label is the formatted SSID and the row data is the network itself,
                    // which onItemSelected reads back.
                    fragment.mWifiList.add(new OptionItem2(Preconditions.formatSsid(wifiNetwork.getSSID()), wifiNetwork));
                }
                fragment.hideProgressbar();
                // The adapter gets the new list and then is told to redraw it.
                fragment.mWifiSelectionAdapter.setData(fragment.mWifiList);
                fragment.mWifiSelectionAdapter.notifyDataSetChanged();
                DiyHomeWifiTracker.getInstance().initHomeWifi();
                fragment.showAddNetworkOption();
                fragment.updateActivityUI();
                fragment.mWifiList.size();
        }
    }
}
