/*
 * Variant of the exclusion request step for when entering exclusion mode fails. The failure is
 * reported to the Entering Exclusion report and shown as a long toast. The user is then sent back
 * to the previous step instead of having the DIY flow cancelled.
 */
package zwave.exclusion;

import logging.Logger2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import zwave.events.EnteringExclusionReport;

/*
 * Shows an error toast and returns to the previous step when entering exclusion mode fails.
 */
public class ZWaveExclusionFailureFragment extends ZWaveExclusionRequestFragment {

    public static final String logTag2 = "ZWAVE : " + ZWaveExclusionFailureFragment.class.getSimpleName();

    @Override
    public final void handleFailure() {
        Logger2.verbose(logTag2, "handleFailure");

        // The toolbar is shown again after reporting because the parent's onCreateView hid it.
        EnteringExclusionReport.getInstance().reportFailure();
        ((BaseActivity) getActivity()).showToolbar();
        ToastUtils.showLongToast(getString(R.string.diy_device_exclusion_mode_error_message));
        navigateToPrevious();
    }
}
