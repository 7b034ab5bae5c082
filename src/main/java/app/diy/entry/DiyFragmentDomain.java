package app.diy.entry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.diy.setup3.DiySetupCompleteFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Step logic of the DIY module that supplies the fragment rendering this step
 */

public final class DiyFragmentDomain extends DiyStepLogic {

    /**
     * constructor
     *
     * @param section the DIY section this step belongs to
     */
    public DiyFragmentDomain(@Nullable final DiySection section) {
        // The section may be null and is handed unchanged to the base step logic.
        super(section);
    }

    /**
     * @return the fragment for the view interface
     */
    @Override
    @NonNull
    public DiyStepFragment getUIFragment() {
        // A new fragment is built on every call, so no fragment state carries over between calls.
        return new DiySetupCompleteFragment();
    }
}
