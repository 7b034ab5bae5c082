/*
 * Runs the Wi-Fi discovery step by taking the shared communication logic at construction and, in
 * onStart, registering its CloudSocketListener on it before the base start runs. getDeviceNetworks
 * only sends the request. The reply comes back through the listener, which stores the filtered
 * list here and notifies the callback given to setDiyWifiDiscoveryCallback. If that callback is
 * not set when a reply arrives, the list is still stored but no one is notified.
 */
package com.honeywell.granite.framework.diy.common.connecttowifi.domain;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiDiscoveryFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.List;

import app.wifi.model.WifiNetwork;
import diy.device.session.DeviceListener;
import logging.Logger2;
import wifi.setup.WifiListener;

public class ConnectToWifiLogic extends DiyStepLogic {

    protected CommonCommunicationLogic mCommunicationLogic;
    protected WifiListener mDiyWifiDiscoveryCallback;
    private List<WifiNetwork> mDeviceNetworkList;

    /**
     * Built with this during field setup, so each logic owns one listener that reports into it;
     * onStart is what attaches it.
     */
    private final DeviceListener mDiySocketCommunicationListener = new CloudSocketListener(this);

    public ConnectToWifiLogic(DiySection section) {
        super(section);
        mCommunicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    }

    public void getDeviceNetworks() {
        mCommunicationLogic.sendAvailableNetworksRequest();
    }

    /**
     * Passes the list through unchanged; since the listener calls this on every network-list
     * reply, an override can narrow what gets stored.
     */
    public List<WifiNetwork> filterConfiguredNetworks(List<WifiNetwork> deviceNetworkList) {
        return deviceNetworkList;
    }

    public List<WifiNetwork> getDeviceNetworkList() {
        return mDeviceNetworkList;
    }

    public void setDeviceNetworkList(List<WifiNetwork> deviceNetworkList) {
        mDeviceNetworkList = deviceNetworkList;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new WifiDiscoveryFragment();
    }

    @Override
    public void onStart() {
        Logger2.debug("[DIYREG-CloudConnection]", "onStart");

        // Attaching the listener before super.onStart puts it in place before the base step start
        // runs.
        mCommunicationLogic.setDiySocketCommunicationListener(mDiySocketCommunicationListener);
        super.onStart();
    }

    /**
     * Empty here, so remote configuration forwarded by the listener is dropped unless a subclass
     * overrides this.
     */
    public void onRemoteConfigReceived(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {

    }

    public void setDiyWifiDiscoveryCallback(WifiListener callback) {
        mDiyWifiDiscoveryCallback = callback;
    }
}
