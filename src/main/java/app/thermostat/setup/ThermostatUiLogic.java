/*
 * A flow step that always shows a new DiyStatInstallFragment; ThermostatPrepareLogic builds it for
 * the PREPARE_THERMOSTAT and DISPLAYING_QR_CODE sections through the protected constructor.
 */
package app.thermostat.setup;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diy.stat.DiyStatInstallFragment;

public final class ThermostatUiLogic extends DiyStepLogic {
    @Override
    public final DiyStepFragment getUIFragment() {
        return new DiyStatInstallFragment();
    }

    protected ThermostatUiLogic(DiySection diyFlowModel) {
        super(diyFlowModel);
    }
}
