/*
 * Sends REST requests to the configured base URL to look up, rename and delete devices, and
 * returns each reply through a RequestCallback. Every public call first stores its command in
 * mApiType and its callback in mCallBackObject, then calls execute. onComplete reads both fields
 * to choose the cast of the response and the callback method. Because this state lives on the
 * instance, onComplete always uses the command and callback that were stored last.
 */
package app.devices

import app.device.model.TitanDeviceListResponse
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import com.solnetro.granite.restclient.titan.devices.request.KTUpdateDeviceRequest
import http.HttpMethod

class DeviceApiClient : BaseNetworkManger() {

    // Strips the "homes.d." prefix from the device type.
    private fun getDeviceTypeForQueryParams(deviceType: String): String {
        // The prefix check ignores case, but replace is case-sensitive. So "homes.d.focuspro"
        // becomes "focuspro", while "HOMES.D.X" passes the check and comes back unchanged.
        return if (deviceType.startsWith("homes.d.", true)){
            deviceType.replace("homes.d.", "", false)
        } else {
            deviceType
        }
    }

    fun deleteDevice(deviceId: String, callBackObject: RequestCallback, titanEnabled: Boolean) {
        // This is set before execute so that onComplete can tell which request this reply belongs
        // to.
        mApiType = DeviceCommand.DELETE_DEVICE
        mCallBackObject = callBackObject
        val url = "devices/" + deviceId
        val request = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, null, HttpMethod.DELETE, this)
        request.setTitanEnabledDevice(titanEnabled)
        this.execute(request)
    }

    fun getDevicesByDeviceId(deviceId: String, callBack: RequestCallback) {
        mApiType = DeviceCommand.GET_DEVICES_BY_DEVICE_ID
        mCallBackObject = callBack
        val url = "devices/" + deviceId
        // The DeviceResponse2 instance passed as the response model matches the cast in
        // onComplete. This lookup always sets the Titan flag to true; the other calls take it from
        // the caller.
        val requestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, "", HttpMethod.GET, this,null,DeviceResponse2())
        requestModel.setTitanEnabledDevice(true)
        this.execute(requestModel)
    }

    fun getDevicesByDeviceType(deviceType: String, locationId: String, callBack: RequestCallback, titanEnabled: Boolean) {

        mApiType = DeviceCommand.GET_DEVICES_BY_DEVICE_TYPE
        mCallBackObject = callBack
        var type = getDeviceTypeForQueryParams(deviceType)
        // Spaces are removed after the prefix is stripped. For example, "homes.d.water leak"
        // becomes "waterleak" in the supportedtypes query.
        type = type.replace(" ", "", false)
        val url = "locations/" + locationId + "/devices/info?supportedtypes=" + type
        val requestModel = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, "", HttpMethod.GET, this,null,TitanDeviceListResponse())
        requestModel.setTitanEnabledDevice(titanEnabled)
        this.execute(requestModel)
    }

    override fun onComplete(response: Any?) {
        // Base handling runs first. The two lookups then pass the parsed body to onData, while
        // rename and delete report only the command to onSuccess.
        super.onComplete(response)

        // The cast throws if mApiType is not a DeviceCommand. Any other DeviceCommand value does
        // nothing.
        when (mApiType as DeviceCommand) {
            DeviceCommand.GET_DEVICES_BY_DEVICE_TYPE -> mCallBackObject.onData(response as TitanDeviceListResponse)
            DeviceCommand.GET_DEVICES_BY_DEVICE_ID -> mCallBackObject.onData(response as DeviceResponse2)
            DeviceCommand.UPDATE_DEVICE_NAME -> mCallBackObject.onSuccess(mApiType)
            DeviceCommand.DELETE_DEVICE -> mCallBackObject.onSuccess(mApiType)
            else -> {}
        }
    }

    fun updateDeviceName(deviceId: String, updateDeviceRequest: KTUpdateDeviceRequest, callBackObject: RequestCallback, titanEnabled: Boolean) {
        mApiType = DeviceCommand.UPDATE_DEVICE_NAME
        mCallBackObject = callBackObject

        val url = "devices/" + deviceId

        // The body is updateDeviceRequest as JSON. By contrast, delete sends a null body and the
        // lookups send an empty string.
        val request = ApiRequest(RestClientConfig.getInstance().mTitanBaseUrl, url, updateDeviceRequest.toJson(), HttpMethod.PUT, this)
        request.setTitanEnabledDevice(titanEnabled);
        this.execute(request)

    }
}
