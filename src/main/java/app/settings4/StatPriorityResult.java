/*
 * Turns a stat priority response into a StatPriorityResult. getParsedResponse decodes the bytes as
 * one JSON object of StatPrioritySettingsResult with JsonUtils and returns a new instance holding
 * it.
 */
package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.settings.response.StatPrioritySettingsResult;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class StatPriorityResult extends EmptyResponse implements ResponseParser {
  public final StatPrioritySettingsResult statPrioritySettings;

  public StatPriorityResult(StatPrioritySettingsResult statPriority) {
    this.statPrioritySettings = statPriority;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    StatPrioritySettingsResult response =
      JsonUtils.fromJson(StatPrioritySettingsResult.class, s);
    return new StatPriorityResult(response);
  }
}
