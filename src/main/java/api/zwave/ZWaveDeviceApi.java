/*
 * Issues Z-Wave control calls under api/v3/locations/{locationId}/devices/{deviceId} and routes
 * each reply to the caller, tagged with the operation that made it. Every request method stores
 * its ZWaveOperation in mApiType and its callback in mCallBackObject, builds the path by string
 * concatenation, optionally serializes a Gson body, and calls execute with this as listener.
 * onComplete then switches on mApiType to decide whether the reply is a TransactionResultModel, a
 * ZWaveTransactionParser or no data at all. The pending operation lives in those shared fields, so
 * a later call on the same instance overwrites what onComplete will read.
 */
package api.zwave;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.UpdateZWaveDeviceNameRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveDSKPinRequest;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.request.ZWaveSwitchStatusChangeRequest;

import app.response.TransactionResultModel;

import app.zwave7.ZWaveTransactionParser;

import http.HttpMethod;

import com.google.gson.Gson;

public final class ZWaveDeviceApi extends BaseNetworkManger {

    @Override
    public void onComplete(Object data) {
        super.onComplete(data);
        // Tag the response with the operation that produced it before handing it on.
        switch ((ZWaveOperation) mApiType) {
            // The casts rely on pairing: each of these seven operations passes an empty
            // TransactionResultModel to ApiRequest, so data arrives as that type and gets its
            // source set. An operation with no case here, such as CANCEL_INCLUSION, reaches no
            // branch and the callback is not called.
            case SWITCH_ON_OFF:
            case LOCKED_OR_UNLOCKED:
            case UNKNOWN_DEVICE_ON_OFF:
            case ZWAVE_DEVICE_NAMING:
            case ALL_ON_OFF:
            case FACTORY_RESET:
            case CONTROLLER_DETAILS:
                TransactionResultModel transactionResultModel = (TransactionResultModel) data;
                transactionResultModel.source = (ZWaveOperation) mApiType;
                mCallBackObject.onData(transactionResultModel);
                break;
            // PIN_REQUEST is sent without a response model, so only the operation is reported
            // through onSuccess, with no data. REPLACE is reported the same way.
            case PIN_REQUEST:
            case REPLACE:
                mCallBackObject.onSuccess((ZWaveOperation) mApiType);
                break;
            // These two requests pass a ZWaveTransactionParser, so data is cast to that type and
            // labelled through responseLabel instead of source.
            case TRANSACTION_STATUS:
            case CONTROLLER_ROLE_SHIFT:
                ZWaveTransactionParser parser = (ZWaveTransactionParser) data;
                parser.responseLabel = (ZWaveOperation) mApiType;
                mCallBackObject.onData(parser);
        }
    }

    /**
     * control becomes the last path segment: locationId "12", deviceId "7" and control "On" give
     * api/v3/locations/12/devices/7/AutomationDevices/On. No body is sent.
     */
    public void allOnOff(String locationId, String deviceId, String control, RequestCallback callback) {
        mApiType = ZWaveOperation.ALL_ON_OFF;
        mCallBackObject = callback;
        String path = "api/v3/locations/" + locationId + "/devices/" + deviceId + "/AutomationDevices/" + control;

        // The empty TransactionResultModel here is what the ALL_ON_OFF case in onComplete casts
        // data to.
        execute(new ApiRequest(path, HttpMethod.PUT, this, null, new TransactionResultModel(null)));
    }

    public void factoryReset(String locationId, String deviceId, RequestCallback callback) {
        mApiType = ZWaveOperation.FACTORY_RESET;
        mCallBackObject = callback;
        // The path ends in the fixed segment Reset, and the request is a POST with no body.
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/AutomationDevices/Reset";

        execute(new ApiRequest(path, HttpMethod.POST, this, null, new TransactionResultModel(null)));
    }

    public void switchOnOff(String locationId, String deviceId, String switchId,
            ZWaveSwitchStatusChangeRequest requestData, RequestCallback callback) {
        mApiType = ZWaveOperation.SWITCH_ON_OFF;
        mCallBackObject = callback;
        // Switches, unknown devices and locks share this pattern: the path ends in the fixed
        // control name "state", and the payload goes as the JSON body of a PUT. For example,
        // switchId "3" gives .../switches/3/state.
        String controlName = "state";
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/switches/" + switchId
                        + "/" + controlName;

        execute(new ApiRequest(path, new Gson().toJson(requestData), HttpMethod.PUT, this,
                null,
                new TransactionResultModel(null)));
    }

