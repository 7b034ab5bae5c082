package diy.wifi;

import androidx.annotation.NonNull;

import app.diy.wifi4.DiyCaspianWifiDiscoveryFragment;
import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import logging.Logger2;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wi-Fi discovery step of the Caspian setup flow.
 */

public class WifiDiscoveryViewLogic extends ConnectToWifiLogic implements HandlerCompleteListener {

    /**
     * Protected, so instances are created inside this package, such as by
     * ConnectHomeWifiFlowLogic.
     */
    protected WifiDiscoveryViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DiyCaspianWifiDiscoveryFragment();
    }

    @Override
    public void onHandlerUtilitComplete(final String operation) {

            Logger2.verbose("DiyCaspianDorviTixViewLogic", "callback null data");




    }

    @Override
    public void onRemoteConfigReceived(@NonNull RemoteConfiguration remoteConfiguration) {
        Logger2.log("onRemoteConfiguration");
        Logger2.log("null data");
    }

    @Override
    public void onStart() {
        // The BLE communication logic is assigned before super.onStart() runs, so it is in place
        // for the base start.
        mCommunicationLogic = DiySetupState.mSharedInstance.getBleCommLogic();
        DelayedTaskScheduler delayedTaskScheduler = new DelayedTaskScheduler(this);
        super.onStart();
    }

    /**
     * Drops networks without an SSID or whose SSID starts with "VALVE", and removes duplicates.
     */
    @Override
    public List<WifiNetwork> filterConfiguredNetworks(@NonNull List<WifiNetwork> networkList) {
        List<WifiNetwork> availableNetworkList = new ArrayList<>();
        for (WifiNetwork availableNetwork : networkList) {
            Logger2.verbose("[DIYREG-LOGIC]", "network: " + availableNetwork.getSSID());
            if (availableNetwork.getSSID() != null &&
                    !StringUtils.startsWith(availableNetwork.getSSID(),"VALVE", false)) {
                availableNetworkList.add(availableNetwork);
            }
        }
        // Deduplication relies on WifiNetwork equals and hashCode. The HashSet does not keep the
        // input order. Empty input gives an empty list.
        Set<WifiNetwork> mWifiSet = new HashSet<>();
        mWifiSet.addAll(availableNetworkList);
        availableNetworkList.clear();
        availableNetworkList.addAll(mWifiSet);
        return availableNetworkList;
    }
}
