package com.honeywell.granite.framework.diy.presentation.fragment;

import android.view.View;

/**
 * One listener class serves every step button; action selects which DiyStepFragment forwarder
 * runs.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final DiyStepFragment fragment;

    public FragmentClickListener(DiyStepFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        DiyStepFragment diyStepFragment = fragment;
        // 0 is next, 1 previous, 2 action, 3 cancel and 4 help; any other value, negatives
        // included, goes to the info menu.
        switch(i) {
            case 0:
                DiyStepFragment.forwardNextButtonClick(diyStepFragment, view);
                return;
            case 1:
                DiyStepFragment.forwardPreviousButtonClick(diyStepFragment, view);
                return;
            case 2:
                DiyStepFragment.forwardActionButtonClick(diyStepFragment, view);
                return;
            case 3:
                DiyStepFragment.forwardCancelButtonClick(diyStepFragment, view);
                return;
            case 4:
                DiyStepFragment.forwardHelpButtonClick(diyStepFragment, view);
                return;
            default:
                DiyStepFragment.forwardInfoMenuButtonClick(diyStepFragment, view);
                return;
        }
    }
}
