/*
 * Parses a JSON array of default hot water schedule templates into a wrapper that holds that
 * array. Any instance can serve as the parser, and each call returns a new wrapper without
 * changing its own templates.
 */
package hotwater.schedule;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.HotWaterDefaultScheduleTemplateResponse;

public final class HotWaterDefaultScheduleWrapper extends EmptyResponse implements ResponseParser {

    public final HotWaterDefaultScheduleTemplateResponse[] templates;

    public HotWaterDefaultScheduleWrapper(HotWaterDefaultScheduleTemplateResponse[] defaultSchedule) {
        this.templates = defaultSchedule;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // new String(byte[]) decodes with the platform default charset before the JSON is read.
        return new HotWaterDefaultScheduleWrapper(JsonUtils.fromJson(HotWaterDefaultScheduleTemplateResponse[].class, new String(response)));
    }
}
