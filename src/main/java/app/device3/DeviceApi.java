/*
 * Issues device requests through the inherited network manager: listing a location's devices,
 * deleting a device and renaming a device, with delete and rename each in a plain and a
 * location-scoped form. Every request method first stores its DeviceApiType in mApiType and the
 * caller's callback in mCallBackObject, then builds an ApiRequest and passes it to execute.
 * onComplete reads those two fields back to decide how to report the result. One instance
 * therefore tracks only its latest call, and a completion that arrives after a newer call is
 * reported with the newer call's type and callback.
 */
package app.device3;

import app.diy3.JsonUtils;
import app.response.parser.DevicesResponseParser;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.device.request.UpdateDeviceRequest;

import com.google.gson.Gson;

import text.StringConcat;

public final class DeviceApi extends BaseNetworkManger {
  /**
   * Builds the path api/v6/locations/{locationId}/devices, so location 42 gives
   * api/v6/locations/42/devices. Only this request supplies a DevicesResponseParser, and
   * onComplete casts the response to that type before passing it to onData.
   */
  public final void fetchDevicesByLocation(String locationId, RequestCallback callback) {
    mApiType = DeviceApiType.GET_DEVICES_BY_LOCATION;
    mCallBackObject = callback;
    String url =
      StringConcat.concatThree("api/v6/locations/", locationId, "/devices");
    DevicesResponseParser parser = new DevicesResponseParser(null);
    ApiRequest request = new ApiRequest(url, "", HttpMethod.GET, this, null, parser);
    request.shouldLogResponse(false);
    execute(request);
  }

  /**
   * The consent flag is appended as text, so device d1 with consent given yields
   * devices/d1?deleteACLConsent=true on the Titan base URL. shouldUseTitanServer goes to the
   * request unchanged. Completion reaches the caller only through onSuccess, with no body.
   */
  public final void deleteDevice(String deviceId, RequestCallback callback, boolean shouldUseTitanServer, boolean areAclsConsented) {
    this.mApiType = DeviceApiType.DELETE_DEVICE;
    this.mCallBackObject = callback;
    String query = "devices/" + deviceId + "?deleteACLConsent=";
    String url = query + areAclsConsented;
    ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, null, HttpMethod.DELETE, this);
    request.setTitanEnabledDevice(shouldUseTitanServer);
    execute(request);
  }
  
  /**
   * Location-scoped form of deleteDevice: location L1, device d1 and no consent give
   * locations/L1/devices/d1?deleteACLConsent=false. Both deletions share DELETE_DEVICE, so the
   * callback cannot tell them apart by type.
   */
  public final void deleteDeviceAtLocation(String locationId, String deviceId, RequestCallback callback, boolean shouldUseTitanServer, boolean areAclsConsented) {
    this.mApiType = DeviceApiType.DELETE_DEVICE;
    this.mCallBackObject = callback;
    StringBuilder query = StringConcat.newBuilderFive("locations/", locationId, "/devices/", deviceId, "?deleteACLConsent=");
    String url = query.append(areAclsConsented).toString();
    ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, null, HttpMethod.DELETE, this);
    request.setTitanEnabledDevice(shouldUseTitanServer);
    execute(request);
  }

  /**
   * Serializes the UpdateDeviceRequest with Gson into the body of a PUT to devices/{deviceId} on
   * the Titan base URL. Success is reported through onSuccess with UPDATE_DEVICE_NAME.
   */
  public final void updateDeviceName(String deviceId, UpdateDeviceRequest updateDeviceRequest, RequestCallback callback, boolean shouldUseTitanServer) {
    this.mApiType = DeviceApiType.UPDATE_DEVICE_NAME;
    this.mCallBackObject = callback;
    String url =
      StringConcat.concatTwo("devices/", deviceId);
    String baseUser = RestClientConfig.getInstance().mTitanBaseUrl;
    Gson parseUser = new Gson();
    String requestBody = parseUser.toJson(updateDeviceRequest);
    ApiRequest request = new ApiRequest(baseUser, url, requestBody, HttpMethod.PUT, this);
    request.setTitanEnabledDevice(shouldUseTitanServer);
    execute(request);
  }
  
  /**
   * Location-scoped form of updateDeviceName: it builds locations/{locationId}/devices/{deviceId}
   * and sends the same JSON body under the same type.
   */
  public final void updateDeviceNameAtLocation(String locationId, String deviceId, UpdateDeviceRequest updateDeviceRequest, RequestCallback callback, boolean shouldUseTitanServer) {
    this.mApiType = DeviceApiType.UPDATE_DEVICE_NAME;
    this.mCallBackObject = callback;
    String url = JsonUtils.concatFour("locations/", locationId, "/devices/", deviceId);
    String baseUser = RestClientConfig.getInstance().mTitanBaseUrl;
    Gson parseUser = new Gson();
    String requestBody = parseUser.toJson(updateDeviceRequest);
    ApiRequest request = new ApiRequest(baseUser, url, requestBody, HttpMethod.PUT, this);
    request.setTitanEnabledDevice(shouldUseTitanServer);
    execute(request);
  }
  
  /**
   * Runs the base completion handling first and stops if no callback is stored. Delete and rename
   * results give the caller only the stored type, through onSuccess. A device list is cast to
   * DevicesResponseParser and passed to onData. CREATE_DEVICE has no case here, so a completion
   * under that type reaches no callback.
   */
  @Override
  public final void onComplete(Object response) {
    super.onComplete(response);
    if (mCallBackObject == null) return;
    switch ((DeviceApiType) this.mApiType) {
      case DELETE_DEVICE:
      case UPDATE_DEVICE_NAME:
        this.mCallBackObject.onSuccess(this.mApiType);
        break;

      case GET_DEVICES_BY_LOCATION:
        DevicesResponseParser devicesResponse = (DevicesResponseParser)response;
        final RequestCallback callback = this.mCallBackObject;
        if (callback != null) callback.onData(devicesResponse);
        break;
    }
  }
}
