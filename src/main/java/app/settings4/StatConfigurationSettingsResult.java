/*
 * Turns a stat configuration response into a StatConfigurationSettingsResult. getParsedResponse
 * reads the bytes as text in the platform default charset, decodes one JSON object with JsonUtils,
 * and returns a new instance holding it.
 */
package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.settings.response.StatConfigurationResult;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class StatConfigurationSettingsResult extends EmptyResponse implements ResponseParser {
  public final StatConfigurationResult statConfiguration;

  public StatConfigurationSettingsResult(StatConfigurationResult statConfiguration) {
    this.statConfiguration = statConfiguration;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    StatConfigurationResult response =
      JsonUtils.fromJson(StatConfigurationResult.class, s);
    return new StatConfigurationSettingsResult(response);
  }
}
