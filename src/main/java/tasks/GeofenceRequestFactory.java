package tasks;

import app.geo.ErrorListenerImpl;

import ble.transaction.TransactionClient;

import com.localytics.androidx.JsonConverters;
import com.polidea.multiplatformbleadapter.OnErrorCallback;

import errors.BleError;
import errors.BleErrorCode;

import java.util.Map;

/**
 * The reply to a BLE call sent over the client's channel. Success needs nothing more (the call's
 * values arrive as events through the message handler); an error, or a call the other side does not
 * know, goes to the error callback as a BleError. kind names the call: 19 is
 * monitorCharacteristicForDevice (ComponentHost), the only one made with this class.
 */
public final class GeofenceRequestFactory implements ErrorListenerImpl {
    public final TransactionClient client;
    public final OnErrorCallback errorCallback;
    public final int kind;

    public GeofenceRequestFactory(TransactionClient client, OnErrorCallback errorCallback, int kind) {
        this.client = client;
        this.errorCallback = errorCallback;
        this.kind = kind;
    }

    @Override
    public void success(Object result) {
        // Nothing to hand on: the call's values come as events through the message handler.
    }

    @Override
    public void error(String code, String message, Object details) {
        // The other side sends the BleError as a map (errorCode, reason); anything else keeps its message.
        if (details instanceof Map && ((Map) details).get("errorCode") instanceof Integer) {
            errorCallback.a(JsonConverters.errorFromMap((Map) details));
        } else {
            errorCallback.a(new BleError(BleErrorCode.UnknownError, message, null));
        }
    }

    @Override
    public void notImplemented() {
        errorCallback.a(new BleError(BleErrorCode.UnknownError, "Method not implemented: " + kind, null));
    }
}
