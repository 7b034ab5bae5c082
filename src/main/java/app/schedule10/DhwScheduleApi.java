/*
 * Issues the hot-water (DHW) schedule calls: fetching a device's schedule, fetching a country's
 * default template, and saving a schedule. Each public method first stores which call is running
 * in mApiType and its callback in mCallBackObject, then builds an ApiRequest for the matching
 * endpoint. The two fetches then complete at once by passing parsed demo JSON from the assets to
 * onComplete, which uses mApiType to decide how to type the result for the callback. mApiType and
 * mCallBackObject are set again at the start of every call, so the last call started decides where
 * a result goes.
 */
package app.schedule10;

import app.diy3.JsonUtils;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.HotWaterScheduleResponse;
import com.honeywell.granite.restclient.hotWater.request.PutDhwScheduleRequestModel;
import com.honeywell.granite.restclient.titan.hotWater.response.HotWaterDefaultScheduleTemplateResponse;

import hotwater.HotWaterTemplateParser;
import hotwater.schedule.HotWaterScheduleWrapper;

import json.elements.JsonParser;

import logging.Logger2;

import http.HttpMethod;

public final class DhwScheduleApi extends BaseNetworkManger {

    @Override
    public final void onComplete(Object parsedJson) {
        super.onComplete(parsedJson);
        // Chooses by the ordinal of the current call: 0 (GET_SCHEDULE) delivers a
        // HotWaterScheduleWrapper and 1 (GET_DEFAULT_SCHEDULE_TEMPLATE) a HotWaterTemplateParser;
        // PUT_SCHEDULE (ordinal 2) delivers nothing here, so reordering DhwScheduleType would
        // misroute results.
        int ordinal = ((DhwScheduleType) mApiType).ordinal();
        if (ordinal == 0) {
            mCallBackObject.onData((HotWaterScheduleWrapper) parsedJson);
        } else if (ordinal == 1) {
            mCallBackObject.onData((HotWaterTemplateParser) parsedJson);
        }
    }

    public final void fetchDefaultScheduleTemplate(String countryCode, RequestCallback callback) {
        mApiType = DhwScheduleType.GET_DEFAULT_SCHEDULE_TEMPLATE;
        mCallBackObject = callback;
        new ApiRequest("api/schedule/dhwTemplate?country=" + countryCode, HttpMethod.GET, this, null, new HotWaterTemplateParser(null));
        // Completes with the bundled demo data
        String dataFromAssets = Logger2.readAssetFile(RestClientConfig.getInstance().mNetworkContext, "demo/TitanScheduleDhwTemplateMockData.json");
        // When the asset cannot be read, onComplete receives null, and that null is what reaches
        // onData.
        onComplete(dataFromAssets != null ? new HotWaterTemplateParser(JsonUtils.fromJson(HotWaterDefaultScheduleTemplateResponse.class, dataFromAssets)) : null);
    }

    public final void fetchSchedule(String deviceId, RequestCallback callback) {
        mApiType = DhwScheduleType.GET_SCHEDULE;
        mCallBackObject = callback;
        new ApiRequest("api/devices/" + deviceId + "/schedules/dhw", HttpMethod.GET, this, null, new HotWaterScheduleWrapper(null));
        // Completes with the bundled demo data
        String dataFromAssets = Logger2.readAssetFile(RestClientConfig.getInstance().mNetworkContext, "demo/TitanScheduleDhwTemplateMockData.json");
        onComplete(dataFromAssets != null ? new HotWaterScheduleWrapper(JsonUtils.fromJson(HotWaterScheduleResponse.class, dataFromAssets)) : null);
    }

    public final void putSchedule(String deviceId, PutDhwScheduleRequestModel requestModel, RequestCallback callback) {
        mApiType = DhwScheduleType.PUT_SCHEDULE;
        mCallBackObject = callback;
        // A null timeSchedule sends an empty string as the body instead of JSON.
        new ApiRequest("api/devices/" + deviceId + "/schedules/dhw", requestModel.timeSchedule != null ? new JsonParser().toJson(requestModel.timeSchedule) : "", HttpMethod.PUT, this);
        // Success is reported to the callback as soon as the request object has been built, before
        // this method returns.
        mCallBackObject.onSuccess(mApiType);
    }
}
