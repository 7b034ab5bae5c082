/*
 * Receives Firebase Cloud Messaging callbacks for push messages and token refreshes. Each incoming
 * message's data is copied into a Bundle and wrapped as a PushMessage, which is then routed one of
 * three ways. A geofence change for a nonzero location goes to the geofence handler, a message
 * with empty text is dropped, and any other message is posted on the DataBus. A new token is sent
 * on only while push features are enabled.
 */
package com.honeywell.granite.services.domain.pushnotification;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.lyric.core.common.AppState;
import app.lyric.core.common.feature.push.PushFeatures;
import logging.Logger;
import app.lyric.core.push.logic.PushNotificationManager;
import app.lyric.core.push.logic.token.FcmTokenHelper;
import app.lyric.core.push.model.message.PushMessage;
import app.lyric.messaging.bus.DataBus;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

public class LyricGCMListenerService extends FirebaseMessagingService {

    private static final String TAG = "LyricGCMListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.info(TAG, "FCM Cloud Message received");

        String from = message.getFrom();
        Map<String, String> data = message.getData();

        Logger.debug("onMessageReceived", "from : " + from);
        if (data != null) {
            Gson gson = new Gson();
            Logger.debug("onMessageReceived", "data : " + gson.toJson(data));
        }

        // Each data entry becomes a string extra, so PushMessage receives the whole payload as a
        // Bundle.
        Bundle msgExtras = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            msgExtras.putString(entry.getKey(), entry.getValue());
        }
        PushMessage pushMessage = new PushMessage(msgExtras);

        String pushNotificationLocale = Locale.getDefault().toString().replace("_", "-");
        PushNotificationManager manager = PushNotificationManager.INSTANCE;
        Logger.debug("PushNotificationLogic", "Show Push Notification");
        // Geofence pushes are silent: they never reach the DataBus, whatever text they carry.
        if (pushMessage.locationId != 0 && "GeofenceChanged".equalsIgnoreCase(pushMessage.eventType)) {
            Logger.warn("PushNotificationLogic", "geofence silent push notification received");
            // While the app is active, only the changed location is reported; otherwise
            // refreshGeofences is called with no location id.
            if (AppState.current.active) {
                manager.getGeofenceHandler().onGeofenceChanged(String.valueOf(pushMessage.locationId), null);
            } else {
                manager.getGeofenceHandler().refreshGeofences();
            }
        } else if (TextUtils.isEmpty(pushMessage.message)) {
            Logger.warn("PushNotificationLogic", "Not showing notification. The push notification message is null!");
        } else {
            // Give the notification a random id when the message carries none
            if (pushMessage.notificationId <= 0) {
                // nextDouble returns a value in [0, 1), so the id falls between 0 and 9999; for
                // example, 0.42 gives 4200.
                pushMessage.notificationId = (int) (new SecureRandom().nextDouble() * 10000.0);
            }
            DataBus.post(pushMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger.info(TAG, "onTokenRefresh " + "onNewToken");

        // When push features are off, the token refresh is only logged and nothing is sent.
        if (PushFeatures.isEnabled()) {
            final FcmTokenHelper helper = new FcmTokenHelper();
            helper.sendToken();
        }
    }
}
