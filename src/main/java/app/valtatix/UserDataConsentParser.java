/*
 * Serves both as the parser and as its result: getParsedResponse decodes the body with the
 * platform default charset and wraps the parsed UserDataConsentResponse in a new instance.
 */
package app.valtatix;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.dataconsent.response.UserDataConsentResponse;

import app.diy3.JsonUtils;

/**
 * Parses a user data consent response; an empty body gives null.
 */

public final class UserDataConsentParser extends EmptyResponse implements ResponseParser
{
    public final UserDataConsentResponse response;

    public UserDataConsentParser( UserDataConsentResponse response )
    {
        this.response = response;
    }

    @Override
    public final Object getParsedResponse( byte[] body )
    {
        UserDataConsentParser response = null;
        String json = new String( body );
        // Emptiness is judged on the decoded text, so a whitespace-only body still reaches the
        // JSON parser; callers must handle the null return.
        if( json.length() > 0 )
        {
            UserDataConsentResponse userDataResponse = JsonUtils.fromJson( UserDataConsentResponse.class, json );
            response = new UserDataConsentParser( userDataResponse );
        }
        return response;
    }
}
