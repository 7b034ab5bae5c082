/*
 * A configure step whose failure brings the toolbar back and returns to the previous step, instead
 * of tagging the failure and ending the DIY flow; the inclusion request and the success path are
 * inherited unchanged.
 */
package zwave.diy;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

public class ZWaveFailureFragment extends ZWaveConfigureFragment {
    public static final String failureLogTag = "ZWAVE : " + ZWaveFailureFragment.class.getSimpleName();


    @Override
    public final void handleFailure() {

        Logger2.info(failureLogTag, "handleFailure");

        ((BaseActivity) getActivity()).showToolbar();

        navigateToPrevious();
    }

}
