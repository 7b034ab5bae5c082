/*
 * Click listener that stores an action code and a DiyStepFragment, both fixed at construction.
 * Each click, with its view, is forwarded to one of the fragment class's static forward methods,
 * so one listener class can serve every header button and the code picks the target.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final DiyStepFragment fragment;

    public FragmentClickListener(DiyStepFragment fragment, int i) {
        action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are read once into locals. Each case returns at once, so exactly one forward
        // runs per click.
        int i = action;
        DiyStepFragment diyStepFragment = fragment;
        // As DiyStepFragment registers them: 0 is the header's info button, 1 cancel, 2 skip,
        // 3 refresh and 4 close; any other value, negatives included, goes to the info menu.
        switch(i) {
            case 0:
                DiyStepFragment.forwardInfoButtonClick(diyStepFragment, view);
                return;
            case 1:
                DiyStepFragment.forwardCancelButtonClick(diyStepFragment, view);
                return;
            case 2:
                DiyStepFragment.forwardSkipButtonClick(diyStepFragment, view);
                return;
            case 3:
                DiyStepFragment.forwardRefreshButtonClick(diyStepFragment, view);
                return;
            case 4:
                DiyStepFragment.forwardCloseButtonClick(diyStepFragment, view);
                return;
            default:
                DiyStepFragment.forwardInfoMenuButtonClick(diyStepFragment, view);
                return;
        }
    }
}
