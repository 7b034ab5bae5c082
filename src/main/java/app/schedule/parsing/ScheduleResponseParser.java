package app.schedule.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.ScheduleResponseV3;

/**
 * getParsedResponse( byte[] bytes ) returns a parsed instance of the
 * enclosing class. In this case the parsed data is a single API V3
 * Schedule response model.
 */
public final class ScheduleResponseParser extends EmptyResponse implements ResponseParser {

    /**
     * Parsed data.
     */
    public final ScheduleResponseV3 response;

    public ScheduleResponseParser( ScheduleResponseV3 response ) {
        this.response = response;
    }

    /**
     * The response bytes are turned into text with the platform default charset before parsing.
     * The result is a fresh parser, and this instance is left unchanged.
     */
    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        ScheduleResponseV3 parsed =
            JsonUtils.fromJson(
                ScheduleResponseV3.class, new String( responseBytes ) );
        return new ScheduleResponseParser( parsed );
    }
}
