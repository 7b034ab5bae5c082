package app.diy.wifi5;

import app.wifi.model.WifiNetwork;
import com.honeywell.granite.framework.diy.common.connecttowifi.domain.ConnectToWifiLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import app.wifi6.WifiDiscoveryFragment;
import text.StringUtils;
import logging.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;

/**
 * The DIY View Logic for WiFi discovery.
 * Uses WifiDiscoveryFragment as the view and hides the WLD3 device networks from the list.
 */
public final class Wld3WifiDiscoveryLogic extends ConnectToWifiLogic implements HandlerCompleteListener {
	protected Wld3WifiDiscoveryLogic(DiySection diyFlowModel) {
		super(diyFlowModel);
	}

	@Override
	public final void onStart() {
		mCommunicationLogic = DiySetupState.mSharedInstance.getBleCommLogic();
		new DelayedTaskScheduler(this);
		super.onStart();
	}

	@Override
	public final DiyStepFragment getUIFragment() {
		return new WifiDiscoveryFragment();
	}

	@Override
	public final void onHandlerUtilitComplete(String data) {
		//DO Nothing
		Logger2.debug("DiyWld3WifiDiscoveryViewLogic","callback null data");
	}

	@Override
	public final void onRemoteConfigReceived(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration configuration) {
		Logger2.log("onRemoteConfiguration");
		Logger2.log("null data");
	}

	/**
	 * Drops networks with a null SSID and those whose SSID starts with WLD3, so device networks
	 * are not offered as home Wi-Fi.
	 */
	@Override
	public final List filterConfiguredNetworks(List networkList) {
		List scanNetList = new ArrayList<>();
		for (WifiNetwork availableNetwork : (List<WifiNetwork>)networkList) {
			Logger2.debug("[DIYREG-LOGIC]", "network: " + availableNetwork.getSSID());
			if ((availableNetwork.getSSID() != null)) {
				String ssid = availableNetwork.getSSID();
				if (!StringUtils.startsWith(ssid, "WLD3", false)) {
					scanNetList.add(availableNetwork);
				}
			}
		}
		// Duplicates are removed through a HashSet. This relies on WifiNetwork equals and hashCode
		// and loses the scan order. An empty input returns an empty list.
		Set scanNetSet = new HashSet<>();
		scanNetSet.addAll(scanNetList);
		scanNetList.clear();
		scanNetList.addAll(scanNetSet);
		return scanNetList;
	}
}
