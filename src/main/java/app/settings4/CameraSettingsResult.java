/*
 * Wraps camera settings read from a response body. getParsedResponse decodes the JSON with Gson
 * directly into a CameraSettingsModel and returns a new CameraSettingsResult around it.
 */
package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import app.network2.ResponseParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

public final class CameraSettingsResult extends EmptyResponse implements ResponseParser {
  public final CameraSettingsModel settings;

  public CameraSettingsResult(CameraSettingsModel settings) {
    this.settings = settings;
  }

  /**
   * Unlike the JsonUtils parsers, an JsonSyntaxException thrown while parsing is logged and null is returned, so
   * callers must handle a null result.
   */
  @Override public Object getParsedResponse(byte[] bytes) {
    String json = new String(bytes);
    // Starts as null so the catch path returns null. An empty body instead yields a result whose
    // settings are null, since Gson returns null for empty input.
    CameraSettingsResult cameraSettingsResult = null;
    try {
      Gson jsonParser = new Gson();
      CameraSettingsModel cameraSettingsModel =
        jsonParser.fromJson(json, CameraSettingsModel.class);
      cameraSettingsResult = new CameraSettingsResult(cameraSettingsModel);
    } catch (JsonSyntaxException e) {
      NetworkLog.logError("toObj(): " + e.getMessage(), e);
    }
    return cameraSettingsResult;
  }
}
