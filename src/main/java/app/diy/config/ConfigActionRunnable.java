/*
 * Performs one fragment reaction, chosen by an integer code, when run. Code 0 moves back, 1 logs
 * and moves forward, and 2 closes the progress dialog and shows a generic error toast. Any other
 * code calls the fragment class's static resetAndCancel. Being a Runnable, it runs on whichever
 * thread it is posted to.
 */
package app.diy.config;

import com.honeywell.android.lyric.R;

import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import logging.Logger2;

public final class ConfigActionRunnable implements Runnable {
    public final int action;
    public final CWireAdapterFragment fragment;

    public ConfigActionRunnable( CWireAdapterFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                fragment.navigateToPrevious();
                break;
            case 1:
                Logger2.logTagged("[DIYREG-Configure]", "Callback -> onSetValueSuccess, Auto Next");
                fragment.navigateToNext();
                break;
            case 2:
                ProgressDialogs.dismiss();
                ToastUtils.showLongToast(fragment.getString(R.string.error_something_went_wrong));
                break;
            default:
                CWireAdapterFragment.resetAndCancel(fragment);
                break;
        }
    }
}
