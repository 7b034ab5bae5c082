/*
 * Sends thermostat schedule requests and routes each reply to the caller's callback. Each request
 * method first stores its ScheduleApiType in mApiType and the callback in mCallBackObject. It then
 * builds a relative URL, plus a body for PUTs, and passes an ApiRequest to execute. onComplete
 * reads mApiType back to choose between onData and onSuccess. Because these fields are shared, a
 * reply is handled according to the most recent request started, and starting a second request
 * before the first finishes replaces them.
 */
package app.schedule7;

import app.deviceflow.LogUtils;
import http.HttpMethod;
import app.schedule.parsing.ScheduleResponseParser;
import app.schedule.parsing.ScheduleTemplateArrayParser;
import locationdata.LocationIdHolder;
import locationdata.LocationNameIdHolder;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.GeoFenceScheduleRequest;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.PutThermostatScheduleRequestModel;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ScheduleOnOffRequestModel;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.TimedScheduleRequest;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class ScheduleApi extends BaseNetworkManger {

  public final void getDefaultScheduleTemplates(LocationIdHolder request, RequestCallback callback) {
    this.mApiType = ScheduleApiType.GET_DEFAULT_SCHEDULE_TEMPLATES_V_2;
    this.mCallBackObject = callback;
    String url = "api/v2/locations/" + request.locationId + "/DefaultScheduleTemplates";
    HttpMethod method = HttpMethod.GET;
    // For this type, onComplete casts the reply straight to ScheduleTemplateArrayParser before
    // passing it to onData.
    ScheduleTemplateArrayParser parser = new ScheduleTemplateArrayParser(null);
    this.execute(new ApiRequest(url, method, this, null, parser));
  }

  public final void getSchedule(LocationNameIdHolder request, RequestCallback callback) {
    this.mApiType = ScheduleApiType.GET_SCHEDULE;
    this.mCallBackObject = callback;
    // The location id is followed by the device name, e.g. id 7 and name "stat1" give
    // "api/v4/locations/7/devices/stat1/Schedule".
    StringBuilder builder = new StringBuilder("api/v4/locations/");
    builder.append(request.id);
    builder.append("/devices/");
    builder.append(request.name);
    builder.append("/Schedule");
    String url = builder.toString();
    HttpMethod method = HttpMethod.GET;
    ScheduleResponseParser parser = new ScheduleResponseParser(null);
    this.execute(new ApiRequest(url, method, this, null, parser));
  }

  public final void putScheduleOnOff(ScheduleOnOffRequestModel request, RequestCallback callback) {
    this.mApiType = ScheduleApiType.PUT_SCHEDULE_ON_OFF;
    this.mCallBackObject = callback;
    // The location segment is request.deviceCount, e.g. 42 gives
    // "api/v2/locations/42/Schedule/Status".
    String url = LogUtils.concatWithInt("api/v2/locations/", request.deviceCount, "/Schedule/Status");
    // The whole request model becomes the PUT body through Gson's default field serialization, so
    // the body includes deviceCount.
    String body = (new Gson()).toJson(request);
    HttpMethod method = HttpMethod.PUT;
    this.execute(new ApiRequest(url, body, method, this));
  }

  public final void putThermostatSchedule(PutThermostatScheduleRequestModel request, RequestCallback callback) {
    this.mApiType = ScheduleApiType.PUT_THERMOSTAT_SCHEDULE;
    this.mCallBackObject = callback;
    String url = LogUtils.concatThree("api/v3/locations/", request.locationId, "/ThermostatSchedule");
    // A timed schedule takes precedence. The geofence schedule is looked at only when timeSchedule
    // is null, and with neither present the body is the empty string.
    TimedScheduleRequest timeSchedule = request.timeSchedule;
    String body;
    if(timeSchedule != null) {
      body = (new Gson()).toJson(timeSchedule);
    } else {
      GeoFenceScheduleRequest geofenceSchedule = request.geofenceSchedule;
      if(geofenceSchedule != null) {
        // Geofence schedules are built as JSON by hand; a failure leaves the body null.
        try {
          JSONObject json = new JSONObject();
          // The payload has three keys. geoFenceSchedule is reparsed from its own toJson() string
          // so that it nests as an object, not a quoted string, and deviceIDs becomes a JSON
          // array.
          json.put("scheduleType", geofenceSchedule.scheduleType);
          String scheduleJson = geofenceSchedule.geoFenceSchedule.toJson();
          json.put("geoFenceSchedule", new JSONObject(scheduleJson));
          List deviceIds = Arrays.asList(geofenceSchedule.deviceIDs);
          json.put("deviceIDs", new JSONArray(deviceIds));
          body = json.toString();
        } catch (JSONException e) {
          LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson() , "), e);
          body = null;
        }
      } else {
        body = "";
      }
    }

    // Every branch ends up here, including those that leave the body null or empty, so the PUT is
    // always sent.
    HttpMethod method = HttpMethod.PUT;
    this.execute(new ApiRequest(url, body, method, this));
  }

  @Override
  public final void onComplete(Object response) {
    // The superclass handles the reply before any callback runs.
    super.onComplete(response);
    ScheduleApiType apiType = (ScheduleApiType) this.mApiType;
    switch(apiType) {
      case GET_DEFAULT_SCHEDULE_TEMPLATES_V_2:
        this.mCallBackObject.onData((ScheduleTemplateArrayParser) response);
        break;
      // Both PUT types report success with the api type only, and the reply object is not
      // forwarded.
      case PUT_THERMOSTAT_SCHEDULE:
        this.mCallBackObject.onSuccess(this.mApiType);
        break;
      case GET_SCHEDULE:
        // For GET_SCHEDULE, only a ScheduleResponseParser is forwarded; any other reply object
        // ends the call with no callback at all.
        if(response instanceof ScheduleResponseParser) {
          this.mCallBackObject.onData((ScheduleResponseParser) response);
        }
        break;
      case PUT_SCHEDULE_ON_OFF:
        this.mCallBackObject.onSuccess(this.mApiType);
        break;
      default:
        break;
    }
  }
}