    public void unknownDeviceOnOff(String locationId, String deviceId, String unknownDeviceId,
            ZWaveSwitchStatusChangeRequest requestData, RequestCallback callback) {
        mApiType = ZWaveOperation.UNKNOWN_DEVICE_ON_OFF;
        mCallBackObject = callback;
        String controlName = "state";
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/unknownDevices/"
                        + unknownDeviceId + "/" + controlName;

        execute(new ApiRequest(path, new Gson().toJson(requestData), HttpMethod.PUT, this,
                null, new TransactionResultModel(null)));
    }

    public void lockedOrUnlocked(String locationId, String deviceId, String lockId,
            ZWaveSwitchStatusChangeRequest requestData, RequestCallback callback) {
        mApiType = ZWaveOperation.LOCKED_OR_UNLOCKED;
        mCallBackObject = callback;
        String controlName = "state";
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/locks/" + lockId + "/"
                        + controlName;

        execute(new ApiRequest(path, new Gson().toJson(requestData), HttpMethod.PUT, this,
                null,
                new TransactionResultModel(null)));
    }

    /**
     * deviceName is placed unencoded as the path segment after subdevices. The rename payload
     * itself is the JSON body.
     */
    public void updateDeviceName(String locationId, String deviceId, String deviceName,
            UpdateZWaveDeviceNameRequest requestData, RequestCallback callback) {
        mApiType = ZWaveOperation.ZWAVE_DEVICE_NAMING;
        mCallBackObject = callback;
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/subdevices/"
                        + deviceName;

        execute(new ApiRequest(path, new Gson().toJson(requestData), HttpMethod.PUT, this,
                null,
                new TransactionResultModel(null)));
    }

    /**
     * pin becomes the segment after temporarydevices, and the DSK data is POSTed as JSON. No
     * response model is passed, so completion yields only onSuccess(PIN_REQUEST).
     */
    public void requestPin(String locationId, String deviceId, String pin, ZWaveDSKPinRequest
            requestData, RequestCallback callback) {
        mApiType = ZWaveOperation.PIN_REQUEST;
        mCallBackObject = callback;
        String path =
                "api/v3/locations/" + locationId + "/devices/" + deviceId + "/temporarydevices/" +
                        pin;

        execute(new ApiRequest(path, new Gson().toJson(requestData), HttpMethod.POST, this));
    }

    /**
     * correlationId selects which transaction to poll with GET. The ZWaveTransactionParser passed
     * here is what onComplete casts data to and labels TRANSACTION_STATUS.
     */
    public void getTransactionStatus(String locationId, String controllerId, String correlationId,
            RequestCallback callback) {
        mApiType = ZWaveOperation.TRANSACTION_STATUS;
        mCallBackObject = callback;
        String path =
                "api/v3/locations/" + locationId + "/devices/" + controllerId + "/transaction/" + correlationId;
        execute(new ApiRequest(path, HttpMethod.GET, this, null, new ZWaveTransactionParser(null)));
    }

    /**
     * Unlike the other methods, this one takes the callback first. The path is fixed below
     * AutomationDevices/controllers/roleShift, and the reply is handled like a transaction status.
     */
    public void controllerRoleShift(RequestCallback callback, String locationId, String controllerId) {
        mApiType = ZWaveOperation.CONTROLLER_ROLE_SHIFT;
        mCallBackObject = callback;
        String path =
                "api/v3/locations/" + locationId + "/devices/" + controllerId + "/AutomationDevices/" +
                        "controllers/roleShift";

        execute(new ApiRequest(path, HttpMethod.PUT, this, null, new ZWaveTransactionParser(null)));
    }

    /**
     * Sends a bodyless POST to requestzwavecontrollerdata. The reply comes back as a
     * TransactionResultModel whose source is CONTROLLER_DETAILS.
     */
    public void getControllerDetails(String locationId, String deviceId, RequestCallback callback) {
        mApiType = ZWaveOperation.CONTROLLER_DETAILS;
        mCallBackObject = callback;
        String path = "api/v3/locations/" + locationId + "/devices/" + deviceId +
                "/requestzwavecontrollerdata";
        execute(new ApiRequest(path, HttpMethod.POST, this, null, new TransactionResultModel(null)));
    }
}
