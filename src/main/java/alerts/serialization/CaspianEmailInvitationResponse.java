/*
 * Wraps an array of GetCaspianEmailInvitation parsed from a response body. getParsedResponse
 * decodes the bytes as UTF-8 and, like the static toObj, passes the text to the shared
 * EmailInvitationConverter instance.
 */
package alerts.serialization;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.alerts.response.GetCaspianEmailInvitation;

public final class CaspianEmailInvitationResponse extends EmptyResponse implements ResponseParser {
    /**
     * One converter instance shared by all objects of this class and by its static toObj.
     */
    public static final EmailInvitationConverter Companion = EmailInvitationConverter.INSTANCE;

    private GetCaspianEmailInvitation[] caspianEmailInvitation;

    public CaspianEmailInvitationResponse() {
    }

    public CaspianEmailInvitationResponse(GetCaspianEmailInvitation[] caspianEmailInvitation) {
        this.caspianEmailInvitation = caspianEmailInvitation;
    }

    /**
     * Hands out the stored array reference, not a copy.
     */
    public final GetCaspianEmailInvitation[] getCaspianEmailInvitation() {
        return caspianEmailInvitation;
    }

    public final void setCaspianEmailInvitation(GetCaspianEmailInvitation[] caspianEmailInvitation) {
        this.caspianEmailInvitation = caspianEmailInvitation;
    }

    /**
     * The result comes from the converter as a separate object, and this object's own field is
     * left unchanged.
     */
    @Override
    public CaspianEmailInvitationResponse getParsedResponse(byte[] bytes) {
        return Companion.toObj(
                new String(bytes, kotlin.text.Charsets.UTF_8));
    }

    public static final CaspianEmailInvitationResponse toObj(String json) {
        return Companion.toObj(json);
    }

}
