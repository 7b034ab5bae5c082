/*
 * Builds and sends the HVAC runtime data GET request for one device, then hands the parsed result
 * back to the caller's callback. requestRuntimeData stores the API type and listener before
 * executing, and onComplete checks the stored type to decide whether to forward the parser to
 * onData.
 */
package runtime;

import android.text.TextUtils;

import app.diy3.JsonUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import runtime2.HvacRuntimeResponseParser;

public final class RuntimeDataRequest extends BaseNetworkManger {

    /**
     * The paging parameters are optional: first and last are sent only when positive, and after
     * and before only when non-empty, since TextUtils treats null as empty.
     */
    public final void requestRuntimeData(String deviceId, String interval, int first, String after, int last,
                                         String before, RequestCallback listener) {
        mApiType = RuntimeApi.GET_RUNTIME_DATA;
        mCallBackObject = listener;
        StringBuilder builder = new StringBuilder();
        String url = JsonUtils.concat("data/", deviceId, "?interval=", interval);
        builder.append(url);
        // For example, with first 10, last 0, after null and before "", the query gains only
        // &first=10 ahead of &version=v2.
        if (first > 0) {
            builder.append("&first=" + first);
        }
        if (last > 0) {
            builder.append("&last=" + last);
        }
        if (!TextUtils.isEmpty(after)) {
            builder.append("&after=" + after);
        }
        if (!TextUtils.isEmpty(before)) {
            builder.append("&before=" + before);
        }
        // version=v2 is always appended, as the last parameter.
        builder.append("&version=v2");
        execute(new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, builder.toString(), "",
                http.HttpMethod.GET, this, null, new HvacRuntimeResponseParser(null)));
    }

    @Override
    public final void onComplete(Object responseParser) {
        super.onComplete(responseParser);
        // The parser goes to the listener stored by requestRuntimeData only when the stored type
        // is GET_RUNTIME_DATA.
        if (mApiType == RuntimeApi.GET_RUNTIME_DATA) {
            HvacRuntimeResponseParser runtimeResponse = (HvacRuntimeResponseParser)responseParser;
            mCallBackObject.onData(runtimeResponse);
        }
    }
}
