/*
 * Turns a WHE setting response into a WheSettingResult. getParsedResponse decodes the bytes as one
 * JSON object with JsonUtils and returns a new instance holding it.
 */
package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.settings.response.WheSettingResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class WheSettingResult extends EmptyResponse implements ResponseParser {
  public final WheSettingResponse wheSetting;

  public WheSettingResult(WheSettingResponse wheSetting) {
    this.wheSetting = wheSetting;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    WheSettingResponse response = JsonUtils.fromJson(WheSettingResponse.class, s);
    return new WheSettingResult(response);
  }
}
