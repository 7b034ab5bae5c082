/*
 * Issues two REST calls against the base URL held by RestClientConfig: a GET that lists pending
 * device-installation invites, and a PUT on one invite by id. Each public method first records its
 * request kind in mApiType and the caller's callback in mCallBackObject. It then builds the
 * request with this object as the completion target and executes it. onComplete later reads both
 * fields to pick which callback method to invoke. Because each call overwrites those fields, a
 * completion is routed by whichever request was started last on this instance.
 */
package contractor;

import app.contractor.ConsumerDeviceInstallationResponse;
import app.deviceflow.LogUtils;

import http.HttpMethod;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.NetworkRequestModel;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;

/**
 * RestClient class for Consumer Device Installation Status request
 */
public final class ConsumerInstallationStatusRequest extends BaseNetworkManger {

    public void getConsumerInstallationStatus(RequestCallback callback) {
        mApiType = ContractorApiType.GET_CONSUMER_INSTALLATION_STATUS;
        mCallBackObject = callback;
        NetworkRequestModel request = new ApiRequest(
                RestClientConfig.getInstance().mTitanBaseUrl,
                "devicehandoffinvite/consumerdeviceinstallations?inviteStatus=pending", "",
                HttpMethod.GET, this,
                null, new ConsumerDeviceInstallationResponse(null));
        // Only the GET sets this flag; the PUT below is executed without it.
        request.setTitanEnabledDevice(true);
        execute(request);
    }

    public void updateConsumerInstallationStatus(String id, RequestCallback callback) {
        mApiType = ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS;
        mCallBackObject = callback;
        String url = LogUtils.concatTwo("devicehandoffinvite/", id);
        ApiRequest request = new ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, "",
                HttpMethod.PUT, this, null, null);
        execute(request);
    }

    @Override
    public void onComplete(Object response) {
        super.onComplete(response);
        // The cast throws ClassCastException if mApiType holds any other type, so both request
        // methods set it before execute.
        ContractorApiType apiType = (ContractorApiType) mApiType;
        if (apiType == ContractorApiType.GET_CONSUMER_INSTALLATION_STATUS) {
            mCallBackObject.onData((ConsumerDeviceInstallationResponse) response);
        } else if (apiType == ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS) {
            mCallBackObject.onSuccess(ContractorApiType.PUT_CONSUMER_INSTALLATION_STATUS);
        }
    }
}
