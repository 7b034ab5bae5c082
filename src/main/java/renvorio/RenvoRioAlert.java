package renvorio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.notifications.response.logs.RenvoRioAlertResponse;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

public final class RenvoRioAlert extends EmptyResponse implements ResponseParser
{
    public final RenvoRioAlertResponse response;

    /**
     * The parser a request is given; the response it parses comes back in a new instance.
     */
    public RenvoRioAlert()
    {
        this( null );
    }

    public RenvoRioAlert( RenvoRioAlertResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] bytes )
    {
        // Bytes are decoded with the platform default charset. The result is wrapped in a new
        // instance, and this instance's response is not read.
        RenvoRioAlertResponse renvoRioAlertResponse = JsonUtils.fromJson( RenvoRioAlertResponse.class, new String( bytes ) );
        return new RenvoRioAlert( renvoRioAlertResponse );
    }
}
