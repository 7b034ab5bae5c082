package alerts;

import network.ErrorResponse;
import http.HttpMethod;

import alertsettings.AlertSettingsResponse;

import alerts.serialization.AlertsSubscriptionsResponse;

import app.alerts4.AlertSubscriptions;
import app.deviceflow.LogUtils;
import app.notification.response.NotificationsResponse;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

/**
 * This class is responsible to Expose RestCalls for the alerts feature
 */
public final class AlertApiClient extends BaseNetworkManger {

  /**
   * This method is used to fetch current Alert Settings
   *
   * @param deviceMAC strMAC : MAC address
   */
  public final void getAlertSettings(String deviceMAC, RequestCallback callBack) {
    // The type and callback are stored before execute, because onComplete reads these fields to
    // pick the cast and the callback method.
    mApiType = AlertRequestType.GET_ALERT_SETTINGS;
    mCallBackObject = callBack;
    // The path is built from "devices/", the MAC and "/settings/alerts".
    final String url = LogUtils.concatThree("devices/",deviceMAC,"/settings/alerts");

    ApiRequest apiRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl
      , url, "", HttpMethod.GET, this, null, new AlertSettingsResponse(null));
    execute(apiRequest);
  }

  /**
   * This method is used to get subscription information of Alerts.
   */
  public final void getAlertSubscription(RequestCallback requestCallback, String deviceMac) {

    this.mApiType = AlertRequestType.GET_ALERT_SUBSCRIPTION;
    mCallBackObject = requestCallback;
    final String url = LogUtils.concatThree("devices/",deviceMac,"/subscribe");
    ApiRequest apiRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl
      , url, "", HttpMethod.GET, this, null,
      new AlertsSubscriptionsResponse());
    execute(apiRequest);
  }

  /**
   * This method is used to fetch CHIL Alert Settings
   * @param requestCallback callback for the response
   * @param mLocationID locationID of the alert
   * @param mDeviceID deviceid of the alert
   */
  public final void getChildAlertSettings(RequestCallback requestCallback, String mLocationID,
    String mDeviceID) {
    this.mApiType = AlertRequestType.GET_ALERT_CHIL;
    mCallBackObject = requestCallback;
    final String url = LogUtils.concatFive("api/v3/locations/", mLocationID, "/devices/", mDeviceID,
      "/DeviceAlertSetting");

    // Unlike the other requests, this constructor is not given mTitanBaseUrl, and the path starts
    // with "api/v3/locations/".
    ApiRequest apiRequest = new ApiRequest(url, HttpMethod.GET,
      this, null, new NotificationsResponse(null));
    execute(apiRequest);
  }

  /**
   * This method is used to set subscription alert.
   *
   * @param alertSubscriptions : it is an object of AlertSubscriptions class
   */
  public final void saveAlertSubscription(String deviceMAC
    , AlertSubscriptions alertSubscriptions, RequestCallback callback) {
    this.mCallBackObject = callback;
    this.mApiType = AlertRequestType.PUT_ALERT_SUBSCRIPTION;
    final String url = LogUtils.concatThree("devices/",deviceMAC,"/subscribe");

    // The PUT body is the JSON of alertSubscriptions and no response object is passed, so
    // completion is reported through onSuccess rather than onData.
    ApiRequest apiRequest = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl
      , url, alertSubscriptions.toJson(), HttpMethod.PUT, this);
    execute(apiRequest);
  }

  /**
   * The super handler runs first. The callback is notified only when one is set, and only for the
   * four request types below.
   */
  @Override public final void onComplete(Object response) {
    super.onComplete(response);
    // Each cast must match the response object passed to ApiRequest by the method that set
    // mApiType.
    if (mApiType == AlertRequestType.GET_ALERT_SETTINGS && mCallBackObject != null) {
      mCallBackObject.onData((AlertSettingsResponse) response);
    }
    else if (mApiType == AlertRequestType.GET_ALERT_SUBSCRIPTION && mCallBackObject != null) {
      mCallBackObject.onData((AlertsSubscriptionsResponse) response);
    }else if (mApiType == AlertRequestType.PUT_ALERT_SUBSCRIPTION && mCallBackObject != null) {
      mCallBackObject.onSuccess(AlertRequestType.PUT_ALERT_SUBSCRIPTION);
    }else if (mApiType== AlertRequestType.GET_ALERT_CHIL && mCallBackObject != null) {
      mCallBackObject.onData((NotificationsResponse) response);
    }
  }

  /**
   * Errors go only to the base class; no callback is called here.
   */
  @Override public final void onError(ErrorResponse error) {
    super.onError(error);
  }
}
