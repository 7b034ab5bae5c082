/*
 * Sends three PIN requests (create, verify, change status) as JSON bodies through the inherited
 * execute and reports completion to the caller's RequestCallback. Each request method first stores
 * its PinOperation in mApiType and the callback in mCallBackObject, then builds the body and
 * passes this instance to ApiRequest as the listener. onComplete reads both fields back, so they
 * describe the most recent request started on this instance.
 */
package app.pin;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.card.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpMethod;
import network.ErrorResponse;

public final class PinApiClient extends BaseNetworkManger {
    public final void changePinStatus(String username, String status, RequestCallback callback) {
        JSONObject jsonObject;
        this.mApiType = PinOperation.CHANGE_PIN_STATUS;
        mCallBackObject = callback;
        Object obj = null;
        // The pair only carries username and status into the body as first and second; the key
        // here is "userName", while verifySecurityPin uses "username".
        KeyValue v = new KeyValue(username, status);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userName", v.first);
            jsonObject.put("pinstatus", v.second);
            obj = jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        execute(new ApiRequest("/api/PinStatus", (String)obj, HttpMethod.PUT, this));
    }

    public final void createSecurityPin(String locationId, String pin, RequestCallback callback) {
        this.mApiType = PinOperation.CREATE_SECURITY_PIN;
        mCallBackObject = callback;
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationId", locationId);
            jsonObject.put("pin", pin);
            body = jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        execute(new ApiRequest("/api/PIN", body, HttpMethod.POST, this));
    }

    public final void verifySecurityPin(String username, String pin, RequestCallback callback) {
        JSONObject jsonObject;
        this.mApiType = PinOperation.VERIFY_SECURITY_PIN;
        mCallBackObject = callback;
        String jsonData = null;
        KeyValue v = new KeyValue(username, pin);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("username", v.first);
            jsonObject.put("pin", v.second);
            jsonData = jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("PostAppMetaDataRequest toJson() , "), e);
        }
        execute(new ApiRequest("/api/PinCheck", jsonData, HttpMethod.POST, this));
    }

    @Override
    public final void onComplete(Object responseModel) {
        super.onComplete(responseModel);
        // The cast relies on mApiType holding a PinOperation, which each request method in this
        // class sets before calling execute.
        PinOperation operation = (PinOperation)this.mApiType;
        PinOperation operation1;
        switch(operation) {
            case CREATE_SECURITY_PIN:
            case VERIFY_SECURITY_PIN:
            case CHANGE_PIN_STATUS:
                operation1 = operation;
                // All three operations take this same path: the callback gets the PinOperation
                // itself, and responseModel reaches only super.onComplete.
                mCallBackObject.onSuccess(operation1);
                break;
        }
    }

    @Override
    public final void onError(ErrorResponse errorResponse) {
        super.onError(errorResponse);
    }
}
