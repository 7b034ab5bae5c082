/*
 * Sends the get, put and delete requests for a device's associations to the Titan base URL and
 * reports the outcome through a RequestCallback. Each request method stores its operation type and
 * callback in inherited fields before calling execute. onComplete later reads those same fields to
 * decide whether to pass the parsed response on or to signal plain success.
 */
package caspian.association

import app.caspian.convert.AssociatedDeviceResponse
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import http.HttpMethod

class LeakProtectionNetworkManager : BaseNetworkManger() {

    fun getWldAssociation(deviceId: String, callBackObject: RequestCallback, isTitanEnabledDevice: Boolean) {
        // Set before execute so that onComplete can tell which operation finished; a later call on
        // the same instance replaces both this and the callback.
        mApiType = AssociationOperation.GET_ASSOCIATIONS
        mCallBackObject = callBackObject

        val path = "devices/" + deviceId + "/associations"
        // The body is empty, and the AssociatedDeviceResponse instance is handed to ApiRequest;
        // onComplete later casts the GET result to that type.
        val requestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, "", HttpMethod.GET, this, null, AssociatedDeviceResponse())
        requestModel.setTitanEnabledDevice(isTitanEnabledDevice)

        execute(requestModel)
    }

    fun putWldAssociation(deviceId: String, requestModel: String, callBackObject: RequestCallback, isTitanEnabledDevice: Boolean) {
        mApiType = AssociationOperation.PUT_ASSOCIATIONS
        mCallBackObject = callBackObject

        val path = "devices/" + deviceId + "/associations"
        // The caller supplies the already serialized body as requestModel, and no response model
        // is passed; onComplete does not read the response for a PUT.
        val request = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, requestModel, HttpMethod.PUT, this)
        request.setTitanEnabledDevice(isTitanEnabledDevice)

        execute(request)
    }

    fun deleteWldAssociation(deviceId: String, callBackObject: RequestCallback, isTitanEnabledDevice: Boolean) {
        mApiType = AssociationOperation.DELETE_ASSOCIATIONS
        mCallBackObject = callBackObject

        val path = "devices/" + deviceId + "/associations"
        val requestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, path, "", HttpMethod.DELETE, this, null, AssociatedDeviceResponse())
        requestModel.setTitanEnabledDevice(isTitanEnabledDevice)

        execute(requestModel)
    }

    override fun onComplete(response: Any?) {
        // The base handling runs before the result is dispatched to the stored callback.
        super.onComplete(response)
        // Throws if mApiType holds anything other than an AssociationOperation.
        when (mApiType as AssociationOperation) {
            // Only GET hands the response on; the cast fails if the response is not an
            // AssociatedDeviceResponse.
            AssociationOperation.GET_ASSOCIATIONS -> mCallBackObject.onData(response as AssociatedDeviceResponse)
            AssociationOperation.PUT_ASSOCIATIONS,
            AssociationOperation.DELETE_ASSOCIATIONS -> mCallBackObject.onSuccess(mApiType)
            else -> {}
        }
    }
}
