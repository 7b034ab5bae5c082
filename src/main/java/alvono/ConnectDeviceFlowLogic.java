/*
 * Runs the top-level device connection flow. It starts with BLE discovery and then branches on
 * BleSessionState. In BLE mode, BLE pairing and then configuration initiation with variant 1
 * follow. Otherwise an airplane-mode step is added, and after it the whole ApModeConnectFlowLogic
 * is nested as one step keyed AP_MODE_CONNECT_TO_DEVICE. As in that sub-flow, each forward call
 * adds only the step that follows the active one before the base class advances, and back removes
 * the active step unless the flow completed.
 */
package alvono;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import app.diy.airplanemode.AirplaneModeOnFlow;
import app.ble.state.BleSessionState;
import logging.Logger2;
import app.provisioning3.ProvisioningStep;

public final class ConnectDeviceFlowLogic extends DiyFlowLogic {
    @Override
    public final DiyBaseLogic getNextViewLogic() {
        DiyBaseLogic diyBaseLogic = this.mActiveManager;
        if (diyBaseLogic == null) {
            mFlowMap.clear();
            Logger2.info("DiyAlvoNoDeviceFlowLogic", "get Ble Discovery View Logic");
            mFlowMap.putKeyed(new BleDiscoveryViewLogic(new DiySection(this, "BLE_DISCOVERY", "BLE_DISCOVERY")), "BLE_DISCOVERY");
            return this.mActiveManager = mFlowMap.getFirstItem();
        } else {
            String mId = diyBaseLogic.getDiyFlowModel().mId;
            // The id is one of the section names given in this class, each used as a
            // ProvisioningStep constant name; valueOf throws for any other string.
            ProvisioningStep newState = ProvisioningStep.valueOf(mId);
            if (newState == ProvisioningStep.BLE_DISCOVERY) {
                // The BLE or access-point branch is chosen when discovery finishes, from the
                // shared session state at that moment.
                if (BleSessionState.isBleMode()) {
                    Logger2.info("DiyAlvoNoDeviceFlowLogic", "get Ble Pairing View Logic ");
                    mFlowMap.putKeyed(new BlePairingViewLogic(new DiySection(this, "BLE_PAIRING", "BLE_PAIRING")), "BLE_PAIRING");
                } else {
                    mFlowMap.putKeyed(new AirplaneModeOnFlow(new DiySection(this, "AIRPLANE_MODE_ON", "AIRPLANE_MODE_ON")), "AIRPLANE_MODE_ON");
                }
            } else if (newState == ProvisioningStep.BLE_PAIRING) {
                Logger2.info("DiyAlvoNoDeviceFlowLogic", "get Initiate Configuration View Logic");
                // Variant 1 gives the configuration step its BLE behaviour for start, socket start
                // and back.
                mFlowMap.putKeyed(new InitiateConfigViewLogic(1, new DiySection(this, "INITIATE_CONFIGURATION", "INITIATE_CONFIGURATION")), "INITIATE_CONFIGURATION");
            } else if (newState == ProvisioningStep.AIRPLANE_MODE_ON) {
                // Nests the access-point flow as a single step with this flow as its parent
                // section; when entered it seeds AP_MODE_DISCOVERY as shown in that class.
                mFlowMap.putKeyed(new ApModeConnectFlowLogic(new DiySection(this, "AP_MODE_CONNECT_TO_DEVICE", "AP_MODE_CONNECT_TO_DEVICE")), "AP_MODE_CONNECT_TO_DEVICE");
            } else {
                // Any other step adds nothing, and the base call below works on the map as it
                // stands.
                Logger2.debug("DiyAlvoNoDeviceFlowLogic", "do nothing");
            }
        }
        return super.getNextViewLogic();
    }

    @Override
    public final DiyBaseLogic getPreviousViewLogic() {
        DiyBaseLogic stateTransistion = this.mActiveManager;
        StepResult result = this.mFlowStatus;
        // The active step and status are captured before the base call, and that step is removed
        // below unless the flow completed.
        DiyBaseLogic previousViewLogic = super.getPreviousViewLogic();
        if (stateTransistion != null && result != StepResult.Completed) {
            mFlowMap.removeKeyed(stateTransistion, stateTransistion.getDiyFlowModel().mId);
        }
        return previousViewLogic;
    }

    protected ConnectDeviceFlowLogic() {
        // Passes a null section to the base class; the public constructor below supplies one.
        super(null);
    }

    /** A flow under the given section (its parent and step names). */
    public ConnectDeviceFlowLogic(DiySection section) {
        super(section);
    }
}
