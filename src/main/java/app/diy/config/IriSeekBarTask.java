/*
 * Runnable posted by IriSeekBarFragment's interview callbacks to run a follow-up on the UI thread;
 * the follow-up is chosen by the action code given at construction.
 */
package app.diy.config;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;

public final class IriSeekBarTask implements Runnable {
    public final int action;
    public final IriSeekBarFragment fragment;

    public IriSeekBarTask(IriSeekBarFragment f, int i) {
        this.action = i;
        this.fragment = f;
    }

    @Override
    public final void run() {
        // Any code above 2 navigates back, just as the code 3 from onCompletionRequested does.
        switch (action) {
            case 0: /* posted by onDiyCancelled */
                // Progress, setup state and the Wi-Fi session are cleared before the base
                // cancellation runs.
                IriSeekBarFragment.resetAndCancel(fragment);
                break;
            case 1: /* posted by onFlowComplete */
                Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                fragment.navigateToNext();
                break;
            case 2: /* posted by onDataFailure */
                // Progress is dismissed here because onDataFailure, unlike onFlowComplete and
                // onCompletionRequested, does not dismiss it before posting.
                ProgressDialogs.dismiss();
                ToastUtils.showToast(R.string.error_something_went_wrong);
                break;
            default: /* posted by onCompletionRequested */
                fragment.navigateToPrevious();
                break;
        }
    }
}
