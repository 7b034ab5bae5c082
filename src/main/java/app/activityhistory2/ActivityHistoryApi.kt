/*
 * Sends activity-history requests (clear selected, clear all, fetch a page) through
 * BaseNetworkManger and routes each completed result to the caller's RequestCallback. Each public
 * method stores its action in mApiType and the callback in mCallBackObject before calling execute.
 * onComplete then reads those same two fields to choose which callback method to invoke. Because
 * the instance holds only one request's state, a second call before the first completes overwrites
 * both fields.
 */
package app.activityhistory2

import app.activityhistory3.NotificationMessagesParser
import com.google.gson.Gson
import com.honeywell.granite.restclient.base.ApiRequest
import com.honeywell.granite.restclient.base.BaseNetworkManger
import com.honeywell.granite.restclient.base.RequestCallback
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryClearAllRequest
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryListRequest
import http.HttpMethod

class ActivityHistoryApi : BaseNetworkManger() {
    fun clearSelectedActivityHistory(model: KTActivityHistoryListRequest, callBackObject: RequestCallback) {
        mApiType = ActivityHistoryAction.CLEAR_SELECTED_ACTIVITY_HISTORY
        mCallBackObject = callBackObject

        // Gson turns the request model into the JSON body sent with the PUT.
        val json = Gson().toJson(model)

        // Clearing selected items uses the v2 path, while clear-all below uses v3; both are PUT
        // requests.
        execute(ApiRequest("api/v2/NotificationMessages", json, HttpMethod.PUT, this))
    }

    fun clearAllActivityHistory(requestModel: KTActivityHistoryClearAllRequest, callBackObject: RequestCallback) {
        mApiType = ActivityHistoryAction.CLEAR_ALL_ACTIVITY_HISTORY
        mCallBackObject = callBackObject

        val json = Gson().toJson(requestModel)
        execute(ApiRequest("api/v3/NotificationMessages", json, HttpMethod.PUT, this))
    }

    fun getActivityHistory(count: Int, locationId: String, notificationId: Long, start: Int, callBackObject: RequestCallback) {
        mApiType = ActivityHistoryAction.GET_ACTIVITY_HISTORY
        mCallBackObject = callBackObject

        // Values are appended as they are: locationId "12", notificationId 0, start 0 and count 20
        // give ...?LocationID=12&NotificationId=0&Start=0&Count=20.
        val postUrl = "api/v3/NotificationMessages" + "?LocationID=" + locationId + "&NotificationId=" + notificationId + "&Start=" + start + "&Count=" + count
        // The GET has an empty body and passes a NotificationMessagesParser, which onComplete
        // casts the result back to.
        execute(ApiRequest(postUrl, "", HttpMethod.GET, this, null, NotificationMessagesParser(null)))
    }

    override fun onComplete(o: Any?) {
        super.onComplete(o)
        // The cast needs mApiType to have been set by one of the three request methods. Both clear
        // actions pass the action itself to onSuccess, so the caller can tell them apart.
        when (mApiType as ActivityHistoryAction) {
            ActivityHistoryAction.GET_ACTIVITY_HISTORY -> mCallBackObject!!.onData(o as NotificationMessagesParser)
            ActivityHistoryAction.CLEAR_SELECTED_ACTIVITY_HISTORY -> mCallBackObject!!.onSuccess(mApiType!!)
            ActivityHistoryAction.CLEAR_ALL_ACTIVITY_HISTORY -> mCallBackObject!!.onSuccess(mApiType!!)
            else -> {}
        }
    }
}
