package com.solnetro.granite.comfortsolution.diy.install.domain;

import app.diy.install2.DiyInstallHelpFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

/**
 * Step logic of the thermostat install help: the step shows DiyInstallHelpFragment, the list of
 * install instructions.
 */
public class DiyStatInstallHelpViewLogic extends DiyStepLogic {

    public DiyStatInstallHelpViewLogic(DiySection section) {
        super(section);
    }

    @Override
    public DiyStepFragment getUIFragment() {
        return new DiyInstallHelpFragment();
    }
}
