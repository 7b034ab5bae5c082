/*
 * Sends a PUT with a Gson-serialized SignalStrengthRequest to a device's signalTestMode path. The
 * response text is then turned into a TransactionResultModel and handed to the callback.
 * setSignalTestMode stores the test type in mApiType and the callback in mCallBackObject before
 * execute, and onComplete reads that callback.
 */
package signalstrength;

import app.deviceflow.LogUtils;
import app.response.TransactionResultModel;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.das.TransactionResult;
import com.honeywell.granite.restclient.signalstrength.SignalStrengthRequest;

import network.ErrorResponse;
import http.HttpMethod;

import app.diy3.JsonUtils;

import com.google.gson.Gson;

public final class SignalStrengthClient extends BaseNetworkManger {

    public void setSignalTestMode(String deviceId, int signalType, String locationId, SignalStrengthRequest signalStrengthRequest, RequestCallback callback) {
        // A signalType of 0 maps to WIFI and 1 maps to CELLULAR. Any other value leaves mApiType
        // as it already was.
        if (signalType == 0) {
            mApiType = SignalTestType.WIFI;
        } else if (signalType == 1) {
            mApiType = SignalTestType.CELLULAR;
        }

        mCallBackObject = callback;

        Gson parser = new Gson();
        String jsonString = parser.toJson(signalStrengthRequest);
        String signalUrl = LogUtils.concatFive("api/v3/locations/", locationId, "/devices/", deviceId, "/signalTestMode");

        ApiRequest updateSignalTestMode = new ApiRequest(
                signalUrl,
                jsonString,
                HttpMethod.PUT,
                this
        );
        execute(updateSignalTestMode);
    }

    @Override
    public void onComplete(Object data) {
        super.onComplete(data);
        // The completion data's string form is parsed as JSON into a TransactionResult, which the
        // model then wraps.
        String json = data.toString();
        TransactionResult response = null;
        TransactionResultModel model = null;
        if (json != null) {
            response = JsonUtils.fromJson(TransactionResult.class, json);
            model = new TransactionResultModel(response);
        }
        // onData runs even when the model is null.
        mCallBackObject.onData(model);
    }

    @Override
    public void onError(ErrorResponse error) {
        // Errors get only the base-class handling, because this override calls nothing else.
        super.onError(error);
    }
}
