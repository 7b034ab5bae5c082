/*
 * Runnable that IriSelectableButtonFragment posts to the UI thread to carry out one follow-up
 * action, chosen by an integer code given at construction.
 */
package app.diy.config;

import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import logging.Logger2;
import toast.ToastHolder;

public final class IriNavigationTask implements Runnable {
    public final int action;
    public final IriSelectableButtonFragment fragment;

    public IriNavigationTask(IriSelectableButtonFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Code 0 clears setup and exits, and 1 goes back a step. Code 2 dismisses progress and
        // shows a long error toast. Any other code, such as the 3 used after a finished flow, logs
        // and moves to the next step.
        switch (this.action) {
            case 0:
                IriSelectableButtonFragment.clearConfigAndExit(this.fragment);
                return;
            case 1: {
                int defaultIndex = IriSelectableButtonFragment.DEFAULT_INDEX;
                this.fragment.navigateToPrevious();
                return;
            }
            case 2: {
                int defaultIndex = IriSelectableButtonFragment.DEFAULT_INDEX;
                ProgressDialogs.dismiss();
                ToastHolder toastHolder = ToastUtils.toastHolder;
                ToastUtils.showLongToast(this.fragment.getString(R.string.error_something_went_wrong));
                return;
            }
            default: {
                int defaultIndex = IriSelectableButtonFragment.DEFAULT_INDEX;
                Logger2.logWithTag("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                this.fragment.navigateToNext();
                return;
            }
        }
    }
}
