/*
 * Turns a raw response body into an InviteUserResponseParser that holds an array of invite-user
 * responses. The bytes are decoded as UTF-8 and the JSON text is passed to the shared Companion
 * parser; the static toObj takes the same path from a String.
 */
package app.invite2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.location.inviteuser.response.KTGetInviteUserResponse;

import support.Preconditions;

import text.Charsets;

public final class InviteUserResponseParser extends EmptyResponse implements ResponseParser {

  @Override
  public InviteUserResponseParser getParsedResponse(byte[] bytes) {
    Preconditions.checkNotNullParameter(bytes, "bytes");
    return Companion.toObj(new String(bytes, Charsets.UTF_8));
  }

  /**
   * The no-argument constructor leaves this null, while the array constructor checks its argument
   * for non-null first. The getter returns this same array.
   */
  private KTGetInviteUserResponse[] getUserResponse;

  public final KTGetInviteUserResponse[] getGetUserResponse() {
    return this.getUserResponse;
  }



  public final void setGetUserResponse(KTGetInviteUserResponse[] getUserResponse) {
    this.getUserResponse = getUserResponse;
  }

  public InviteUserResponseParser() {
    super();
  }

  public InviteUserResponseParser(KTGetInviteUserResponse[] getUserResponse) {
    Preconditions.checkNotNullParameter(getUserResponse, "userResponse");
    this.getUserResponse = getUserResponse;
  }


  public static final InviteUserResponseParser toObj(String json) {
    return Companion.toObj(json);
  }

  /**
   * Both parsing paths delegate to this single instance.
   */
  public static final LocationMetaDataParser Companion = LocationMetaDataParser.INSTANCE;


}
