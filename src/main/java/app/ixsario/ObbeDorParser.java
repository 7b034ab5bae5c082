package app.ixsario;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.vacationAPIs.response.ObbeDorResponse;

import app.diy3.JsonUtils;

/**
 * Parser class to parse the Vacation hold response.
 */

public final class ObbeDorParser extends EmptyResponse implements ResponseParser
{
    public final ObbeDorResponse response;

    public ObbeDorParser( ObbeDorResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] body )
    {
        // The body is decoded with the platform default charset. An empty body is not checked and
        // goes straight to JsonUtils.
        String json = new String( body );
        ObbeDorResponse response = JsonUtils.fromJson( ObbeDorResponse.class, json );
        // Returns a new wrapper rather than this one, so callers read the response field of the
        // result.
        return new ObbeDorParser( response );
    }
}
