/*
 * Builds the pairing flow one step at a time over the shared mFlowMap and mActiveManager. The
 * first call clears the map, seeds a connect-to-device step and makes it active. Later calls read
 * the active step's id and append the step that follows it. They then leave the base class to pick
 * the next step from the updated map.
 */
package app.diy.flow5;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.KeyedCircularList;

import ble.BleConnectToDeviceStep;

import pairing3.PairingStep;

import wifi.connect.ConnectToDeviceStep;

public final class PairingFlowNavigator extends DiyFlowLogic {
    public PairingFlowNavigator(DiySection section) {
        super(section);
    }

    @Override
    public final DiyBaseLogic getNextViewLogic() {
        // No active step means the flow has not started yet, so the map is rebuilt from scratch.
        if (this.mActiveManager == null) {
            this.mFlowMap.clear();
            // The shared setup state decides between the Wi‑Fi and BLE variants. Both are keyed by
            // the CONNECT_TO_DEVICE name, so the switch below treats them alike.
            if (!DiySetupState.mSharedInstance.isBleEnabledDevice()) {
                KeyedCircularList<DiyBaseLogic> keyedCircularList = this.mFlowMap;
                PairingStep pairingStep = PairingStep.CONNECT_TO_DEVICE;
                String name = pairingStep.name();
                ConnectToDeviceStep connectToDeviceStep = new ConnectToDeviceStep(new DiySection(this, pairingStep.name(), pairingStep.name()));
                keyedCircularList.putKeyed(connectToDeviceStep, name);
            } else {
                KeyedCircularList<DiyBaseLogic> keyedCircularList2 = this.mFlowMap;
                PairingStep pairingStep2 = PairingStep.CONNECT_TO_DEVICE;
                String name2 = pairingStep2.name();
                BleConnectToDeviceStep bleConnectToDeviceStep = new BleConnectToDeviceStep(new DiySection(this, pairingStep2.name(), pairingStep2.name()));
                keyedCircularList2.putKeyed(bleConnectToDeviceStep, name2);
            }
            DiyBaseLogic firstItem = this.mFlowMap.getFirstItem();
            // The first step is returned directly without going through the base class.
            this.mActiveManager = firstItem;
            return firstItem;
        }
        // The model id is the enum name the step was keyed with. valueOf throws
        // IllegalArgumentException if the id is not a PairingStep name.
        PairingStep valueOf = PairingStep.valueOf(this.mActiveManager.getDiyFlowModel().mId);
        switch (valueOf) {
            case CONNECT_TO_DEVICE:
                KeyedCircularList<DiyBaseLogic> keyedCircularList3 = this.mFlowMap;
                PairingStep pairingStep3 = PairingStep.INITIATE_JASPER_CONFIGURATION;
                String name3 = pairingStep3.name();
                JasperConfigurationFlow jasperConfigurationFlow = new JasperConfigurationFlow(new DiySection(this, pairingStep3.name(), pairingStep3.name()));
                keyedCircularList3.putKeyed(jasperConfigurationFlow, name3);
                break;
            case INITIATE_JASPER_CONFIGURATION:
                // The PIN step is added only when the shared state says authentication is
                // required; otherwise nothing is appended here.
                if (DiySetupState.mSharedInstance.mIsAuthenticationRequired) {
                    KeyedCircularList<DiyBaseLogic> keyedCircularList4 = this.mFlowMap;
                    PairingStep pairingStep4 = PairingStep.PIN_AUTHENTICATION;
                    String name4 = pairingStep4.name();
                    // Type 0 selects the Jasper variant of the PIN step.
                    PinAuthenticationFlow pinAuthenticationFlow = new PinAuthenticationFlow(0, new DiySection(this, pairingStep4.name(), pairingStep4.name()));
                    keyedCircularList4.putKeyed(pinAuthenticationFlow, name4);
                    break;
                }
                break;
            default:
                break;
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        if (this.mActiveManager == null) {
            super.getPreviousViewLogic();
        }
        return super.getPreviousViewLogic();
    }
}
