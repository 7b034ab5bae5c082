/*
 * Turns a JSON reply body into a DevicePairsResponse and returns it wrapped in a new parser
 * object. The receiver's own response field is never filled by parsing, so callers must read the
 * returned object.
 */
package app.heating;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePairsResponse;

public final class DevicePairsParser extends EmptyResponse implements ResponseParser {
  public final DevicePairsResponse response;

  public DevicePairsParser(DevicePairsResponse response) {
    this.response = response;
  }

  @Override
  public final Object getParsedResponse(byte[] bytes) {
    DevicePairsResponse response =
        JsonUtils.fromJson(DevicePairsResponse.class, new String(bytes));
    return new DevicePairsParser(response);
  }
}
