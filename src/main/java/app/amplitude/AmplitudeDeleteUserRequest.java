/*
 * Sends one POST to Amplitude's user-deletion endpoint with the user id and logs the reply.
 * deleteUser stores the key, the request kind and the callback in instance fields before calling
 * execute. updateHeader reads apiKey to build Basic authorization, and onComplete casts mApiType
 * back to check the kind.
 */
package app.amplitude;

import android.util.Base64;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;

import java.util.Map;

/*
 * Used to delete the user on amplitude server
 */
public final class AmplitudeDeleteUserRequest extends BaseNetworkManger {

    public String apiKey = "";

    public final void deleteUser(final RequestCallback requestCallBack, final String key, final String userId) {
        // apiKey is instance state, so calling deleteUser again on the same object replaces the
        // key used by any header built afterwards.
        apiKey = key;
        mApiType = AmplitudeApiType.AMPLITUDE_DELETE_USER;
        mCallBackObject = requestCallBack;

        final String urlRequest = "https://amplitude.com/api/2/deletions/users";

        // No response model is given here, so onComplete receives the raw reply and only logs it.
        final ApiRequest networkRequestModel =
                new ApiRequest(
                        urlRequest,
                        "",
                        userId,
                        HttpMethod.POST,
                        this);

        execute(networkRequestModel);
    }

    @Override
    public final void onComplete(final Object responseObject) {
        super.onComplete(responseObject);
        // The cast relies on mApiType holding an AmplitudeApiType, which deleteUser sets before
        // execute.
        final AmplitudeApiType amplitudeApiType = (AmplitudeApiType) mApiType;
        if (AmplitudeApiType.AMPLITUDE_DELETE_USER == amplitudeApiType) {
            NetworkLog.logInfo("AMPLITUDE_DELETE_USER Resp: " + responseObject);
        }
    }

    @Override
    public final void updateHeader(Map headers, NetworkRequestModel requestModel) {
        headers.put("Content-Type", String.format("%s; charset=%s", "application/json", "utf-8"));
        // The key bytes are Base64-encoded with NO_WRAP so no newline ends up inside the header;
        // for example the key "abc" gives "Basic YWJj".
        headers.put("Authorization", "Basic " + Base64.encodeToString(apiKey.getBytes(), Base64.NO_WRAP));
    }
}
