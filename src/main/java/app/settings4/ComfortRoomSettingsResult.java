/*
 * Turns a comfort room settings response into a ComfortRoomSettingsResult. getParsedResponse
 * decodes the bytes as one JSON object with JsonUtils and returns a new instance holding it.
 */
package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.settings.response.ComfortRoomResult;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class ComfortRoomSettingsResult extends EmptyResponse implements ResponseParser {
  public final ComfortRoomResult comfortRoom;

  public ComfortRoomSettingsResult(ComfortRoomResult comfortRoom) {
    this.comfortRoom = comfortRoom;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    ComfortRoomResult response = JsonUtils.fromJson(ComfortRoomResult.class, s);
    return new ComfortRoomSettingsResult(response);
  }
}
