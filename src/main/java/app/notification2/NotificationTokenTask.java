/*
 * Sends the token request carried by an FcmTokenCall to the MobileDeviceToken endpoint with POST,
 * PUT or DELETE, on the v1 or v2 path. Each public method records its API type and callback in
 * inherited fields and then executes. onComplete reports only that API type through onSuccess,
 * never the response body. These fields are shared, so a second request started before the first
 * completes makes the first completion report the second request's type to the second callback.
 */
package app.notification2;

import pushnotification.FcmTokenCall;

import com.honeywell.granite.restclient.base.ApiRequest;
import com.honeywell.granite.restclient.base.BaseNetworkManger;
import com.honeywell.granite.restclient.base.RequestCallback;

import http.HttpMethod;

public final class NotificationTokenTask extends BaseNetworkManger {
    /**
     * Registers the token on the v1 path and is reported as POST_NOTIFICATION_TOKEN.
     */
    public void postNotificationToken(final FcmTokenCall fcmTokenCall,
                                      final RequestCallback callbackObj) {
        mApiType = NotificationTokenApiType.POST_NOTIFICATION_TOKEN;
        mCallBackObject = callbackObj;

        final ApiRequest apiRequest = new ApiRequest("api/MobileDeviceToken",
                fcmTokenCall.request.toJson(), HttpMethod.POST, this);
        execute(apiRequest);
    }

    /**
     * Same body as postNotificationToken, sent to the v2 path and reported as
     * POST_NOTIFICATION_TOKEN_V2.
     */
    public void postNotificationTokenV2(final FcmTokenCall fcmTokenCall,
                                        final RequestCallback callbackObj) {
        mApiType = NotificationTokenApiType.POST_NOTIFICATION_TOKEN_V2;
        mCallBackObject = callbackObj;

        final ApiRequest apiRequest = new ApiRequest("api/v2/MobileDeviceToken",
                fcmTokenCall.request.toJson(), HttpMethod.POST, this);
        execute(apiRequest);
    }

    /**
     * Uses the same v1 path as postNotificationToken but with PUT, so the HTTP method alone
     * separates registering from updating.
     */
    public void updateNotificationToken(final FcmTokenCall fcmTokenCall,
                                        final RequestCallback callbackObj) {
        mApiType = NotificationTokenApiType.UPDATE_NOTIFICATION_TOKEN;
        mCallBackObject = callbackObj;

        final ApiRequest apiRequest = new ApiRequest("api/MobileDeviceToken",
                fcmTokenCall.request.toJson(), HttpMethod.PUT, this);
        execute(apiRequest);
    }

    public void deleteNotificationToken(final FcmTokenCall fcmTokenCall,
                                        final RequestCallback callbackObj) {
        mApiType = NotificationTokenApiType.DELETE_MOBILE_DEVICE_TOKEN_V2;
        mCallBackObject = callbackObj;

        // The token JSON is also sent as the body of the DELETE request.
        final ApiRequest apiRequest = new ApiRequest("api/v2/MobileDeviceToken",
                fcmTokenCall.request.toJson(), HttpMethod.DELETE, this);
        execute(apiRequest);
    }

    @Override
    public void onComplete(final Object response) {
        super.onComplete(response);
        // The callback gets only the stored API type; it is read at completion time, so it
        // reflects the most recent call on this instance.
        mCallBackObject.onSuccess(mApiType);
    }
}
