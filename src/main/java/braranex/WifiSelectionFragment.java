package braranex;

import ble.wifi.BleWifiDiscoveryLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;

import device.switchmap.BleSensorSession;

import java.util.List;

import logging.Logger2;

public class WifiSelectionFragment extends WifiConnectFragment {
    /**
     * Read from the session once, when the fragment is created.
     */
    public final BleWifiProvisioner bleManager = BleSensorSession.instance.getBleDevice();

    @Override
    public final List getWifiList() {
        // Assumes mViewLogic is a BleWifiDiscoveryLogic. Any other type throws ClassCastException.
        return ((BleWifiDiscoveryLogic) this.mViewLogic).discoveredNetworks;
    }

    @Override
    public final void updateWifiNetwork() {
        BleSensorSession.instance.pin = this.mBleWifiNetwork;
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.trace("onDIYCanceled() called...");
        // The listener is detached before pairing stops and data is cleared. The shared session is
        // reset last, before leaving for the Install section.
        BleWifiProvisioner bleWifiProvisioner = this.bleManager;
        bleWifiProvisioner.unSetBleListener();
        bleWifiProvisioner.stopBlePairing();
        bleWifiProvisioner.clearBleData();
        BleSensorSession.instance.reset();
        DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
        navigateToNext(this.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
    }
}
