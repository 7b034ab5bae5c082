package app.configuration;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy.cloud.CloudConnection;
import app.diy.wifi4.BleDisconnectFragment;
import app.thermostat.ThermostatErrorDialog;

/**
 * The Wi-Fi configuration step of a device that already has a network configured: its screen shows that network
 * and asks whether to set up Wi-Fi again. The kind is the device: 0 a thermostat (the answer lands in
 * SetupState.isOnline), 1 a water valve (BleSessionState.registering); the flow reads it to decide whether
 * network discovery follows.
 */
public final class ConfigurationFlowLogic extends CloudConnection {

    public final int kind;

    public ConfigurationFlowLogic(int kind, DiySection diySection) {
        super(diySection);
        this.kind = kind;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        if (kind == 0) {
            return new ThermostatErrorDialog();
        }
        return new BleDisconnectFragment();
    }

    @Override
    public CommonCommunicationLogic getNetworkConnection() {
        return DiySetupState.mSharedInstance.getCommunicationLogic();
    }
}
