package cyveto;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;

import diy.uuids.SetupStep;

/**
 * BLE Pairing Flow Controller class.
 * This is the helper for the State machine
 */
public final class BleFlowSetup extends DiyFlowLogic {
    /**
     * Constructor.
     * @param section section to be added to the state
     */
    public BleFlowSetup(final DiySection section) {
        super(section);

        //DAS Pair handler activation
        DiySection targetSection = new DiySection(this, SetupStep.BleDiscovery.name(), SetupStep.BleDiscovery.name());
        // Each handler is keyed by the same step name as its section.
        mFlowMap.putKeyed(new DasBleHandler(targetSection), SetupStep.BleDiscovery.name());

        //BLE pairing handler
        targetSection = new DiySection(this, SetupStep.CyveTo.name(), SetupStep.CyveTo.name());
        // Type 0 makes this handler share BleSensorSession state with the DAS handler above.
        mFlowMap.putKeyed(new MultiDeviceBleHandler(0, targetSection), SetupStep.CyveTo.name());
    }
}
