/*
 * Receives the result of an FCM registration-token fetch and registers or updates that token with
 * the server. A failed fetch is only logged. On success the token goes into RestClientConfig
 * first. The token saved under "SharedPrefManager.fcm.mobileDeviceToken" decides the path: none
 * saved means a fresh registration with a null old token. A saved token that differs, or a
 * settings.target that differs from the saved language, means an update carrying both tokens. A
 * match on both means nothing is sent. Requests go out only when FeatureFlags.isPushEnabled() is
 * true, and user acts as both the request's target and the callback.
 */
package app.push;

import app.context.AppContext;
import app.lyric.util.AppHelper;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.pushnotification.request.FcmTokenRequest;

import app.features.FeatureFlags;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import logging.Logger2;
import pushnotification.FcmTokenCall;

public final class FcmTokenRegistrar implements OnCompleteListener<String> {
    /**
     * Only its target is used, compared with the saved "SharedPrefManager.language" value.
     */
    public final PushNotificationLogic settings;
    /**
     * Supplies the target placed in each FcmTokenRequest and receives the server's reply.
     */
    public final PushNotificationLogic user;
    public final GraniteRestFacade apiClient;

    public FcmTokenRegistrar(PushNotificationLogic settings, PushNotificationLogic user, GraniteRestFacade apiClient) {
        this.settings = settings;
        this.user = user;
        this.apiClient = apiClient;
    }

    @Override
    public final void onComplete(Task<String> task) {
        PushNotificationLogic settingsLogic = this.settings;
        // On a failed task, the method logs and returns before storing any token.
        if (!task.isSuccessful()) {
            Logger2.error("PushNotificationLogic, Fetching FCM registration token failed", task.getException().getMessage());
            return;
        }
        String newToken = task.getResult();
        // Stored before any comparison, so RestClientConfig holds the newest token even when no
        // request is sent.
        RestClientConfig.getInstance().mFCMRegistrationToken = newToken;
        String oldToken = SharedPrefManager.getInstance().preferences.getString("SharedPrefManager.fcm.mobileDeviceToken", (String) null);
        AppContext appContext = AppContext.INSTANCE;
        PushNotificationLogic callback = this.user;
        GraniteRestFacade graniteRestFacade = this.apiClient;
        if (oldToken == null || oldToken.isEmpty()) {
            Logger2.info("PushNotificationLogic", "FCM Token: Register Fresh Token");
            Logger2.debug("PushNotificationLogic", "FCM Token: New: " + newToken);
            String deviceId = appContext.deviceId;
            // With push disabled the token is logged but no request is sent.
            if (FeatureFlags.isPushEnabled()) {
                FcmTokenRequest fcmTokenRequest = new FcmTokenRequest("Android", (String) null, newToken, (String) callback.target, !AppHelper.isTablet(), deviceId);
                FcmTokenCall fcmTokenCall = new FcmTokenCall(fcmTokenRequest);
                // When appContext.address equals deviceId, ignoring case, the older
                // registerNotificationToken call is used; otherwise the V2 registration call is
                // used.
                if (appContext.address.equalsIgnoreCase(deviceId)) {
                    graniteRestFacade.registerNotificationToken(fcmTokenCall, callback);
                } else {
                    graniteRestFacade.registerNotificationTokenV2(fcmTokenCall, callback);
                }
            }
        } else if (newToken != null) {
            // Both the token and the language must match to skip; a change in either one sends an
            // update.
            if (newToken.equals(oldToken) && ((String) settingsLogic.target).equals(SharedPrefManager.getInstance().preferences.getString("SharedPrefManager.language", (String) null))) {
                Logger2.info("PushNotificationLogic", "FCM Token: Token Not Changed");
                return;
            }
            Logger2.info("PushNotificationLogic", "FCM Token: Register New Token");
            Logger2.debug("PushNotificationLogic", "FCM Token: Old: " + oldToken);
            Logger2.debug("PushNotificationLogic", "FCM Token: New: " + newToken);
            String deviceId = appContext.deviceId;
            if (FeatureFlags.isPushEnabled()) {
                FcmTokenRequest fcmTokenRequest2 = new FcmTokenRequest("Android", oldToken, newToken, (String) callback.target, !AppHelper.isTablet(), deviceId);
                FcmTokenCall fcmTokenCall2 = new FcmTokenCall(fcmTokenRequest2);
                // The same address check as above picks registerNotificationToken; otherwise
                // updateNotificationToken sends the old and new tokens.
                if (appContext.address.equalsIgnoreCase(deviceId)) {
                    graniteRestFacade.registerNotificationToken(fcmTokenCall2, callback);
                } else {
                    graniteRestFacade.updateNotificationToken(fcmTokenCall2, callback);
                }
            }
        }
    }
}
