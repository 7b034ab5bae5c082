/*
 * Client for the device-pair endpoints of one device at one location: save, fetch, delete and
 * enable. Each call stores its operation type in mApiType and the caller's callback in
 * mCallBackObject, then executes the request. onComplete later reads both. So one instance serves
 * one request at a time: a second call before the first completes overwrites the type and
 * callback.
 */
package devicepairing;

import http.HttpMethod;

import app.heating.DevicePairsParser;
import com.google.gson.Gson;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.integratedheatingsystem.request.CreateMiniSplitsPairingRequest;
import com.honeywell.granite.restclient.integratedheatingsystem.request.EnableDevicePairRequest;

public final class DevicePairingApi extends BaseNetworkManger {

    /**
     * Example: locationId "L1" and deviceId "D2" give
     * "api/v1/locations/L1/devices/D2/integratedControls/devicePairs". The ids are inserted as
     * given, without encoding.
     */
    public static String getDevicePairsPath(String locationId, String deviceId) {
        return "api/v1/locations/" + locationId + "/devices/" + deviceId + "/integratedControls/devicePairs";
    }

    public void putDevicePairing(CreateMiniSplitsPairingRequest request, String locationId, String deviceId, RequestCallback callback) {
        mApiType = DevicePairingApiType.PUT_DEVICE_PAIRING;
        mCallBackObject = callback;
        // Gson turns the request object into the JSON body of the PUT.
        String requestStr = new Gson().toJson(request);
        ApiRequest apiRequest = new ApiRequest(
                getDevicePairsPath(locationId, deviceId), requestStr,
                HttpMethod.PUT, this, null, null);
        execute(apiRequest);
    }

    public void getDevicePairing(RequestCallback callback, String locationId, String deviceId) {
        mApiType = DevicePairingApiType.GET_DEVICE_PAIRING;
        mCallBackObject = callback;
        // The GET is the only call given a parser; a DevicePairsParser(null) decodes the reply,
        // and onComplete hands that result on.
        ApiRequest apiRequest = new ApiRequest(
                getDevicePairsPath(locationId, deviceId), null,
                HttpMethod.GET,
                this, null, new DevicePairsParser(null));
        execute(apiRequest);
    }

    public void deleteDevicePairing(RequestCallback callback, String locationId, String deviceId) {
        mApiType = DevicePairingApiType.DELETE_DEVICE_PAIRING;
        mCallBackObject = callback;
        // DELETE uses the shorter constructor, with no body and no parser.
        ApiRequest apiRequest = new ApiRequest(
                getDevicePairsPath(locationId, deviceId),
                HttpMethod.DELETE, this);
        execute(apiRequest);
    }

    public void enableDevicePairing(String locationId, String deviceId, EnableDevicePairRequest request, RequestCallback callback) {
        mApiType = DevicePairingApiType.ENABLE_DEVICE_PAIRING;
        mCallBackObject = callback;
        String requestStr = new Gson().toJson(request);
        ApiRequest apiRequest = new ApiRequest(
                getDevicePairsPath(locationId, deviceId) + "/status", requestStr,
                HttpMethod.PUT, this, null, null);
        execute(apiRequest);
    }

    @Override
    public void onComplete(Object result) {
        // The base class handles the result first; the switch then routes it by the type stored
        // when the request was made.
        super.onComplete(result);
        switch ((DevicePairingApiType) mApiType) {

        case PUT_DEVICE_PAIRING: {
            // Operations without a body report success with their own type, so one callback can
            // tell them apart.
            mCallBackObject.onSuccess (DevicePairingApiType.PUT_DEVICE_PAIRING);
            break;
        }
        case GET_DEVICE_PAIRING:
            // The GET result is cast to DevicePairsParser, the parser type set on its request.
            mCallBackObject.onData((DevicePairsParser) result);
            break;

        case DELETE_DEVICE_PAIRING: {
            mCallBackObject.onSuccess(DevicePairingApiType.DELETE_DEVICE_PAIRING);
            break;
        }

        case ENABLE_DEVICE_PAIRING: {
            mCallBackObject.onSuccess(DevicePairingApiType.ENABLE_DEVICE_PAIRING);
            break;
        }
        }
    }
}
