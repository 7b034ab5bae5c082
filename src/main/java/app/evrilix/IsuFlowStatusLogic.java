/*
 * Reports the setup flow as active exactly while SetupState.isUpdating is set, and never as a
 * reconfiguration flow. Everything else comes from DiyInitLogic with the given communicator.
 */
package app.evrilix;

import app.device.setup.SetupState;
import app.diy.flow7.DiyInitLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;

public final class IsuFlowStatusLogic extends DiyInitLogic {
    @Override
    public final boolean isDiyFlowActive() {
        return SetupState.INSTANCE.isUpdating;
    }

    @Override
    public final boolean isReconfigurationFlow() {
        return false;
    }

    public IsuFlowStatusLogic(CommonCommunicationLogic communicator) {
        super(communicator);
    }
}
