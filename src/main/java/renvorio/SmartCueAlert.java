package renvorio;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.notifications.response.logs.SmartCueAlertResponse;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

public final class SmartCueAlert extends EmptyResponse implements ResponseParser
{
    public final SmartCueAlertResponse response;

    /**
     * The parser a request is given; the response it parses comes back in a new instance.
     */
    public SmartCueAlert()
    {
        this( null );
    }

    public SmartCueAlert( SmartCueAlertResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] bytes )
    {
        // Bytes are decoded with the platform default charset. The result is wrapped in a new
        // instance, and this instance's response is not read.
        SmartCueAlertResponse smartCueAlertResponse = JsonUtils.fromJson( SmartCueAlertResponse.class, new String( bytes ) );
        return new SmartCueAlert( smartCueAlertResponse );
    }
}
