/*
 * Chooses the step after registration completes. The first call builds a flow map with only the
 * registration-complete section and returns it. Later calls add an airplane-mode-off step when
 * that section is active and the BLE session is off, then let the parent logic pick the next step.
 */
package app.diy.registration5;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;

import java.util.Objects;

import app.ble.state.BleSessionState;
import app.diy.airplanemode.AirplaneModeOffFlow;
import app.valve.DeviceTypeConfig;
import logging.Logger2;

public final class BrileTorCompleteLogic extends DiyFlowLogic {
    protected BrileTorCompleteLogic() {
        super(null);
    }

    @Override
    public DiyBaseLogic getNextViewLogic() {
        // A null active manager marks the first call. Clearing the map before the single put makes
        // the complete section the item getFirstItem returns.
        if (mActiveManager == null) {
            mFlowMap.clear();
            mFlowMap.putKeyed(new DeviceTypeConfig(1, new DiySection(this, "REGISTRATION_COMPLETE", "REGISTRATION_COMPLETE")), "REGISTRATION_COMPLETE");
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        } else {
            Logger2.logInfo("BrileTorCompleteFlowLogic", "Caspian Communication Mode :" + BleSessionState.isBleMode());
            // Objects.equals tolerates a null id. The added step is keyed by the same name used
            // for its section id, and it is only added when the flow did not run over BLE.
            if (Objects.equals(mActiveManager.getDiyFlowModel().mId, "REGISTRATION_COMPLETE") && !BleSessionState.isBleMode()) {
                Logger2.logInfo("BrileTorCompleteFlowLogic", "Caspian on boarding completed through AP MODE");
                mFlowMap.putKeyed(new AirplaneModeOffFlow(new DiySection(this, FlowStep.AirplaneModeOff.name(), FlowStep.AirplaneModeOff.name())), FlowStep.AirplaneModeOff.name());
            } else {
                Logger2.logInfo("BrileTorCompleteFlowLogic", "Caspian on boarding completed through BLE MODE");
            }
            // Both branches end here, so the parent logic picks the following step from the map in
            // either case.
            return super.getNextViewLogic();
        }
    }
}
