/*
 * Ends a failed exclusion request: it logs the failure, finishes the shared entering-exclusion
 * report, shows the toolbar on the host BaseActivity again and returns to the previous step.
 */
package zwave.exclusion;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;
import zwave.events.EnteringExclusionReport;

public class ZwaveExclusionFailureFragment extends ZWaveExclusionRequestFragment {

    public static final String TAG = "ZWAVE : " +ZwaveExclusionFailureFragment.class.getSimpleName();


    @Override
    public final void handleFailure()
    {
        Logger2.debug(TAG, "handleFailure");
        EnteringExclusionReport.getInstance().finish();
        ((BaseActivity)getActivity()).showToolbar();
        navigateToPrevious();
    }

}
