package deviceconnect;

import android.os.ParcelUuid;

import app.bluetooth.BleDeviceInfo;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.domain.network.ble.BleErrorType;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import cyveto.MultiDeviceBleHandler;

import diy.uuids.SetupStep;

import wld.WldDiscoveryFragment;

/**
 * The leak detector's connect step (the ConnectToDevice step of its pre-login flow): the detector is looked for
 * over Bluetooth (WldDiscoveryFragment), then paired (MultiDeviceBleHandler type 2, WldPairingFragment). Both
 * keep the detector, its status and the error in SetupState, where the install step, the provisioning and the
 * Wi-Fi steps read them.
 */
public final class ConnectToDeviceLogic extends DiyFlowLogic {

    public ConnectToDeviceLogic(final DiySection section) {
        super(section);
        String discovery = SetupStep.BleDiscovery.name();
        mFlowMap.putKeyed(new Discovery(new DiySection(this, discovery, discovery)), discovery);
        String pairing = SetupStep.CyveTo.name();
        mFlowMap.putKeyed(new MultiDeviceBleHandler(2, new DiySection(this, pairing, pairing)), pairing);
    }

    /**
     * The search for the detector, on SetupState's provisioner. No service filter is set: the detector's
     * advertised service is named nowhere, so each device found is offered.
     */
    static final class Discovery extends BleDiscoveryBase {

        Discovery(final DiySection section) {
            super(section);
        }

        @Override
        public DiyStepFragment getUIFragment() {
            return new WldDiscoveryFragment();
        }

        @Override
        public BleErrorType getBleErrorType() {
            return SetupState.instance.errorType.getErrorType();
        }

        @Override
        public void setBleError(final BleErrorType bleError) {
            SetupState.instance.errorType = PairingError.getWldErrorType(bleError);
        }

        @Override
        public void resetData() {
            SetupState.instance.reset();
        }

        @Override
        public BleWifiProvisioner getBleNetworkLogic() {
            return SetupState.instance.helper;
        }

        @Override
        public void setCurrentStatus(final BleStatus2 bleStatus) {
            SetupState.instance.bleState = bleStatus;
        }

        @Override
        public void setBleDevice(final BleDeviceInfo bleDevice) {
            SetupState.instance.session = bleDevice;
        }

        @Override
        public ParcelUuid[] getUUIDs() {
            return null;
        }
    }
}
