/*
 * A Runnable, so it can be posted to a UI thread, that performs one follow-up on an
 * IriMultiSelectFragment chosen by the action code given at construction.
 */
package app.diy.config;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import app.ui.progress.ProgressDialogs;
import logging.Logger2;

public final class ConfigNavigationTask implements Runnable {
    public final int action;
    public final IriMultiSelectFragment fragment;

    public ConfigNavigationTask(IriMultiSelectFragment f, int i) {
        this.action = i;
        this.fragment = f;
    }

    @Override
    public final void run() {
        // Any code other than 0, 1 or 2 falls into forward navigation, so an unknown code moves to
        // the next step rather than failing.
        switch (action) {
            case 0:
                fragment.navigateToPrevious();
                break;
            case 1:
                IriMultiSelectFragment.clearConfigAndExit(fragment);
                break;
            case 2:
                ProgressDialogs.dismiss();
                ToastUtils.showToast(R.string.error_something_went_wrong);
                break;
            default:
                Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                fragment.navigateToNext();
                break;
        }
    }
}
