/*
 * Request callback for a help-content fetch made on behalf of a DIY step fragment. Both outcomes
 * dismiss the progress dialog first, so the spinner never outlives the request. Data opens the
 * fragment's info screen with the returned help content, and an error records a failure through
 * tagLocalyticsOnFetchHelpContentFailure.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import app.error.HasReadableName;
import network.ErrorResponse;
import app.ui.progress.ProgressDialogs;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.GetHelpContentResponseModel;

public final class HelpContentCallback implements RequestCallback {
    final DiyStepFragment diyStepFragment;
    public HelpContentCallback(DiyStepFragment diyFragment) {
        diyStepFragment = diyFragment;
    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        ProgressDialogs.dismiss();
        // The cast assumes the request delivers a GetHelpContentResponseModel; any other
        // EmptyResponse subtype throws a ClassCastException here.
        final GetHelpContentResponseModel response = (GetHelpContentResponseModel) emptyResponse;
        diyStepFragment.navigateToInfo(diyStepFragment.getContext(), null,  response.mHelpContent);
    }

    @Override
    public void onError(HasReadableName error, ErrorResponse errorResponse) {
        ProgressDialogs.dismiss();
        diyStepFragment.tagLocalyticsOnFetchHelpContentFailure();

    }

    @Override
    public void onSuccess(HasReadableName response) {

    }
}
