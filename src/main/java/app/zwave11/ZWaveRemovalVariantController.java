/*
 * Removal controller that keeps its parent's stop and polling logic and changes only the step
 * screen. fragmentType 0 shows the delete screen, and 1 or any other value shows the exclusion
 * screen that the parent returns.
 */
package app.zwave11;

import androidx.annotation.NonNull;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import zwave.exclusion.ZWaveDeleteFragment;
import zwave.exclusion.ZWaveExclusionFragment;

public final class ZWaveRemovalVariantController
    extends ZWaveDeviceRemovalController {

    public final int fragmentType;

    public ZWaveRemovalVariantController(final int varietyId, final DiySection section) {
        super(section);
        fragmentType = varietyId;
    }

    @NonNull
    @Override
    public final DiyStepFragment getUIFragment() {
        switch (fragmentType) {
        	default:
        	case 1:
            return new ZWaveExclusionFragment();
			case 0:
            return new ZWaveDeleteFragment();
        }
    }
}
