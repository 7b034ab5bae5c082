package app.obbedor;

import app.deviceflow.LogUtils;
import app.text.TextHelper;
import app.ixsario.VacationHoldParser;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.schedulingAPIs.scheduleAndAutomation.request.ThermostatVacationSetting;

import locationdata.TccVacationHoldRequest;
import locationdata.LocationUpdateHolder;
import locationdata.UserIdHolder;
import locationdata.ValueHolder;

import http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.DeepLinkTask;

import json.JsonConverter;

/**
 * Each request method overwrites mApiType and mCallBackObject, so onComplete reports against
 * whichever request was started most recently.
 */
public final class VacationHoldApi extends BaseNetworkManger {
    public final String vacationHoldUrl = "api/locations/%s/obbeDor";
    public final String vacationHoldUrlV2 = "api/v2/locations/%s/obbeDor";

    public final void getVacationHold(final UserIdHolder locationAtId, final RequestCallback apiCallback) {
        mApiType = VacationHoldApiType.GET_VACATION_HOLD_V2 ;
        mCallBackObject = apiCallback;
        Integer id = locationAtId.id;
        // When isWiFi9KEnabled is true the unversioned path is used, otherwise the v2 path;
        // location id 42 gives api/v2/locations/42/obbeDor.
        String url = RestClientConfig.getInstance().isWiFi9KEnabled() ? String
                .format(vacationHoldUrl, new Object[]{id}) : String.format(vacationHoldUrlV2, new Object[]{id});
        execute(new ApiRequest(url, HttpMethod.GET, this, null, new VacationHoldParser(null)));
    }

    public final void putVacationHold(final ValueHolder locationAtIdAtValue, final RequestCallback updateCallback2) {
        mApiType = VacationHoldApiType.PUT_VACATION_HOLD_V2 ;
        mCallBackObject = updateCallback2;
        Integer id = locationAtIdAtValue.id;
        String url = RestClientConfig.getInstance().isWiFi9KEnabled() ? String
                .format(vacationHoldUrl, new Object[]{id}) : String.format(vacationHoldUrlV2, new Object[]{id});

        execute(new ApiRequest(url, locationAtIdAtValue.value.toJson(), HttpMethod.PUT, this));
    }

    public final void putVacationHoldForDevice(final LocationUpdateHolder update, final RequestCallback updateCallback2) {
        mApiType = VacationHoldApiType.PUT_VACATION_HOLD_FOR_DEVICE_V2;
        mCallBackObject = updateCallback2;
        Integer id = update.locationId;
        // The path is the location id, then deviceId, then /obbeDor, always on the v2 base
        // regardless of isWiFi9KEnabled.
        String url = TextHelper.appendAndBuild(
                new StringBuilder("api/v2/locations/").append(id).append("/devices/"), update.deviceId,
                "/obbeDor");
        DeepLinkTask type = update.holdSettings;
        String str = null;
        try {
            JSONObject obj = new JSONObject();
            // Dates and the thermostat setting are sent only for an enabled hold, so a disabled
            // hold sends just Enabled false. A null enabled throws NullPointerException when
            // unboxed.
            if (type.enabled) {
                obj.put("VacationStart", type.vacationStart);
                obj.put("VacationEnd", type.vacationEnd);
                obj.put(
                        "thermostatObbeDorSetting",
                        new JSONObject(new JsonConverter().toJson(
                                type.vacationSetting
                        ))
                );
            }
            obj.put("Enabled", type.enabled);
            str = obj.toString();
        } catch (JSONException e) {
            // On a JSON failure the error is logged and the request is still executed, with a null
            // body.
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson(): "), e);
        }
        execute(new ApiRequest(url, str, HttpMethod.PUT, this));
    }

    public final void endTccVacationHold(final TccVacationHoldRequest request, final RequestCallback callback) {
        mApiType = VacationHoldApiType.PUT_TCC_VACATION_HOLD;
        mCallBackObject = callback;
        String deviceTypeUrl = TextHelper.appendAndBuild(
                new StringBuilder("api/locations/").append(request.locationId).append("/devices/"), request.deviceId,
                "/TCCEndVacation");
        String str = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", request.mode);
            jsonObject.put("heatSetPoint", request.heatSetPoint);
            jsonObject.put("coolSetPoint", request.coolSetPoint);
            jsonObject.put("thermostatSetpointStatus", request.thermostatSetpointStatus);
            jsonObject.put("endTime", request.endTime);
            // obbeDorDays is always sent as 0 on the TCCEndVacation path, whatever the
            // request holds.
            jsonObject.put("obbeDorDays", 0);
            str = jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logJsonErrorToRestClient(e, new StringBuilder("toJson() , "), e);
        }
        execute(new ApiRequest(deviceTypeUrl, str, HttpMethod.PUT, this));
    }

    @Override
    public final void onComplete(final Object objectInstance) {
        // The base class handles the response first. PUT types pass only the type to onSuccess,
        // while GET hands over the parsed response.
        super.onComplete(objectInstance);
        switch ((VacationHoldApiType) mApiType) {
            case PUT_VACATION_HOLD_V2:
            case PUT_VACATION_HOLD_FOR_DEVICE_V2:
            case PUT_TCC_VACATION_HOLD:
                mCallBackObject.onSuccess(mApiType);
                return;
            case GET_VACATION_HOLD_V2:
                // The cast relies on GET responses being built by the VacationHoldParser passed in
                // getVacationHold.
                mCallBackObject.onData(((VacationHoldParser) objectInstance));
        }
    }
}
