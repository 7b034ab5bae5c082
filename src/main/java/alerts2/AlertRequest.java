/*
 * Builds and sends the alert, notification, air-filter, temperature, humidity and invite-email
 * REST calls, then routes each response to the caller's RequestCallback. Each public method sets
 * the inherited mApiType and mCallBackObject, builds an endpoint path from its ids, and passes an
 * ApiRequest to execute. GET calls attach a parser object, which comes back as the data argument
 * of onComplete. onComplete switches on the stored AlertApiType and either hands the parsed object
 * to onData or reports the call type through onSuccess. Because every call overwrites the same two
 * inherited fields, each response is handled according to the most recent call made on the
 * instance.
 */
package alerts2;

import app.deviceflow.LogUtils;

import androidx.appcompat.widget.b0_2;

import app.filters.parse.AirFilterReminderParser;
import app.filters.parse.FilterAlertHelpParser;

import app.geofence9.ScreenEventHandler;

import app.network.parsing.InviteUserResponseArrayParser;
import app.network.parsing.StatAlertSettingsParser;

import app.notification.response.NotificationListResponse;
import app.notification.response.NotificationsResponse;
import app.notification.response.SubscriptionResponse;

import app.state3.AirFilterReminderDto;
import app.state3.ViewStateHolder;

import renmevex.DismissListener;

import http.HttpMethod;

