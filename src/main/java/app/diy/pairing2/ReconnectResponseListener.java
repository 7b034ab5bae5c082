/*
 * Forwards Flutter responses to EvrilixReconnectFragment. On a connected status it resumes PIN
 * authentication, either with the PIN kept in shared setup state or by asking the user for one.
 */
package app.diy.pairing2;

import app.diy3.JsonUtils;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.solnetro.granite.framework.diy.model.flutter.FlutterResponseModel;
import device.flutter.ResponseCallback;
import fluttermodel.FlutterStatusModel;
import logging.Logger2;
import support.Preconditions;

/**
 * Routes Flutter responses to the reconnect screen. Only a FlutterStatusModel whose code is
 * "connected" triggers anything; every other response is only logged.
 */
public final class ReconnectResponseListener implements ResponseCallback {
    public final EvrilixReconnectFragment fragment;

    public ReconnectResponseListener(EvrilixReconnectFragment evrilixReconnectFragment) {
        this.fragment = evrilixReconnectFragment;
    }

    @Override
    public final void onResponse(FlutterResponseModel flutterResponseModel) {
        // Every response is logged before its type is checked; the status code is logged again
        // below.
        Logger2.logInfo("DiyEvrilixReconnectFragment", "responseModel  :" + flutterResponseModel);
        if (flutterResponseModel instanceof FlutterStatusModel) {
            StringBuilder sb = new StringBuilder("responseModel  :");
            FlutterStatusModel response = (FlutterStatusModel) flutterResponseModel;
            JsonUtils.appendAndLog(sb, response.code, "DiyEvrilixReconnectFragment");
            if (Preconditions.areEqual("connected", response.code)) {
                DiySetupState diySetupState = DiySetupState.mSharedInstance;
                String str = diySetupState.mDevicePin;
                boolean z = false;
                // z is true only when a PIN is stored and it is non-null and non-empty. For "1234"
                // the PIN is resent through the fragment's communication logic; for null or "" the
                // PIN dialog opens instead.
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
