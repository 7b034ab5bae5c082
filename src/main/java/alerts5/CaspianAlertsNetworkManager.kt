/*
 * Issues REST calls for a device's alert subscriptions, email invitations and alert settings, and
 * routes each reply to a caller-supplied RequestCallback. Each request method first records its
 * kind in the inherited mApiType field and its callback in mCallBackObject. It then builds an
 * ApiRequest for a device-scoped path, sets the Caspian flag on it and hands it to execute. When
 * the base class completes, onComplete switches on the stored kind: reads pass the parsed response
 * to onData, and writes report onSuccess. Because the kind and callback live in single fields,
 * each instance should carry one request at a time, or a later call redirects the earlier reply.
 */
package alerts5

import alerts.serialization.AlertsSubscriptionsResponse
import alerts.serialization.CaspianEmailInvitationResponse
import app.deviceflow.LogUtils
import app.notification.response.NotificationsResponse
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.NetworkRequestModel
import com.honeywell.granite.restclient.base.RequestCallback
import com.honeywell.granite.restclient.base.RestClientConfig
import http.HttpMethod

class CaspianAlertsNetworkManager : BaseNetworkManger() {

    /**
     * Reads the device's alert subscriptions; the AlertsSubscriptionsResponse instance given to
     * ApiRequest is the parser whose result onComplete casts back to that type.
     */
    fun getCaspianAlerts(deviceId: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.GET_ALERTS
        mCallBackObject = callBackObject
        val peopleUrl = LogUtils.concatThree("devices/", deviceId, "/subscribe")
        val apiRequest: NetworkRequestModel = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            peopleUrl, "", HttpMethod.GET, this, null, AlertsSubscriptionsResponse()
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    /**
     * Sends the caller's already-serialized request string as the PUT body with no parser, so
     * completion only reports onSuccess with PUT_ALERTS.
     */
    fun updateCaspianAlerts(deviceId: String, request: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.PUT_ALERTS
        mCallBackObject = callBackObject
        val peopleUrl = LogUtils.concatThree("devices/", deviceId, "/subscribe")
        val apiRequest: NetworkRequestModel = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            peopleUrl, request, HttpMethod.PUT, this
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    fun getEmailInvitations(deviceId: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.GET_EMAIL_INVITATION
        mCallBackObject = callBackObject
        val invitationUrl = LogUtils.concatThree("devices/", deviceId, "/invitations")
        val apiRequest: NetworkRequestModel = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            invitationUrl,
            "",
            HttpMethod.GET,
            this,
            null,
            CaspianEmailInvitationResponse()
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    /**
     * Sends the body with HTTP POST to the invitations path while recording PUT_EMAIL_INVITATION,
     * which is the value onSuccess receives.
     */
    fun updateEmailInvitations(deviceId: String, request: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.PUT_EMAIL_INVITATION
        mCallBackObject = callBackObject
        val invitationUrl = LogUtils.concatThree("devices/", deviceId, "/invitations")
        val apiRequest: NetworkRequestModel = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            invitationUrl, request, HttpMethod.POST, this
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    /**
     * The request string goes as the body of a DELETE on the same invitations path used for
     * reading and posting invitations.
     */
    fun deleteEmailInvitations(deviceId: String, request: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.DELETE_EMAIL_INVITATION
        mCallBackObject = callBackObject
        val invitationUrl = LogUtils.concatThree("devices/", deviceId, "/invitations")
        val apiRequest: NetworkRequestModel = ApiRequest(
            RestClientConfig.getInstance().mTitanBaseUrl,
            invitationUrl, request, HttpMethod.DELETE, this
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    /**
     * Unlike the other methods, this passes only the path to ApiRequest, without the Titan base
     * URL, and records GET_CHILL_ALERTS so the NotificationsResponse parser's result reaches
     * onData.
     */
    fun getEventIdFromAlertSettings(locationId: String, deviceId: String, callBackObject: RequestCallback, isCaspianEnabled: Boolean) {
        mApiType = AlertType.GET_CHILL_ALERTS
        mCallBackObject = callBackObject
        val invitationUrl = LogUtils.concatFive("api/v3/locations/", locationId, "/devices/", deviceId, "/DeviceAlertSetting")
        val apiRequest: NetworkRequestModel = ApiRequest(
            invitationUrl,
            HttpMethod.GET,
            this,
            null,
            // The parser instance holds no notifications itself, as in the other alert clients.
            NotificationsResponse(null)
        )
        apiRequest.isTitanEnabledDevice = isCaspianEnabled
        execute(apiRequest)
    }

    /**
     * Runs the base implementation first, then dispatches on the kind saved by the last request
     * method. A kind with no branch never reaches the callback, and an mApiType that is not an
     * AlertType fails the cast with a ClassCastException.
     */
    override fun onComplete(data: Any?) {
        super.onComplete(data)
        when (mApiType as AlertType) {
            AlertType.GET_ALERTS -> mCallBackObject.onData(data as AlertsSubscriptionsResponse)
            AlertType.PUT_ALERTS -> mCallBackObject.onSuccess(mApiType)
            AlertType.GET_EMAIL_INVITATION -> mCallBackObject.onData(data as CaspianEmailInvitationResponse)
            AlertType.PUT_EMAIL_INVITATION -> mCallBackObject.onSuccess(mApiType)
            AlertType.GET_CHILL_ALERTS -> mCallBackObject.onData(data as NotificationsResponse)
            AlertType.DELETE_EMAIL_INVITATION -> mCallBackObject.onSuccess(mApiType)
            else -> {}
        }
    }
}
