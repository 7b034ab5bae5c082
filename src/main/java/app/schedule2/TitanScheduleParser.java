/*
 * Decodes raw response bytes into a TitanScheduleResponse, logs the full body text, and returns
 * the parsed schedule wrapped in a new instance of this class as the response object.
 */
package app.schedule2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.titan.schedule.response.TitanScheduleResponse;

import json.elements.JsonParser;

public final class TitanScheduleParser extends EmptyResponse implements ResponseParser {
  public final TitanScheduleResponse schedule;

  public TitanScheduleParser(TitanScheduleResponse schedule) {
    this.schedule = schedule;
  }

  @Override public Object getParsedResponse(byte[] response) {
    TitanScheduleResponse scheduleResponseModel;
    // Bytes are decoded with the platform default charset.
    String scheduleResponse = new String(response);
    // The whole body is logged before parsing, so it appears even if parsing then fails.
    NetworkLog.logInfo("GetTitanScheduleResponseModel :"+scheduleResponse );
    scheduleResponseModel= new JsonParser().fromJson(TitanScheduleResponse.class, scheduleResponse);
    return new TitanScheduleParser(scheduleResponseModel);
  }
}
