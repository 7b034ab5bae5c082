package runtimerequests;

import app.error.HasReadableName;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import network.ErrorResponse;

import app.ui.progress.ProgressDialogs;
import runtime2.HvacRuntimeResponseParser;
import runtimecallbacks.RuntimeDataListener;

/**
 * Hands the answer of a runtime data request (HomeApiFacade.getRuntimeData) to the screen that
 * asked. requestKind tells the requests apart; 0 is the runtime report screen's page request.
 * frameDate is the page cursor the request sent, null when it asked for the latest reports.
 */
public final class RuntimeDataCallback implements RequestCallback {
    public final int requestKind;
    public RuntimeDataListener listener;
    public String frameDate;

    public RuntimeDataCallback(int requestKind) {
        this.requestKind = requestKind;
    }

    @Override
    public void onData(EmptyResponse response) {
        if (listener != null && response instanceof HvacRuntimeResponseParser) {
            listener.onRuntimeData(((HvacRuntimeResponseParser) response).runtimeResponse);
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        ProgressDialogs.dismiss();
        if (listener != null) {
            listener.showDataError(frameDate == null);
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        // A data request answers through onData; there is nothing to take here.
    }
}
