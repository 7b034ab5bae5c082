/*
 * Sends hot water requests for a location and device and reports results to a RequestCallback.
 * Each public call first records its HotWaterApiType and callback in the inherited mApiType and
 * mCallBackObject fields, then builds an ApiRequest and hands it to execute with this instance as
 * the listener. When a response arrives, onComplete uses the recorded type to choose between
 * onSuccess for the PUT calls and onData for the two schedule reads. Because those fields hold
 * only the latest call, a response is routed by whichever call was made last on the instance.
 */
package app.hotwater;

import app.deviceflow.LogUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.hotWater.request.BoostHotWaterRequest;
import com.honeywell.granite.restclient.hotWater.request.ChangeScheduleStatusRequest;
import com.honeywell.granite.restclient.hotWater.request.GeoBoostRequest;
import com.honeywell.granite.restclient.hotWater.request.OffHotwaterRequest;
import com.honeywell.granite.restclient.hotWater.request.PutDhwScheduleRequestModel;
import com.honeywell.granite.restclient.hotWater.request.SystemSwitchRequest;

import http.HttpMethod;
import hotwater.schedule.HotWaterDefaultScheduleWrapper;
import hotwater.schedule.HotWaterScheduleWrapper;
import com.google.gson.Gson;

public final class HotWaterApi extends BaseNetworkManger {

    @Override
    public final void onComplete(Object response) {
        super.onComplete(response);

        // This relies on one of the calls below having set mApiType first; switching on a null
        // enum throws NullPointerException.
        switch ((HotWaterApiType) this.mApiType) {
            case BOOST_DHW:
            case TURN_OFF_DHW:
            case SWITCH_SYSTEM:
            case SCHEDULE_STATUS:
            case PUT_SCHEDULE:
            case PUT_GEO_BOOST:
                // The write calls report only their type; the response object is not passed on.
                this.mCallBackObject.onSuccess((HotWaterApiType) this.mApiType);
                return;
            case GET_SCHEDULE:
                // The cast matches the HotWaterScheduleWrapper passed as the parser in
                // getSchedule, so the two must stay in step.
                this.mCallBackObject.onData((HotWaterScheduleWrapper) response);
                return;
            case GET_DEFAULT_SCHEDULE_TEMPLATE:
                this.mCallBackObject.onData((HotWaterDefaultScheduleWrapper) response);
                return;
            default:
                return;
        }
    }

    public final void boostDhw(String str, String str2, BoostHotWaterRequest boostHotWaterRequest, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.BOOST_DHW;
        this.mCallBackObject = requestCallback;
        // Shares the /dhw/state path with turnOffDhw; only the body and the recorded type differ.
        String concatFive = LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/state");
        // getClass() throws NullPointerException for a null request, so no request is executed
        // without a body.
        boostHotWaterRequest.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(boostHotWaterRequest), HttpMethod.PUT, this));
    }

    public final void changeScheduleStatus(String str, String str2, ChangeScheduleStatusRequest changeScheduleStatusRequest, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.SCHEDULE_STATUS;
        this.mCallBackObject = requestCallback;
        String concatFive = LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/scheduleStatus");
        changeScheduleStatusRequest.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(changeScheduleStatusRequest), HttpMethod.PUT, this));
    }

    public final void getDefaultScheduleTemplate(String str, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.GET_DEFAULT_SCHEDULE_TEMPLATE;
        this.mCallBackObject = requestCallback;
        // The HotWaterDefaultScheduleWrapper is handed to ApiRequest as the parser, and onComplete
        // casts the response to that type; this call takes only a location id, no device id.
        execute(new ApiRequest(LogUtils.concatThree("api/v3/locations/", str, "/dhw/defaultScheduleTemplates"), HttpMethod.GET, this, null, new HotWaterDefaultScheduleWrapper(null)));
    }

    public final void getSchedule(String str, String str2, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.GET_SCHEDULE;
        this.mCallBackObject = requestCallback;
        // Same path as putSchedule, read with GET instead of written with PUT.
        execute(new ApiRequest(LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/schedule"), HttpMethod.GET, this, null, new HotWaterScheduleWrapper(null)));
    }

    public final void putGeoBoost(String str, String str2, GeoBoostRequest geoBoostRequest, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.PUT_GEO_BOOST;
        this.mCallBackObject = requestCallback;
        String concatFive = LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/schedule/geoBoost");
        geoBoostRequest.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(geoBoostRequest), HttpMethod.PUT, this));
    }

    public final void putSchedule(String str, String str2, PutDhwScheduleRequestModel putDhwScheduleRequestModel, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.PUT_SCHEDULE;
        this.mCallBackObject = requestCallback;
        // Only timeSchedule is serialized, not the whole model; when it is null an empty string is
        // sent as the body, and a null model throws NullPointerException on the field read.
        execute(new ApiRequest(LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/schedule"), putDhwScheduleRequestModel.timeSchedule != null ? new Gson().toJson(putDhwScheduleRequestModel.timeSchedule) : "", HttpMethod.PUT, this));
    }

    public final void switchSystem(String str, String str2, SystemSwitchRequest systemSwitchRequest, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.SWITCH_SYSTEM;
        this.mCallBackObject = requestCallback;
        String concatFive = LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/systemSwitch");
        systemSwitchRequest.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(systemSwitchRequest), HttpMethod.PUT, this));
    }

    public final void turnOffDhw(String str, String str2, OffHotwaterRequest offHotwaterRequest, RequestCallback requestCallback) {
        this.mApiType = HotWaterApiType.TURN_OFF_DHW;
        this.mCallBackObject = requestCallback;
        // Same path as boostDhw; only the body type and the recorded TURN_OFF_DHW differ.
        String concatFive = LogUtils.concatFive("api/v3/locations/", str, "/devices/", str2, "/dhw/state");
        offHotwaterRequest.getClass();
        execute(new ApiRequest(concatFive, new Gson().toJson(offHotwaterRequest), HttpMethod.PUT, this));
    }
}
