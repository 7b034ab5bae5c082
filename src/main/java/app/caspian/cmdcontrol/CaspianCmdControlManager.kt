/*
 * Sends PUT requests to the Titan base URL for one device: either a serialised control command or
 * a raw configuration string. Each request method first stores mApiType and mCallBackObject on
 * this manager, then builds and executes an ApiRequest. onComplete reads those fields back to
 * choose the callback. A second request started before the first completes replaces the type and
 * callback that onComplete will use.
 */
package app.caspian.cmdcontrol

import http.HttpMethod
import app.deviceflow.LogUtils
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import com.solnetro.granite.restclient.titan.cmdcontrol.request.CaspianCmdControlRequestModel

class CaspianCmdControlManager : BaseNetworkManger() {

    fun controlCaspianDevice(deviceId:String,requestModel: CaspianCmdControlRequestModel, callBackObject:
        RequestCallback, isTitan: Boolean){
        mApiType = CmdApiType.CONTROL
        mCallBackObject = callBackObject
        val url = LogUtils.concatThree("/devices/", deviceId, "/control");
        val apiRequest = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, requestModel.toJson(), HttpMethod.PUT,this)
        apiRequest.setTitanEnabledDevice(isTitan)
        execute(apiRequest)
    }

    override fun onComplete(response: Any?) {
        super.onComplete(response)
        // The cast throws if mApiType is not a CmdApiType. Both known types pass it to onSuccess
        // so the caller can tell which call finished.
        when(this.mApiType as CmdApiType){
            CmdApiType.CONTROL -> mCallBackObject.onSuccess(mApiType)
            CmdApiType.PUT_CONFIGURATIONS -> mCallBackObject.onSuccess(mApiType)
            else -> {}
        }
    }

    fun updateMaintenanceCycleSettings(deviceId: String, requestModel: String, callBackObject: RequestCallback, isTitan: Boolean){
        this.mApiType = CmdApiType.PUT_CONFIGURATIONS
        this.mCallBackObject = callBackObject
        val url = LogUtils.concatThree("devices/", deviceId, "/configurations")
        // The string goes out as the body unchanged, whereas the control call serialises its model
        // with toJson.
        var apiRequest = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, requestModel, HttpMethod.PUT, this)
        apiRequest.setTitanEnabledDevice(isTitan)
        this.execute(apiRequest)
    }
}
