/*
 * Exclusion controller that keeps its parent's transaction handling and changes only the step
 * screen. fragmentType 0 shows the failure screen, and any other value shows the request screen
 * that the parent also returns.
 */
package app.zwave11;

import androidx.annotation.NonNull;

import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import zwave.exclusion.ZWaveExclusionFailureFragment;
import zwave.exclusion.ZWaveExclusionRequestFragment;

public final class ZWaveExclusionVariantController
	extends ZWaveDeviceExclusionController {

	public final int fragmentType;

	public ZWaveExclusionVariantController(final int varietyId, final DiySection section) {
		super(section);
		fragmentType = varietyId;
	}

	@NonNull
	@Override
	public final DiyStepFragment getUIFragment() {
		switch (fragmentType) {
			case 0: {
				return new ZWaveExclusionFailureFragment();
			}
			default: {
				return new ZWaveExclusionRequestFragment();
			}
		}
	}
}
