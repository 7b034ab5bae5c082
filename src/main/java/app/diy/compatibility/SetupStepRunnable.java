/*
 * Runs one of four deferred steps on a compatibility fragment, picked by the integer code passed
 * at construction. Code 0 finishes a cancelled configuration, and code 1 dismisses the progress
 * dialog and shows a generic error toast. Code 2 logs the success callback and moves to the next
 * step, and any other code moves back to the previous step.
 */
package app.diy.compatibility;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.ui.progress.ProgressDialogs;
import support.Preconditions;
import toast.ToastHolder;
import logging.Logger2;

public final class SetupStepRunnable implements Runnable {
    /**
     * Every value outside 0 to 2 reaches the default branch and navigates back.
     */
    public final int action;
    public final IriCompatibilityFragment owner;

    @Override // java.lang.Runnable
    public void run() {
        int i = this.action;
        IriCompatibilityFragment iriCompatibilityFragment = this.owner;
        switch (i) {
            case 0:
                iriCompatibilityFragment.finishCancelledConfig();
                return;
            case 1:
                int i2 = IriCompatibilityFragment.DEFAULT_VALUE;
                Preconditions.checkNotNull(iriCompatibilityFragment, "this$0");
                ProgressDialogs.dismiss();
                ToastHolder toastHolder = ToastUtils.mainHandler;
                // The message is read from the fragment's string resources before the toast is
                // shown, so the fragment must be attached to a context when this runs.
                ToastUtils.showToast(iriCompatibilityFragment.getString(R.string.error_something_went_wrong));
                return;
            case 2:
                int i3 = IriCompatibilityFragment.DEFAULT_VALUE;
                Preconditions.checkNotNull(iriCompatibilityFragment, "this$0");
                Logger2.info("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                iriCompatibilityFragment.navigateToNext();
                return;
            default:
                int i4 = IriCompatibilityFragment.DEFAULT_VALUE;
                Preconditions.checkNotNull(iriCompatibilityFragment, "this$0");
                iriCompatibilityFragment.navigateToPrevious();
                return;
        }
    }

    public SetupStepRunnable(IriCompatibilityFragment iriCompatibilityFragment, int i) {
        this.action = i;
        this.owner = iriCompatibilityFragment;
    }
}
