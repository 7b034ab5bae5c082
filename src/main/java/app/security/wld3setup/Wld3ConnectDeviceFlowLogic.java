/*
 * Orders the WLD3 connect flow as discovery, then pairing, then initiate configuration. The flow
 * map is built step by step: the first call clears it and seeds it with discovery. Each later call
 * appends the step that follows the active one, chosen by the active step's id, and lets the
 * superclass advance. Going back drops a step that never completed, so going forward again builds
 * a fresh one.
 */
package app.security.wld3setup;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.StepResult;

import device.ble.BleStep;

import diy.ble2.BleDiyState;
import diy.ble2.BleMode;

import logging.Logger2;

import support.Preconditions;

public final class Wld3ConnectDeviceFlowLogic extends DiyFlowLogic {

    public final String deviceVariant;

    public Wld3ConnectDeviceFlowLogic(DiySection diySection, String deviceVariant) {
        super(diySection);
        this.deviceVariant = deviceVariant;

    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        String deviceType = BleDiyState.deviceName;
        Preconditions.o(deviceVariant, "deviceVariant");
        // The variant is copied into shared state on every call, so later steps that read
        // BleDiyState see it.
        BleDiyState.deviceVariantType = deviceVariant;
        // No active step means this is the first call. Clearing the map stops steps left over from
        // an earlier run from staying in it.
        if (null == mActiveManager) {
            mFlowMap.clear();
            Logger2.info("DiyWld3ConnectDeviceFlowLogic", "get Ble Discovery View Logic");
            mFlowMap.putKeyed(new Wld3BleDiscoveryViewLogic(new DiySection(this, "BLE_DISCOVERY", "BLE_DISCOVERY")), "BLE_DISCOVERY");
            // Discovery becomes active and is returned directly, without the superclass advancing.
            return mActiveManager = mFlowMap.getFirstItem();
        }
        // The step id doubles as the enum name, for example "BLE_DISCOVERY" maps to
        // BleStep.BLE_DISCOVERY. An id that is not a constant makes valueOf throw
        // IllegalArgumentException.
        BleStep flowType = BleStep.valueOf(mActiveManager.getDiyFlowModel().mId);
        switch (flowType) {
            case BLE_DISCOVERY:
                // Pairing is appended only in BLE mode. In any other mode nothing is added after
                // discovery.
                if (BleDiyState.bleMode == BleMode.BLE) {
                    Logger2.info("DiyWld3ConnectDeviceFlowLogic", "get wld3 Ble Pairing View Logic ");
                    mFlowMap.putKeyed(new Wld3BlePairingViewLogic(new DiySection(this,"BLE_PAIRING","BLE_PAIRING")),"BLE_PAIRING");
                }
                break;

            case BLE_PAIRING:
                Logger2.info("DiyWld3ConnectDeviceFlowLogic", "get wld3 Initiate Configuration view logic");
                mFlowMap.putKeyed(new Wld3InitiateConfigurationLogic(new DiySection(this, "INITIATE_CONFIGURATION", "INITIATE_CONFIGURATION")), "INITIATE_CONFIGURATION");
                break;

            default:
                Logger2.debug("DiyWld3ConnectDeviceFlowLogic", "do nothing");
                break;
        }
        // The superclass picks the next step from the map that was just extended.
        return super.getNextViewLogic();
    }

    /**
     * Steps back in the flow, keeping the active step in the flow map unless it completed
     * @return - the previous view logic
     */
    @Override
    public DiyBaseLogic getPreviousViewLogic() {
        // The active step and the status are captured before the superclass call, because stepping
        // back changes them.
        DiyBaseLogic currentViewLogic = mActiveManager;
        StepResult lastState = mFlowStatus;
        DiyBaseLogic diyBaseLogic = super.getPreviousViewLogic();
        // Example: backing out of an unfinished BLE_PAIRING removes its entry, and the next
        // forward call from discovery adds a new pairing step. Completed steps stay in the map.
        if (null != currentViewLogic && StepResult.Completed != lastState) {
            mFlowMap.removeKeyed(currentViewLogic, currentViewLogic.getDiyFlowModel().mId);
        }
        return diyBaseLogic;
    }
}
