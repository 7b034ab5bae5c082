/*
 * Finishes feedback requests within the BaseNetworkManger flow: after the base handling in
 * onComplete or onError, it logs the outcome and calls onRequestSuccess or onRequestFailure on
 * feedbackResponse, which must be assigned before a response arrives.
 */
package app.thermostat2;

import app.settings4.SettingsCallback;

import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkLog;

import network.ErrorResponse;

public final class FeedbackRequestCallback extends BaseNetworkManger {

    public SettingsCallback feedbackResponse;

    @Override
    public void onComplete(Object obj) {
        super.onComplete(obj);
        NetworkLog.logInfo("Success");
        int i = FeedbackCommandSwitchMap.defaultCode;
        feedbackResponse.onRequestSuccess();
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        super.onError(errorResponse);
        // errorResponse must be non-null here because its message is read before the failure
        // callback.
        NetworkLog.logInfo("Error:" + errorResponse.message);
        int i = FeedbackCommandSwitchMap.defaultCode;
        feedbackResponse.onRequestFailure();
    }
}
