/*
 * Defines a setup step with no device handling of its own: it supplies a new RoomSelectionFragment
 * as its screen and inherits all other step behaviour.
 */
package app.diy.sensor2;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import app.welsalin.RoomSelectionFragment;

public final class DiyPlainStepFlow extends DiyStepLogic {

    public DiyPlainStepFlow(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new RoomSelectionFragment();
    }
}
