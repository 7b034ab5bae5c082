package app.settings4;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.settings.response.CameraSettingsModel;

import app.network2.ResponseParser;
import json.elements.a0_2;
import json.elements.n_2;

public final class CameraSettingsResult extends EmptyResponse implements ResponseParser {
  public final CameraSettingsModel settings;

  public CameraSettingsResult(CameraSettingsModel settings) {
    this.settings = settings;
  }

  /**
   * Unlike the JsonUtils parsers, an a0_2 thrown while parsing is logged and null is returned, so
   * callers must handle a null result.
   */
  @Override public Object getParsedResponse(byte[] bytes) {
    String json = new String(bytes);
    CameraSettingsResult cameraSettingsResult = null;
    try {
      n_2 jsonParser = new n_2();
      CameraSettingsModel cameraSettingsModel =
        (CameraSettingsModel) jsonParser.c(CameraSettingsModel.class, json);
      cameraSettingsResult = new CameraSettingsResult(cameraSettingsModel);
    } catch (a0_2 e) {
      // The exception itself is passed so the log keeps its stack trace.
      NetworkLog.logError("toObj(): " + e.getMessage(), e);
    }
    return cameraSettingsResult;
  }
}
