/*
 * Parses a JSON array of schedule templates from raw response bytes and returns them wrapped in a
 * new instance of this class, so the result travels as a response object.
 */
package app.schedule2;

import app.network2.ResponseParser;

import app.diy3.JsonUtils;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.response.ScheduleTemplateResponse;

public final class ScheduleTemplatesParser extends EmptyResponse implements ResponseParser {
  public final ScheduleTemplateResponse[] templates;

  public ScheduleTemplatesParser(ScheduleTemplateResponse[] templates) {
    this.templates = templates;
  }

  @Override public Object getParsedResponse(byte[] response) {
    // Bytes are decoded with the platform default charset.
    return new ScheduleTemplatesParser(JsonUtils.fromJson(ScheduleTemplateResponse[].class, new String(response)));
  }
}
