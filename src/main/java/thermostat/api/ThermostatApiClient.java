/*
 * Sends thermostat write requests: mode, cool and heat setpoints, auto-mode setpoints, fan speed,
 * fan mode and hold. Each setter stores its ThermostatCommand in mApiType and the listener in
 * mCallBackObject, builds a URL from location and device identifiers, serializes a body with Gson
 * or JSONObject, and calls execute. On completion, onComplete switches on the stored command and
 * calls onSuccess with it, passing on no response data. Because both fields belong to the
 * instance, a setter called before the previous request finishes changes the command and listener
 * that the earlier response is reported with.
 */
package thermostat.api;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.model3.HoldSetting;
import app.requestparts.ApiRequestParts;
import setpoint.ModeHolder;
import setpoint.SetpointStatusHolder;
import setpoint.SetpointStatusSnapshot;

import network.ErrorResponse;
import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import com.honeywell.granite.restclient.deviceAPIs.thermostatChangeableValues.request.Mode;

import org.json.JSONException;
import org.json.JSONObject;

import requests.HoldRequest;

import com.google.gson.Gson;

public final class ThermostatApiClient extends BaseNetworkManger
{

   @Override
   public void onError(ErrorResponse errorResponse)
   {
      // Adds nothing to error handling; it only delegates to BaseNetworkManger.
      super.onError(errorResponse);
   }

   public void setMode(ModeHolder modeHolder, RequestCallback requestListener)
   {
      mApiType = ThermostatCommand.PUT_MODE;

      mCallBackObject = requestListener;

      // For index 5 and label tstat1 this yields api/locations/5/devices/tstat1/thermostat/Mode,
      // sent as a PUT carrying the Gson form of the Mode.
      String url = "api/locations/" + modeHolder.index + "/devices/" + modeHolder.label + "/thermostat/Mode";

      Mode mode = modeHolder.mode;

      String requestBody = new Gson().toJson(mode);

      ApiRequest apiRequest = new ApiRequest(url, requestBody, HttpMethod.PUT, this);

      // Calls execute on this same instance through an explicit reference, with the same effect as
      // the plain execute calls in the other setters.
      BaseNetworkManger networkManager = ThermostatApiClient.this;
      networkManager.execute(apiRequest);
   }

   public void setCoolSetpoint(SetpointStatusHolder snapshot, RequestCallback requestListener)
   {
      ApiRequest apiRequest;
      mApiType = ThermostatCommand.PUT_COOLSETPOINT_V_2;
      mCallBackObject = requestListener;
      // The cool and heat setpoint requests use the api/v2 prefix; the URL comes from
      // JsonUtils.completePath given the prefix with the index appended, the label and the suffix,
      // and only snapshot.setpoint is serialized.
      String url = JsonUtils.completePath(new StringBuilder("api/v2/locations/").append(snapshot.index).append("/devices/"), snapshot.label, "/thermostat/Coolsetpoint");
      String requestBody = new Gson().toJson(snapshot.setpoint);
      apiRequest = new ApiRequest(url, requestBody, HttpMethod.PUT, this);
      execute(apiRequest);
   }

   public void setHeatSetpoint(SetpointStatusSnapshot snapshot, RequestCallback requestListener)
   {
      ApiRequest request;
      mApiType = ThermostatCommand.PUT_HEAT_SETPOINT_V_2;
      mCallBackObject = requestListener;
      String url = JsonUtils.completePath(new StringBuilder("api/v2/locations/").append(snapshot.index).append("/devices/"), snapshot.label, "/thermostat/HeatSetpoint");
      String requestBody = new Gson().toJson(snapshot.setpoint);
      request = new ApiRequest(url, requestBody, HttpMethod.PUT, this);
      ApiRequest request5 = request;
      execute(request5);
   }