import com.honeywell.granite.restclient.alerts.request.EmailContact;
import com.honeywell.granite.restclient.alerts.request.NotificationConfigRequestModelV2;
import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import alerts7.AlertRequestWrapper;
import alerts7.AlertSettingsWrapper;
import alerts7.NotificationMethods;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlertRequest extends BaseNetworkManger {
    /**
     * Written only by getDeviceHighLowTempAlerts and read in onComplete, where it tags the parsed
     * temperature-alert settings.
     */
    public String deviceId;
    /**
     * Written only by getDeviceHighLowTempAlerts; the other methods take the location id as a
     * parameter instead.
     */
    public String locationId;

    public final void getNotificationSub(String locId, RequestCallback callback) {
        mApiType = AlertApiType.GET_NOTIFICATION_SUB;
        mCallBackObject = callback;
        String end = "api/locations/" + locId + "/NotificationSubscriptions";

        // The SubscriptionResponse passed here is the parser whose result arrives in onComplete,
        // where the GET_NOTIFICATION_SUB case casts it back to that type.
        execute(new ApiRequest(end, HttpMethod.GET, this, null, new SubscriptionResponse(null)));
    }

    public final void getNotificationPreferences(String locId, RequestCallback callback) {
        mApiType = AlertApiType.GET_NOTIFICATION_PREFERENCES;
        mCallBackObject = callback;
        String end = "api/locations/" + locId + "/NotificationPreferences";

        execute(new ApiRequest(end, HttpMethod.GET, this, null, new NotificationListResponse(0)));
    }

    public final void putNotificationConfig(DismissListener notificationConfigRequest, String locId,  RequestCallback callback) {
        mApiType = AlertApiType.PUT_NOTIFICATION_CONFIG;
        mCallBackObject = callback;
        // The id is inserted as given, so locId "42" gives
        // "api/v2/locations/42/NotificationConfiguration".
        String end = "api/v2/locations/" + locId + "/" + "NotificationConfiguration";

        // The listener's target must be a b0_2, or the cast throws ClassCastException before any
        // request is built.
        b0_2 config = (b0_2) notificationConfigRequest.target;
        String body;
        try {
            JSONObject object = new JSONObject();
            String configDeviceId = (String) config.f_3;
            // DeviceID is only sent when one is set
            if (configDeviceId != null && !configDeviceId.isEmpty()) {
                object.put("DeviceID", configDeviceId);
            }
            // MessageTypeID, SelectedState and mType are always written, even when null; only
            // DeviceID and Methods are optional.
            object.put("MessageTypeID", config.e);
            object.put("SelectedState", (String) config.o);
            object.put("mType", (String) config.t);
            // When the value is null, the Methods key is left out of the JSON body.
            NotificationMethods methods = (NotificationMethods) config.s;
            if (methods != null) {
                object.put("Methods", methods.toJsonArray());
            }
            body = object.toString();
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("NotificationConfiguration toJson() , "), e);
            body = null;
        }

        // No parser is attached, so onComplete only reports success for PUT_NOTIFICATION_CONFIG
        // and receives no parsed data.
        execute(new ApiRequest(end, body, HttpMethod.POST, this));
    }

    public final void getDeviceLevelNotificationSub(RequestCallback callback, String locationId, String deviceId) {
        mApiType = AlertApiType.GET_DEVICE_LEVEL_NOTIFICATION_SUB;
        mCallBackObject = callback;
        // For location "7" and device "D1", this gives
        // "api/v3/locations/7/devices/D1/DeviceAlertSetting".
        String end = "api/v3/locations/" + locationId + "/" + "devices/" + deviceId + "/" + "DeviceAlertSetting";

        execute(new ApiRequest(end, HttpMethod.GET, this, null, new NotificationsResponse(null)));
    }

    public final void putDeviceNotificationConfig(String locationId, String deviceId, NotificationConfigRequestModelV2 request, RequestCallback callback) {
        mApiType = AlertApiType.PUT_DEVICE_LEVEL_NOTIFICATION_SUB;
        mCallBackObject = callback;
        String end = "api/v3/locations/" + locationId + "/" + "devices/" + deviceId + "/" + "NotificationConfigurations";
        // Gson turns the whole request model into the PUT body, so its field names become the JSON
        // keys.
        execute(new ApiRequest(end, new Gson().toJson(request), HttpMethod.PUT, this));
    }


    public final void getDeviceHighLowTempAlerts(String locId, String devId, RequestCallback callback) {
        mApiType = AlertApiType.GET_DEVICE_HIGH_LOW_TEMP_ALERTS;
        mCallBackObject = callback;
        // The ids are kept in fields because onComplete needs deviceId to tag the result, and the
        // response object does not carry it.
        locationId = locId;
        deviceId = devId;
        String end = "/api/v2/locations/" + locationId + "/" + "devices/" + deviceId + "/" + "alertsettings";
        execute(new ApiRequest(end, HttpMethod.GET, this, null, new StatAlertSettingsParser(null)));
    }


    public final void getAirFilterReminder(String locationId, RequestCallback callback) {
        mApiType = AlertApiType.GET_AIR_FILTER_REMINDER;
        mCallBackObject = callback;
        String end = "/api/locations/" + locationId + "/AirFilterReminder";
        execute(new ApiRequest(end, HttpMethod.GET, this, null, new AirFilterReminderParser(null)));
    }

    public final void putAirFilterReminder(ViewStateHolder state, String locationId, RequestCallback callback) {
        mApiType = AlertApiType.PUT_AIR_FILTER_REMINDER;
        mCallBackObject = callback;
        String end = "/api/locations/" + locationId + "/AirFilterReminder";
        // Precondition: state.state must be non-null, or the field reads below throw
        // NullPointerException outside the try.
        AirFilterReminderDto reminder = state.state;
        String body;
        try {
            JSONObject object = new JSONObject();
            // Push notification is always sent as "Enabled", whatever the reminder holds; only the
            // remaining keys come from the DTO.
            object.put("pushNotification", "Enabled");
            object.put("selectedState", reminder.selectedState);
            object.put("messageTypeID", reminder.messageTypeId);
            object.put("recurrenceInterval", reminder.recurrenceInterval);
            object.put("nextFilterReminder", reminder.nextFilterReminder);
            object.put("startTime", reminder.startTime);
            object.put("emailNotification", reminder.emailNotification);
            body = object.toString();
        } catch (JSONException e) {
            LogUtils.logError(e, new StringBuilder("AirFilterRemainderRequest toJson() , "), e);
            body = null;
        }
        // The body is sent with POST, and onComplete signals PUT_AIR_FILTER_REMINDER on success.
        execute(new ApiRequest(end, body, HttpMethod.POST, this));
    }

    public final void getExternalLinks(RequestCallback callback, String deviceClass, String deviceType) {
        mApiType = AlertApiType.GET_AIR_FILTER_REMINDER_HELP;
        mCallBackObject = callback;
        // Both values go into the query string as given; deviceClass "A" and deviceType "B" give
        // "...ExternalLinks?deviceClass=A&deviceType=B".
        String end = "/api/v1/devices/ExternalLinks?deviceClass=" + deviceClass + "&deviceType=" + deviceType;
        execute(new ApiRequest(end, HttpMethod.GET, this, null, new FilterAlertHelpParser(null)));
    }

    public final void putTempAlertSettings(AlertSettingsWrapper state, String locationId, String deviceId, RequestCallback callback) {
        mApiType = AlertApiType.PUT_TEMP_ALERT_SETTINGS;
        mCallBackObject = callback;
        String url = "api/v2/locations/" + locationId + "/" + "devices/" + deviceId + "/" + "temperaturealertsettings";
        // state and state.request must both be non-null; the body is whatever toJson returns.
        execute(new ApiRequest(url, state.request.toJson(), HttpMethod.PUT, this));
    }

    public final void putHumidityAlertSettings(AlertRequestWrapper state, String locationId, String deviceId, RequestCallback callback) {
        mApiType = AlertApiType.PUT_HIMIDITY_ALERT_SETTINGS;
        mCallBackObject = callback;
        String url = "api/v2/locations/" + locationId + "/" + "devices/" + deviceId + "/" + "humidityalertsettings";
        // Works like putTempAlertSettings, but targets the humiditysettings path and reports
        // PUT_HIMIDITY_ALERT_SETTINGS on success.
        execute(new ApiRequest(url, state.request.toJson(), HttpMethod.PUT, this));
    }

    public final void getInviteEmailNotificationUser(String locationId, String userId, RequestCallback callback) {
        mApiType = AlertApiType.GET_INVITE_EMAIL_NOTIFICATION_USER;
        mCallBackObject = callback;
        String url = "/api/users/" + userId + "/locations/" + locationId + "/InviteEmailNotificationUser";
        execute(new ApiRequest(url, HttpMethod.GET, this, null, new InviteUserResponseArrayParser(null)));
    }

    public final void postInviteEmailNotificationUser(ScreenEventHandler notificationConfigRequest, String locationId, RequestCallback callback) {
        mApiType = AlertApiType.POST_INVITE_EMAIL_NOTIFICATION_USER;
        mCallBackObject = callback;
        String url = "/api/users/locations/" + locationId + "/InviteEmailNotificationUser";
        // The handler's target must be an EmailContact; Gson serializes it as the POST body.
        EmailContact emailNotificationRecepeint = (EmailContact) notificationConfigRequest.target;
        execute(new ApiRequest(url, new Gson().toJson(emailNotificationRecepeint), HttpMethod.POST, this));
    }

    public final void deleteInviteEmailUser(String email,int locationId, RequestCallback callback){
        mApiType=AlertApiType.DELETE_INVITE_EMAIL_NOTIFICATION_USER;
        mCallBackObject =callback;
        // The email and the int location id are joined into the path as they are, so location 5
        // gives ".../locations/5/InviteEmailNotificationUser".
        String url = "/api/users/" + email + "/locations/" + locationId + "/InviteEmailNotificationUser";
        // This constructor takes no body and no parser, so onComplete only signals success for the
        // delete.
        execute(new ApiRequest(url, HttpMethod.DELETE,this));

    }

    @Override
    public final void onComplete(Object data) {
        super.onComplete(data);
        // The cast relies on every method in this class storing an AlertApiType in mApiType before
        // it calls execute.
        switch ((AlertApiType)mApiType) {
            case GET_NOTIFICATION_SUB:
                mCallBackObject.onData((SubscriptionResponse) data);
                break;
            case GET_NOTIFICATION_PREFERENCES:
                mCallBackObject.onData((NotificationListResponse) data);
                break;
            case GET_DEVICE_LEVEL_NOTIFICATION_SUB:
                mCallBackObject.onData((NotificationsResponse) data);
                break;
            case PUT_NOTIFICATION_CONFIG:
                // Write calls pass their own type to onSuccess, so one shared callback can tell
                // which save finished.
                mCallBackObject.onSuccess(AlertApiType.PUT_NOTIFICATION_CONFIG);
                break;
            case PUT_DEVICE_LEVEL_NOTIFICATION_SUB:
                mCallBackObject.onSuccess(AlertApiType.PUT_DEVICE_LEVEL_NOTIFICATION_SUB);
                break;
            case GET_DEVICE_HIGH_LOW_TEMP_ALERTS:
                StatAlertSettingsParser tempAlertSettingsParser = (StatAlertSettingsParser) data;
                // tag the result with the device it was requested for
                tempAlertSettingsParser.deviceId = deviceId;
                // The deviceId read here is the value from the latest getDeviceHighLowTempAlerts
                // call on this instance.
                mCallBackObject.onData(tempAlertSettingsParser);
                break;
            case GET_AIR_FILTER_REMINDER:
                AirFilterReminderParser airFilterReminderParser = (AirFilterReminderParser) data;
                mCallBackObject.onData(airFilterReminderParser);
                break;
            case PUT_AIR_FILTER_REMINDER:
                mCallBackObject.onSuccess(AlertApiType.PUT_AIR_FILTER_REMINDER);
                break;
            case GET_AIR_FILTER_REMINDER_HELP:
                FilterAlertHelpParser filterAlertHelpParser = (FilterAlertHelpParser) data;
                mCallBackObject.onData(filterAlertHelpParser);
                break;
            case PUT_TEMP_ALERT_SETTINGS:
                mCallBackObject.onSuccess(AlertApiType.PUT_TEMP_ALERT_SETTINGS);
                break;
            case PUT_HIMIDITY_ALERT_SETTINGS:
                mCallBackObject.onSuccess(AlertApiType.PUT_HIMIDITY_ALERT_SETTINGS);
                break;
            case GET_INVITE_EMAIL_NOTIFICATION_USER:
                InviteUserResponseArrayParser inviteUserResponseArrayParser = (InviteUserResponseArrayParser) data;
                mCallBackObject.onData(inviteUserResponseArrayParser);
                break;
            case POST_INVITE_EMAIL_NOTIFICATION_USER:
                mCallBackObject.onSuccess(AlertApiType.POST_INVITE_EMAIL_NOTIFICATION_USER);
                break;
            case DELETE_INVITE_EMAIL_NOTIFICATION_USER:
                mCallBackObject.onSuccess(AlertApiType.DELETE_INVITE_EMAIL_NOTIFICATION_USER);
                break;
            // GET_NOTIFICATION_CONFIG and GET_ALERTS_HISTORY have no case here and are not set by
            // any method in this class; a response under them reaches no callback.
            default:
                break;
        }
    }
}
