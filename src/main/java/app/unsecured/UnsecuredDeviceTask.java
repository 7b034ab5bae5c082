/*
 * Posts an unsecured-device request as JSON to api/UnsecuredDevice and passes the
 * UnsecuredDeviceResponseParser it gets back to the stored callback's onData. The API type and
 * callback are kept in inherited fields between the call and its completion.
 */
package app.unsecured;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.unsecuredevice.UnSecuredDeviceRequest;

import network.ErrorResponse;
import http.HttpMethod;

public final class UnsecuredDeviceTask extends BaseNetworkManger {
	public void fetchUnsecuredDevice(final UnSecuredDeviceRequest unSecuredDeviceRequest,
			final RequestCallback requestCallback) {
		mApiType = UnsecuredDeviceApiType.GET_UNSECURE_DEVICE;
		this.mCallBackObject = requestCallback;

		// The request body comes from toJson6.
		final String responseBody = unSecuredDeviceRequest.toJson6();
		final ApiRequest apiRequest = new ApiRequest("api/UnsecuredDevice", responseBody, HttpMethod.POST, this,
				null, new UnsecuredDeviceResponseParser(null));
		execute(apiRequest);
	}

	@Override
	public void onComplete(final Object response) {
		super.onComplete(response);
		final UnsecuredDeviceApiType requestType = (UnsecuredDeviceApiType) mApiType;
		switch (requestType) {
			case GET_UNSECURE_DEVICE:
				final UnsecuredDeviceResponseParser unSecuredDeviceResponse = (UnsecuredDeviceResponseParser) response;
				// With a null callback, the result is dropped without notice.
				if (mCallBackObject != null) {
					mCallBackObject.onData(unSecuredDeviceResponse);
				}
				break;
		}
	}

	@Override
	public void onError(final ErrorResponse errorResponse) {
		// Errors go only to the base class handling; this class passes nothing to the callback on
		// error.
		super.onError(errorResponse);
	}
}
