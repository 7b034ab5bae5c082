/*
 * Ends the sub-branding step once the analytics setting request returns: success and failure alike
 * log the outcome, dismiss the progress dialog shown by onNextButtonClicked and advance the
 * fragment, so a failed request never blocks the flow.
 */
package com.honeywell.granite.framework.diy.common.subbranding.presentation;

import app.callback3.ResultCallback;
import app.ui.progress.ProgressDialogs;

import logging.Logger2;

public final class AnalyticsCallback implements ResultCallback {

    final DiySubBrandingViewFragment fragment;

    public AnalyticsCallback(DiySubBrandingViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Logger2.log("DIY Sub branding API response analytics success");
        ProgressDialogs.dismiss();
        fragment.navigateToNext();
    }

    @Override
    public void onFailure() {
        Logger2.log("DIY Sub branding API response analytics failure");
        ProgressDialogs.dismiss();
        fragment.navigateToNext();
    }
}
