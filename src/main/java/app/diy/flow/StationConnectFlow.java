/*
 * Supplies the FcnaPinFragment screen to the common PIN view logic, so this step shows PIN entry
 * during device connection.
 */
package app.diy.flow;

import app.diy.fragment.FcnaPinFragment;

import com.honeywell.granite.framework.diy.common.connect_to_device.domain.CommonPinViewLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class StationConnectFlow extends CommonPinViewLogic {
    protected StationConnectFlow() {
        super((DiySection) null);
    }

    public StationConnectFlow(DiySection diySection) {
        super(diySection);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new FcnaPinFragment();
    }
}
