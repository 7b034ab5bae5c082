package app.ixsario;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.vacationAPIs.response.VacationHoldResponse;

import app.diy3.JsonUtils;

/**
 * Parser class to parse the Vacation hold response.
 */

public final class VacationHoldParser extends EmptyResponse implements ResponseParser
{
    public final VacationHoldResponse response;

    public VacationHoldParser( VacationHoldResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] body )
    {
        // The body is decoded with the platform default charset. An empty body is not checked and
        // goes straight to JsonUtils.
        String json = new String( body );
        VacationHoldResponse response = JsonUtils.fromJson( VacationHoldResponse.class, json );
        // Returns a new wrapper rather than this one, so callers read the response field of the
        // result.
        return new VacationHoldParser( response );
    }
}
