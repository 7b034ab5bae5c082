/*
 * Reads, lists and writes a device module's feature settings against the Titan base URL from
 * RestClientConfig. Each request method first stores its request type and callback in the
 * inherited mApiType and mCallBackObject. It then builds a relative path and an ApiRequest that
 * names this manager as its handler, and calls execute. onComplete later reads those two fields to
 * decide how to hand the response to the callback. Both fields hold only the values of the request
 * started most recently.
 */
package app.feature.request

import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.NetworkRequestModel
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import app.devicefeatures.HeroFeatures
import app.devicefeatures.SupportedFeatures
import http.HttpMethod

class HeroFeaturesNetworkManager : BaseNetworkManger() {

    /**
     * Path example: moduleId "7" and deviceId "d1" give "features/entitymodules/7/entity/d1". The
     * HeroFeatures instance passed in is the model for the response.
     */
    fun getHeroFeature(deviceId: String, moduleId: String, callBackObject: RequestCallback, titanEnabledDevice: Boolean) {
        mApiType = FeatureRequestType.GET_DEVICE_FEATURES
        mCallBackObject = callBackObject

        var RequestUrl = "features/entitymodules/"
        RequestUrl += moduleId
        RequestUrl += "/entity/$deviceId"

        val request: NetworkRequestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, RequestUrl, "",
                HttpMethod.GET, this, null, HeroFeatures())

        request.setTitanEnabledDevice(titanEnabledDevice)
        execute(request)
    }

    fun getSupportedHeroFeatures(moduleIDId: String, callBackObject: RequestCallback, titanEnabledDevice: Boolean) {
        mApiType = FeatureRequestType.GET_SUPPORTED_FEATURES
        mCallBackObject = callBackObject


        // The module id goes in the query string, so "7" gives "features?entityModuleId=7". The
        // response model is SupportedFeatures.
        val RequestUrl = "features?" + "entityModuleId=$moduleIDId"

        val request: NetworkRequestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, RequestUrl, "",
                HttpMethod.GET, this, null, SupportedFeatures())

        request.setTitanEnabledDevice(titanEnabledDevice)
        execute(request)
    }

    override fun onComplete(responseObject: Any?) {
        super.onComplete(responseObject)
        // Dispatch the response to the callback by request type
        when (mApiType as FeatureRequestType) {

            FeatureRequestType.GET_SUPPORTED_FEATURES -> mCallBackObject.onData(responseObject as SupportedFeatures)
            FeatureRequestType.GET_DEVICE_FEATURES -> mCallBackObject.onData(responseObject as HeroFeatures)
            // Writes carry no typed response model, so POST and PUT only report success, passing
            // back the request type.
            FeatureRequestType.POST_DEVICE_FEATURES -> mCallBackObject.onSuccess(mApiType)
            FeatureRequestType.PUT_DEVICE_FEATURES -> mCallBackObject.onSuccess(mApiType)
            else -> {}

        }
    }

    /**
     * request is the body string. isPost picks POST with POST_DEVICE_FEATURES, otherwise PUT with
     * PUT_DEVICE_FEATURES, on the same path that getHeroFeature uses.
     */
    fun updateDeviceHeroFeatures(deviceId: String, moduleId: String, request: String, callBackObject: RequestCallback, isPost: Boolean, titangEnabled:Boolean) {

        mApiType = if (isPost) FeatureRequestType.POST_DEVICE_FEATURES else FeatureRequestType.PUT_DEVICE_FEATURES
        mCallBackObject = callBackObject

        var RequestUrl = "features/entitymodules/"


        RequestUrl += moduleId
        RequestUrl += "/entity/$deviceId"

        val method = if (isPost) HttpMethod.POST else HttpMethod.PUT

        // Unlike the reads, this uses the shorter ApiRequest constructor, with no response model.
        val apiRequest: NetworkRequestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, RequestUrl, request, method, this)
        apiRequest.setTitanEnabledDevice(titangEnabled)
        execute(apiRequest)

    }
}
