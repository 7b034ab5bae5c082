/*
 * Decodes a UTF-8 JSON response body into a single KTAirFilterReminderResponse and returns it
 * wrapped in a new instance of this class. The instance that does the parsing only stores whatever
 * reminder it was built with.
 */
package app.filters.parse;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.alerts.response.devicelevel.KTAirFilterReminderResponse;

import com.google.gson.Gson;

public final class AirFilterReminderParser extends EmptyResponse implements ResponseParser {

    public final KTAirFilterReminderResponse reminder;

    public AirFilterReminderParser(KTAirFilterReminderResponse reminder) {
        this.reminder = reminder;
    }

    @Override
    public final Object getParsedResponse(byte[] data) {
        // Null data is rejected before any decoding starts.
        kotlin.jvm.internal.Intrinsics.checkNotNull(data);

        // The bytes become text with the character set in kotlin.text.Charsets.UTF_8, then decode into a single
        // reminder object.
        KTAirFilterReminderResponse response = new Gson()
                .fromJson(new String(data, kotlin.text.Charsets.UTF_8),
                        KTAirFilterReminderResponse.class);
        // Gson can return null, for example for blank input; such a result fails here instead of
        // being wrapped.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "Gson().fromJson(data,\n  \u2026nderResponse::class.java)");
        // A fresh wrapper is returned, so the parser's own reminder field is left unchanged.
        return new AirFilterReminderParser(response);
    }

}
