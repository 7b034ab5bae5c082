/*
 * Sends a demand-response opt-out as a POST and reports success to the caller's callback. optOut
 * stores the call type and callback in inherited fields before executing, and onComplete reads
 * them back. A second optOut on the same instance before completion therefore replaces the first
 * call's callback.
 */
package app.api.demandresponse;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.api.demandresponse.request.OptOutRequest;

import http.HttpMethod;

public final class DemandResponseOptOutApi extends BaseNetworkManger {

    public void optOut(final OptOutRequest model, final RequestCallback callback) {
        mApiType = DemandResponseApiType.CANCEL_DR;
        mCallBackObject = callback;

        // The path is relative and built from the model's ids. For example, location 12, device 34
        // and event 56 give api/v2/locations/12/devices/34/optout/56.
        StringBuilder path = new StringBuilder();
        path.append("api/v2/locations/");
        path.append(model.locationId);
        path.append("/devices/");
        path.append(model.deviceId);
        path.append("/optout/");
        path.append(model.eventId);
        ApiRequest request = new ApiRequest(path.toString(), HttpMethod.POST, this);
        execute(request);
    }

    @Override
    public void onComplete(final Object data) {
        super.onComplete(data);
        // The cast relies on mApiType having been set by optOut.
        DemandResponseApiType apiType = (DemandResponseApiType) mApiType;
        if (apiType == DemandResponseApiType.CANCEL_DR) {
            mCallBackObject.onSuccess(DemandResponseApiType.CANCEL_DR);
        }
    }
}
