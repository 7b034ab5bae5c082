package app.diy.pairing2;

import app.diy3.JsonUtils;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;
import device.flutter.ResponseCallback;
import device.flutter.model.ConnectionStateResponse;
import logging.Logger2;
import support.Preconditions;

/**
 * Routes Flutter responses to the reconnect screen. Only a ConnectionStateResponse whose state is
 * "connected" triggers anything; every other response is only logged.
 */
public final class ReconnectResponseListener implements ResponseCallback {
    public final EvrilixReconnectFragment fragment;

    public ReconnectResponseListener(EvrilixReconnectFragment evrilixReconnectFragment) {
        this.fragment = evrilixReconnectFragment;
    }

    @Override
    public final void onResponse(FlutterResponseModel flutterResponseModel) {
        Logger2.logInfo("DiyEvrilixReconnectFragment", "responseModel  :" + flutterResponseModel);
        if (flutterResponseModel instanceof ConnectionStateResponse) {
            StringBuilder sb = new StringBuilder("responseModel  :");
            ConnectionStateResponse response = (ConnectionStateResponse) flutterResponseModel;
            JsonUtils.appendAndLog(sb, response.state, "DiyEvrilixReconnectFragment");
            // A stored PIN that is non-empty is resent at once, so the user is not asked again. A
            // null or empty PIN opens the PIN dialog instead.
            if (Preconditions.areEqual("connected", response.state)) {
                DiySetupState diySetupState = DiySetupState.mSharedInstance;
                String str = diySetupState.mDevicePin;
                boolean z = false;
                if (str != null && str.length() != 0) {
                    z = true;
                }
                if (!z) {
                    this.fragment.showPinDialog();
                } else {
                    this.fragment.communicationLogic.sendAuthData(diySetupState.mDevicePin);
                }
            }
        }
    }
}
