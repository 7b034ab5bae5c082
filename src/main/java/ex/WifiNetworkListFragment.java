/*
 * Wi-Fi network list step of camera setup. It returns the networks found by discovery and saves
 * the chosen network into DeviceSetupState. On cancel it tears down BLE and returns to Install.
 */
package ex;

import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;

import devicesetup.DeviceSetupState;
import diy.wifi.flow.WifiDiscoveryLogic;
import logging.Logger2;

import java.util.List;

public class WifiNetworkListFragment extends WifiConnectFragment {

	/**
	 * Read once, when the fragment is constructed, from the provisioner held by DeviceSetupState.
	 */
	public final BleWifiProvisioner bleManager = DeviceSetupState.instance.getBleDeviceInfo();

	@Override
    public List getWifiList() {

	    return ((WifiDiscoveryLogic) mViewLogic).foundNetworks;
    } 

    @Override
    public void onDIYCanceled() {
		Logger2.debug("onDIYCanceled() called...");

		// Unlike CloudConnectionFragment.onDIYCanceled, this teardown runs without checking
		// isBlePaired.
		bleManager.unSetBleListener();
		bleManager.stopBlePairing();
		bleManager.clearBleData();
		DeviceSetupState.instance.reset();

		DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
		navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));  // back to DIY page
    }

    @Override
    public void updateWifiNetwork() {
        final DeviceSetupState setupState = DeviceSetupState.instance;
        setupState.cancelled = true;
        // Stored as sharedSecret; CloudConnectionFragment shows its SSID while connecting.
        setupState.sharedSecret = mBleWifiNetwork;
    }


}