   public void setAutoModeSetpoint(AutoSetpointRequest holder, RequestCallback requestListener)
   {
      mApiType = ThermostatCommand.PUT_AUTO_MODE_SETPOINT_V_1;
      mCallBackObject = requestListener;
      // String.valueOf turns a null locationId or deviceId into the text null inside the path
      // instead of throwing; the body is the Gson form of autoSetpoint alone.
      String str = "api/locations/" + String.valueOf(holder
              .locationId)
              + "/devices/" + String.valueOf(holder
              .deviceId) + "/thermostat/changeableValues";
      String jsonRequest = new Gson().toJson(holder.autoSetpoint);
      ApiRequest apiRequest = new ApiRequest(str, jsonRequest, HttpMethod.POST, this);
      execute(apiRequest);
   }

   public void setFanSpeed(StatFanSpeed.FanSpeedDefinition holder, String locationId, String deviceId, RequestCallback requestListener)
   {
      mApiType = ThermostatCommand.PUT_FAN_SPEED;
      mCallBackObject = requestListener;
      // Fan speed uses the api/locations prefix while setFanMode uses api/v2; both POST to the
      // fan/changeableValues path.
      String req_url = LogUtils.concatFive("api/locations/", locationId, "/devices/", deviceId, "/fan/changeableValues");
      String jsonRequest = new Gson().toJson(holder);
      ApiRequest apiRequest = new ApiRequest(req_url, jsonRequest, HttpMethod.POST, this);
      execute(apiRequest);
   }

   public void setFanMode(ApiRequestParts holder, String locationId, String deviceId, RequestCallback requestListener)
   {
      mApiType = ThermostatCommand.PUT_FAN_MODE;
      mCallBackObject = requestListener;
      String str = LogUtils.concatFive("api/v2/locations/", locationId, "/devices/", deviceId, "/fan/changeableValues");
      String jsonRequest;
      try
      {
         // The mode key is always present, while HoldStatus and HoldUntil are added only when
         // non-null; with secondary and label both null, the object holds only mode.
         JSONObject object = new JSONObject();
         object.put("mode", holder.primary);
         HoldSetting holdStatus = holder.secondary;
         if (holdStatus != null)
         {
            object.put("HoldStatus", holdStatus);
         }
         String holdUntil = holder.label;
         if (holdUntil != null)
         {
            object.put("HoldUntil", holdUntil);
         }
         jsonRequest = object.toString();
      }
      catch (JSONException e)
      {
         // If building the object throws, the error is logged and the POST is still sent, with a
         // null body.
         LogUtils.logException(e, new StringBuilder("toJson(): "), e);
         jsonRequest = null;
      }
      ApiRequest apiRequest = new ApiRequest(str, jsonRequest, HttpMethod.POST, this);
      execute(apiRequest);
   }

   public void setHold(HoldRequest holdRequest, RequestCallback requestListener)
   {
      mApiType = ThermostatCommand.PUT_HOLD;
      mCallBackObject = requestListener;
      String url = LogUtils.concatFive("api/locations/", holdRequest.locationId, "/devices/", holdRequest.deviceId, "/hold");
      String requestBody;
      try
      {
         JSONObject object = new JSONObject();
         // Unlike setFanMode, Status and HoldUntil are put without null checks.
         object.put("Status", holdRequest.status);
         object.put("HoldUntil", holdRequest.holdUntil);
         requestBody = object.toString();
      }
      catch (JSONException e)
      {
         LogUtils.logException(e, new StringBuilder("toJson(): "), e);
         // On a JSON error the hold PUT goes out with a null body.
         requestBody = null;
      }
      ApiRequest apiRequest = new ApiRequest(url, requestBody, HttpMethod.PUT, this);
      execute(apiRequest);
   }

   @Override
   public void onComplete(Object response)
   {
      // The base handling runs before the switch, so it happens whether or not a callback follows.
      super.onComplete(response);
      // Only these seven commands reach onSuccess; any other command falls to default, and
      // this method sends it no callback.
      switch ((ThermostatCommand) mApiType)
      {
         case PUT_FAN_SPEED:
         case PUT_HOLD:
         case PUT_COOLSETPOINT_V_2:
         case PUT_HEAT_SETPOINT_V_2:
         case PUT_FAN_MODE:
         case PUT_AUTO_MODE_SETPOINT_V_1:
         case PUT_MODE:
            // The listener receives only the command, not the response object.
            mCallBackObject.onSuccess(mApiType);
            return;
         default:
      }
   }

}
