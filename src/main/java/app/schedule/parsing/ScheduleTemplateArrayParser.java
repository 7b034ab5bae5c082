/*
 * Decodes a JSON array of schedule templates through JsonUtils and returns it wrapped in a new
 * instance of this class. The receiver serves only as the parser, and its templates field is not
 * changed.
 */
package app.schedule.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.response.ScheduleTemplateResponse;

public final class ScheduleTemplateArrayParser extends EmptyResponse implements ResponseParser {

    /**
     * Parsed data.
     */
    public final ScheduleTemplateResponse[] templates;

    public ScheduleTemplateArrayParser( ScheduleTemplateResponse[] templates ) {
        this.templates = templates;
    }

    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        ScheduleTemplateResponse[] parsed =
            JsonUtils.fromJson(
                ScheduleTemplateResponse[].class, new String( responseBytes ) );
        // Callers read templates from this returned object.
        return new ScheduleTemplateArrayParser( parsed );
    }
}
