/*
 * Turns a raw response body into a hot water default schedule template; the instance used as the
 * parser builds a new instance that holds the decoded response.
 */
package hotwater;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.hotWater.response.HotWaterDefaultScheduleTemplateResponse;

public final class HotWaterTemplateParser extends EmptyResponse implements ResponseParser {
    public final HotWaterDefaultScheduleTemplateResponse scheduleTemplate;

    public HotWaterTemplateParser(HotWaterDefaultScheduleTemplateResponse hotWaterDefaultScheduleTemplateResponse) {
        this.scheduleTemplate = hotWaterDefaultScheduleTemplateResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        // The bytes are decoded with the platform default charset and then mapped from JSON; this
        // parser instance is left unchanged, so it can be reused.
        return new HotWaterTemplateParser(JsonUtils.fromJson(HotWaterDefaultScheduleTemplateResponse.class, new String(bytes)));
    }
}
