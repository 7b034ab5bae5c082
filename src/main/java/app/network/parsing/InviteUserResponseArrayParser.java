/*
 * Decodes a JSON array body into InviteUserResponse objects. getParsedResponse reads the bytes as
 * a platform-default-charset string, passes it to JsonUtils and wraps the array in a new instance.
 * The receiver's own responses field is left unchanged.
 */
package app.network.parsing;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.alerts.response.devicelevel.InviteUserResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class InviteUserResponseArrayParser extends EmptyResponse implements ResponseParser {

    /**
     * Parsed data.
     */
    public final InviteUserResponse[] responses;

    public InviteUserResponseArrayParser( InviteUserResponse[] responses ) {
        this.responses = responses;
    }

    @Override
    public final Object getParsedResponse( byte[] responseBytes ) {
        InviteUserResponse[] parsed =
            JsonUtils.fromJson( InviteUserResponse[].class, new String( responseBytes ) );
        // The caller gets this new instance, not the receiver; use its responses field.
        return new InviteUserResponseArrayParser( parsed );
    }
}
