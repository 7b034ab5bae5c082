/*
 * Decodes a UTF-8 JSON array from a response body into KTFilterAlertHelpResponse entries. It
 * returns them wrapped in a new instance of this class, leaving the parsing instance's own array
 * unchanged.
 */
package app.filters.parse;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.alerts.response.devicelevel.KTFilterAlertHelpResponse;

import com.google.gson.Gson;

public final class FilterAlertHelpParser extends EmptyResponse implements ResponseParser {

    public final KTFilterAlertHelpResponse[] helpResponses;

    public FilterAlertHelpParser(KTFilterAlertHelpResponse[] helpResponses) {
        this.helpResponses = helpResponses;
    }

    @Override
    public final Object getParsedResponse(byte[] data) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(data);

        // Passing the array class makes Gson expect a top-level JSON array.
        Object response =
                new Gson().fromJson(new String(data, kotlin.text.Charsets.UTF_8), KTFilterAlertHelpResponse[].class);

        // A null result from Gson stops here rather than being wrapped.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "Gson().fromJson(data,\n  \u2026elpResponse>::class.java)");
        // The cast matches the array class that was requested from Gson.
        return new FilterAlertHelpParser((KTFilterAlertHelpResponse[]) response);
    }

}
