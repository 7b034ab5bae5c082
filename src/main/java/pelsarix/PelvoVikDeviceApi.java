/*
 * Lists devices and saves a location's devices over REST, reporting back through the inherited
 * callback. Each method stores its PelvoVikApiType and callback before execute, and onComplete
 * switches on the stored type to decide what the callback receives.
 */
package pelsarix;

import app.deviceflow.LogUtils;
import app.device.response.PelvoVikDevicesResponse;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class PelvoVikDeviceApi extends BaseNetworkManger {
    @Override
    public final void onComplete(Object result) {
        super.onComplete(result);
        PelvoVikApiType pelvoVikApiType = (PelvoVikApiType) this.mApiType;
        switch (pelvoVikApiType) {
            case GET_SKY_BELL_DEVICE_LIST_BY_TOKEN:
                PelvoVikDevicesResponse pelvoVikDevicesResponse = (PelvoVikDevicesResponse) result;
                // The request type is written into the response's devicesCache field before the
                // response goes to onData.
                pelvoVikDevicesResponse.devicesCache = pelvoVikApiType;
                this.mCallBackObject.onData(pelvoVikDevicesResponse);
                return;
            case PUT_SKY_BELL_DEVICE:
                this.mCallBackObject.onSuccess(PelvoVikApiType.PUT_SKY_BELL_DEVICE);
                return;
            default:
                return;
        }
    }

    public final void updatePelvoVikDevices(String locationId, RequestCallback requestCallback) {
        this.mApiType = PelvoVikApiType.PUT_SKY_BELL_DEVICE;
        this.mCallBackObject = requestCallback;
        // With no parser supplied, completion reports only the PUT_SKY_BELL_DEVICE type through
        // onSuccess.
        execute(new ApiRequest(LogUtils.concatThree("api/v1/locations/", locationId, "/pelvovikDevices"), HttpMethod.PUT, this, null, null));
    }

    public final void getPelvoVikDevices(RequestCallback requestCallback) {
        this.mApiType = PelvoVikApiType.GET_SKY_BELL_DEVICE_LIST_BY_TOKEN;
        this.mCallBackObject = requestCallback;
        // A new PelvoVikDevicesResponse is supplied so that onComplete can cast the result to it.
        execute(new ApiRequest("api/v1/skybellDevices", HttpMethod.GET, this, null, new PelvoVikDevicesResponse(null)));
    }
}
