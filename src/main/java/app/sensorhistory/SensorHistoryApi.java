/*
 * Fetches a device's sensor history and passes the parsed GroupedSensorDataResponse to the
 * caller's callback. fetchSensorHistory stores its type and the callback in the inherited fields
 * before execute. onComplete forwards the result only while mApiType still equals
 * GET_SENSOR_HISTORY.
 */
package app.sensorhistory;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.deviceAPIs.wld.request.GetSensorHistoryRequest;

import http.HttpMethod;

import sensordata.GroupedSensorDataResponse;

public final class SensorHistoryApi extends BaseNetworkManger {

  @Override public void onComplete(Object obj) {
    super.onComplete(obj);
    if (SensorHistoryType.GET_SENSOR_HISTORY.equals(mApiType)) {
      mCallBackObject.onData((GroupedSensorDataResponse) obj);
    }
  }

  public void fetchSensorHistory(GetSensorHistoryRequest sensorHistoryRequest,
    RequestCallback callback) {
    this.mApiType = SensorHistoryType.GET_SENSOR_HISTORY;
    mCallBackObject = callback;
    // The request fields are appended exactly as given, with no encoding; e.g. device "abc", start
    // S and end E give "data/abc?From=S&To=E&Freq=60".
    String url = "data/"
      + sensorHistoryRequest.mDeviceId
      + "?From="
      + sensorHistoryRequest.mStartDate
      + "&To="
      + sensorHistoryRequest.mEndDate
      + "&Freq=60";
    NetworkRequestModel requestModel =
      new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, "", HttpMethod.GET, this,
        null, new GroupedSensorDataResponse());
    // Flags the request as one for a Titan-enabled device before it is executed.
    requestModel.setTitanEnabledDevice(true);
    execute(requestModel);
  }
}
