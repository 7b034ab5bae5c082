/*
 * Sends the notification, smart cue alert and activity history requests through one network
 * manager. Each request method first records a NotificationApiType in mApiType and the callback in
 * mCallBackObject, then builds the endpoint and calls execute. onComplete then reads mApiType to
 * choose between onData with the parsed object and onSuccess with the type. Because this state is
 * a single pair of fields, a request started before the previous one completes overwrites them.
 * GET requests supply a parser object to the ApiRequest, while PUT requests supply none.
 */
package notification;

import app.activityhistory3.NotificationMessagesParser;
import com.google.gson.Gson;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryClearAllRequest;
import com.solnetro.granite.restclient.actvityhistory.request.KTActivityHistoryListRequest;
import http.HttpMethod;
import app.diy3.JsonUtils;
import app.notification.NotificationHolder;
import app.notification.NotificationPayload;
import renvorio.SmartCueAlert;
import app.model3.NotificationStatus;
import app.deviceflow.LogUtils;

public final class NotificationApi extends BaseNetworkManger {

    public final void getNotificationMessages(int numberOfNotifications, final RequestCallback callback) {
        mApiType = NotificationApiType.GET_NOTIFICATION_MESSAGES;
        mCallBackObject = callback;
        String endpoint = JsonUtils.concatWithInt("api/v2/NotificationMessages?Count=", numberOfNotifications);
        execute(new ApiRequest(endpoint, "", HttpMethod.GET, this, null, (new NotificationMessagesParser(null))));
    }

    public final void getSmartCueAlerts(final String userId, final long referenceTime, final int numOfalerts, final RequestCallback callback) {
        mApiType = NotificationApiType.GET_SMART_CUE_ALERTS;
        mCallBackObject = callback;
        // The count parameter is added only when numOfalerts is positive. For example, user "u1",
        // time 500 and 0 alerts give api/v3/users/u1/Alerts?lastRef=500.
        String endpoint = "api/v3/users/" + userId + "/Alerts?lastRef=" + referenceTime
                + (numOfalerts > 0 ? JsonUtils.concatWithInt("&count=", numOfalerts) : "");
        execute(new ApiRequest(endpoint, "", HttpMethod.GET, this, null, (new SmartCueAlert())));
    }

    public final void getSmartCueAlertsByUser(final String userId, final RequestCallback callback) {
        // Uses the same type as getSmartCueAlerts, so its result also reaches onData as a
        // SmartCueAlert. This variant uses the v2 path, with no reference time or count.
        mApiType = NotificationApiType.GET_SMART_CUE_ALERTS;
        mCallBackObject = callback;
        String endpoint;
        endpoint =  LogUtils.concatThree("api/v2/users/", userId, "/Alerts");
        execute(new ApiRequest(endpoint, "", HttpMethod.GET, this, null, (new SmartCueAlert())));
    }
    /**
     * PUTs the notification's own JSON to the URL built from its notificationId. No parser is
     * given, and completion is reported through onSuccess.
     */
    public final void dismissSmartCueAlert(final NotificationHolder notificationHolder, final RequestCallback callback) {
        mApiType = NotificationApiType.DISMISS_SMART_CUE_ALERTS;
        mCallBackObject = callback;
        String endpoint = "api/v2/NotificationMessages/" + notificationHolder.notification.notificationId;
        execute(new ApiRequest(endpoint, notificationHolder.notification.toJson2(), HttpMethod.PUT, this));
    }

    public final void dismissAllSmartCueAlerts(final RequestCallback callback) {
        mApiType = NotificationApiType.DISMISS_SMART_CUE_ALERTS;
        mCallBackObject = callback;
        // Always fails with a NullPointerException; no request is sent.
        throw null;
    }

    public final void setAllSmartCueAlertsState(final long referenceTime, final NotificationStatus notificationStatus, final RequestCallback callback) {
        // Read and Dismiss select different types, so the type passed to onSuccess tells the
        // caller which action finished. Both send the status name in the payload to the same v3
        // URL.
        switch (notificationStatus) {
            case Read:
                mApiType = NotificationApiType.READ_ALL_SMART_CUE_ALERTS;
                break;
            case Dismiss:
                mApiType= NotificationApiType.DISMISS_ALL_SMART_CUE_ALERTS;
                break;
            default:
                break;
        }
        mCallBackObject = callback;
        execute(new ApiRequest("api/v3/NotificationMessages", (new NotificationPayload(0, notificationStatus.toString(), referenceTime).toJson2()), HttpMethod.PUT, this));
    }

    public final void getActivityHistory(final int numberOfActivities, final String partnerID, final long notificationID, final int start, final RequestCallback callback) {
        mApiType = NotificationApiType.GET_ACTIVITY_HISTORY;
        mCallBackObject = callback;
        // For example, partner "p1", id 7, start 0 and count 10 give
        // ...?LocationID=p1&NotificationId=7&Start=0&Count=10.
        String endpoint = "api/v3/NotificationMessages?LocationID=" + partnerID + "&NotificationId=" + notificationID
                + "&Start=" + start + "&Count=" + numberOfActivities;
        execute(new ApiRequest(endpoint, "", HttpMethod.GET, this, null, (new NotificationMessagesParser(null))));
    }

    public final void clearAllActivityHistory(final KTActivityHistoryClearAllRequest clearAllActivityHistoryRequest, final RequestCallback callback) {
        mApiType = NotificationApiType.CLEAR_ALL_ACTIVITY_HISTORY;
        mCallBackObject = callback;
        String endpoint = "api/v3/NotificationMessages";

        // Gson serializes the request object as the PUT body. Clear-all uses the v3 path, while
        // clear-selected uses v2.
        String json = new Gson().toJson(clearAllActivityHistoryRequest);
        execute(new ApiRequest(endpoint, json, HttpMethod.PUT, this));
    }

    public final void clearSelectedActivityHistory(final KTActivityHistoryListRequest clearSelectedActivityHistoryRequest, final RequestCallback callback) {
        mApiType = NotificationApiType.CLEAR_SELECTED_ACTIVITY_HISTORY;
        mCallBackObject = callback;
        String endpoint = "api/v2/NotificationMessages";

        String json = new Gson().toJson(clearSelectedActivityHistoryRequest);
        execute(new ApiRequest(endpoint, json, HttpMethod.PUT, this));
    }

    @Override
    public final void onComplete(Object responseJson) {
        super.onComplete(responseJson);
        // GET types cast the response to the parser class that their request supplied and pass it
        // to onData. Every PUT type reports onSuccess with mApiType instead.
        switch ((NotificationApiType) mApiType) {
            case GET_NOTIFICATION_MESSAGES:
            case GET_ACTIVITY_HISTORY:
                mCallBackObject.onData((NotificationMessagesParser) responseJson);
                break;
            case GET_SMART_CUE_ALERTS:
                mCallBackObject.onData((SmartCueAlert) responseJson);
                break;
            case DISMISS_SMART_CUE_ALERTS:
            case DISMISS_ALL_SMART_CUE_ALERTS:
            case READ_ALL_SMART_CUE_ALERTS:
            case CLEAR_ALL_ACTIVITY_HISTORY:
            case CLEAR_SELECTED_ACTIVITY_HISTORY:
                mCallBackObject.onSuccess(mApiType);
                break;
            default:
                break;
        }
    }
}
