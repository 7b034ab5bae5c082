/*
 * Setup step that shows the configuration-complete screen. On start, before the base start runs,
 * it registers a mode-0 DiyEventListener with the shared communication logic, so socket results
 * reach that screen through the callback field.
 */
package app.diy5;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.diy6.ConfigCompleteFragment;

public final class BrileTorLogic extends DiyStepLogic {
    /**
     * Set by the screen. The mode-0 socket handlers navigate only while it is non-null, and a
     * completion ack clears it.
     */
    public RegistrationCallback callback;
    public final CommonCommunicationLogic communicationLogic;
    public final DiyEventListener listener;

    public BrileTorLogic(DiySection section) {
        super(section);
        this.communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
        this.listener = new DiyEventListener(this, 0);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new ConfigCompleteFragment();
    }

    @Override
    public final void onStart() {
        this.communicationLogic.setDiySocketCommunicationListener(this.listener);
        super.onStart();
    }
}
