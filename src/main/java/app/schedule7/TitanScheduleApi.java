/*
 * Each public method stores which call is in flight in mApiType and where to answer in
 * mCallBackObject, then sends one request built by titanRequest. The reply arrives in onComplete,
 * which reads those two fields to choose the callback. Both fields belong to the instance, so a
 * second call made before the first reply arrives overwrites them, and onComplete then uses the
 * newer values.
 */
package app.schedule7;

import app.deviceflow.LogUtils;
import app.schedule2.ScheduleTemplatesParser;
import app.schedule2.TitanScheduleParser;
import http.HttpMethod;

import com.google.gson.Gson;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.GeoFenceScheduleRequest;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.PutThermostatScheduleRequestModel;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A thermostat's schedule on the home cloud (Titan host): fetch it, fetch the default templates
 * for a country and device types, and replace it with a timed or a geofence schedule. Fetches
 * hand the parsed answer to onData, saves report onSuccess.
 */
public final class TitanScheduleApi extends BaseNetworkManger {

    @Override
    public final void onComplete(Object response) {
        // The base class handles the response first; the dispatch below depends only on the type
        // stored by the most recent call.
        super.onComplete(response);
        switch ((ScheduleApiType) this.mApiType) {
            case GET_SCHEDULE:
                // If a fetch gets back anything other than the expected parser, no callback is
                // made.
                if (response instanceof TitanScheduleParser) {
                    this.mCallBackObject.onData((TitanScheduleParser) response);
                }
                break;
            case GET_DEFAULT_SCHEDULE_TEMPLATES_V_2:
                if (response instanceof ScheduleTemplatesParser) {
                    this.mCallBackObject.onData((ScheduleTemplatesParser) response);
                }
                break;
            // PUT_THERMOSTAT_SCHEDULE ends up here: a save has no body to parse, so only its type
            // is reported.
            default:
                this.mCallBackObject.onSuccess(this.mApiType);
                break;
        }
    }

    public final void getSchedule(String deviceId, RequestCallback callback) {
        this.mApiType = ScheduleApiType.GET_SCHEDULE;
        this.mCallBackObject = callback;
        execute(titanRequest("devices/" + deviceId + "/schedule", "", HttpMethod.GET, new TitanScheduleParser(null)));
    }

    public final void getDefaultScheduleTemplates(String countryCode, String[] deviceTypes, RequestCallback callback) {
        this.mApiType = ScheduleApiType.GET_DEFAULT_SCHEDULE_TEMPLATES_V_2;
        this.mCallBackObject = callback;
        // Example: countryCode US with types {A, B} gives
        // schedules/templates?countryCode=US&deviceTypes=A,B. The values go in as given, and an
        // empty array leaves deviceTypes empty.
        String url = "schedules/templates?countryCode=" + countryCode + "&deviceTypes=" + String.join(",", deviceTypes);
        execute(titanRequest(url, "", HttpMethod.GET, new ScheduleTemplatesParser(null)));
    }

    /**
     * Sends request.timeSchedule, or else request.geofenceSchedule; synced tells the cloud that the
     * schedule was already synced to the device.
     */
    public final void putSchedule(String thermostatId, PutThermostatScheduleRequestModel request, boolean synced,
                                  RequestCallback callback) {
        this.mApiType = ScheduleApiType.PUT_THERMOSTAT_SCHEDULE;
        this.mCallBackObject = callback;
        String body;
        // When both schedules are set, the time schedule is used; when neither is set, the body is
        // empty.
        if (request.timeSchedule != null) {
            body = new Gson().toJson(request.timeSchedule);
        } else if (request.geofenceSchedule != null) {
            body = geofenceJson(request.geofenceSchedule);
        } else {
            body = "";
        }
        // synced is written into the query as true or false; no parser is passed, because the
        // reply is only acknowledged.
        execute(titanRequest("devices/" + thermostatId + "/schedule?synced=" + synced, body, HttpMethod.PUT, null));
    }

    private static String geofenceJson(GeoFenceScheduleRequest schedule) {
        try {
            JSONObject json = new JSONObject();
            json.put("scheduleType", schedule.scheduleType);
            // The toJson output is parsed back into a JSONObject, so it is nested as an object
            // rather than as a quoted string.
            json.put("geoFenceSchedule", new JSONObject(schedule.geoFenceSchedule.toJson()));
            json.put("deviceIDs", new JSONArray(Arrays.asList(schedule.deviceIDs)));
            return json.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson() , "), e);
            // putSchedule then sends null as the body.
            return null;
        }
    }

    private ApiRequest titanRequest(String path, String body, HttpMethod method, app.network2.ResponseParser parser) {
        ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, body, method, this, null, parser);
        request.setTitanEnabledDevice(true);
        return request;
    }
}
