/*
 * Parses one hot water schedule JSON object into a new wrapper around the result, leaving the
 * parser instance's own response untouched.
 */
package hotwater.schedule;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.HotWaterScheduleResponse;

public final class HotWaterScheduleWrapper extends EmptyResponse implements ResponseParser {

    public final HotWaterScheduleResponse response;

    public HotWaterScheduleWrapper(HotWaterScheduleResponse response) {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // The bytes are decoded with the platform default charset before JSON parsing.
        return new HotWaterScheduleWrapper(JsonUtils.fromJson(HotWaterScheduleResponse.class, new String(response)));
    }
}
