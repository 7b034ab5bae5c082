package com.solnetro.granite.restclient.titan.devicereorder;

import app.dashboard.reorder2.DashboardReorderOperation;
import app.dashboard.reorder2.DashboardReorderResponseList;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

import http.HttpMethod;

/**
 * The order in which the dashboard shows a location's devices, kept on the home cloud: fetched
 * when the dashboard opens, replaced when the user reorders the cards. Both answer with the
 * stored order (DashboardReorderResponseList), handed to the callback with the operation.
 */
public final class DashboardReorderApi extends BaseNetworkManger {

    @Override
    public final void onComplete(Object obj) {
        super.onComplete(obj);
        if (obj instanceof DashboardReorderResponseList) {
            this.mCallBackObject.onData((EmptyResponse) obj, this.mApiType);
        } else {
            this.mCallBackObject.onSuccess(this.mApiType);
        }
    }

    public final void getDashboardOrder(String locationId, RequestCallback callback) {
        this.mApiType = DashboardReorderOperation.GET_DASHBOARD_DEVICE_REORDER;
        this.mCallBackObject = callback;
        ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, "locations/" + locationId + "/devices/order", "",
                HttpMethod.GET, this, null, new DashboardReorderResponseList());
        request.setTitanEnabledDevice(true);
        execute(request);
    }

    /**
     * orderJson: the devices in their new order, as JSON.
     */
    public final void updateDashboardOrder(String locationId, String orderJson, RequestCallback callback) {
        this.mApiType = DashboardReorderOperation.UPDATE_DASHBOARD_DEVICE_ORDER;
        this.mCallBackObject = callback;
        ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, "locations/" + locationId + "/devices/order", orderJson,
                HttpMethod.PUT, this, null, new DashboardReorderResponseList());
        request.setTitanEnabledDevice(true);
        execute(request);
    }
}
