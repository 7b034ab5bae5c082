/*
 * A DIY setup step whose screen is a new CountrySelectionFragment on each getUIFragment call; its
 * public enabled flag is only declared here, never read or set by this class.
 */
package app.diy.selection;

import app.devicesetup.CountrySelectionFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

public final class DiySelectionDomain extends DiyStepLogic {
    public boolean enabled;

    @Override // com.honeywell.granite.framework.diy.domain.DiyStepLogic
    public final DiyStepFragment getUIFragment() {
        return new CountrySelectionFragment();
    }

    public DiySelectionDomain(DiySection section) {
        // enabled starts false.
        super(section);
    }
}
