/*
 * Turns a response body into an AirFilterReminderResponse. getParsedResponse decodes the bytes as
 * UTF-8 and hands the text to toObj, which deserializes it with JsonUtils into a
 * KTAirFilterReminderTitanModel and wraps that model in a new instance.
 */
package alerts.serialization;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.alerts.response.KTAirFilterReminderTitanModel;

public final class AirFilterReminderResponse extends EmptyResponse implements ResponseParser {
    private KTAirFilterReminderTitanModel airFilterReminderModel;

    /**
     * Leaves the model null; toObj reads no state of its receiver, so an empty instance can still
     * do the parsing.
     */
    public AirFilterReminderResponse() {
    }

    public AirFilterReminderResponse(KTAirFilterReminderTitanModel airFilterReminderModel) {
        this.airFilterReminderModel = airFilterReminderModel;
    }

    public final KTAirFilterReminderTitanModel getAirFilterReminderModel() {
        return airFilterReminderModel;
    }

    @Override
    public Object getParsedResponse(byte[] bytes) {
        return toObj(new String(bytes, kotlin.text.Charsets.UTF_8));
    }

    public final AirFilterReminderResponse toObj(String json) {
        // Null text yields null instead of an instance; on the getParsedResponse path the text is
        // never null.
        if (json != null) {
            KTAirFilterReminderTitanModel ktAirFilterReminderTitanModel = JsonUtils.fromJson(KTAirFilterReminderTitanModel.class, json);
            return new AirFilterReminderResponse(ktAirFilterReminderTitanModel);
        }

        return null;
    }
}
