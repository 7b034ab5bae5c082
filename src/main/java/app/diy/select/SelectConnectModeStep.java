package app.diy.select;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * The SELECT_CONNECT_MODE step of a thermostat's setup: the user picks how the phone reaches the
 * thermostat, and the pairing flow that follows (PairingFlowNavigator) connects that way.
 */
public final class SelectConnectModeStep extends DiyStepLogic {

    /** The device family of the flow; 0, Jasper thermostats, is the one the flows build. */
    public final int kind;

    public SelectConnectModeStep(DiySection section, int kind) {
        super(section);
        this.kind = kind;
    }

    public SelectConnectModeStep(DiySection section) {
        this(section, 0);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new SelectConnectModeFragment();
    }
}
