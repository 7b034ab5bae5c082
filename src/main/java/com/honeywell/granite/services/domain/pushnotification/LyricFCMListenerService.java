/*
 * Handles Firebase Cloud Messaging events. An incoming message's data is copied into a Bundle and
 * parsed into a PushNotificationMessage. That message is then handled in one of three ways: as a
 * silent geofence-change signal that triggers a geofence or location fetch, dropped when it has no
 * body, or given a notification id and posted on the EventBus. A new token is handed to
 * PushNotificationLogic.registerFcmToken.
 */
package com.honeywell.granite.services.domain.pushnotification;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import app.context.AppContext;
import events.EventBus;
import app.api.HomeApiFacade;
import app.logic.ResponseCallback;
import app.geofence5.GeofenceEditFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.LocationCallback;
import logging.Logger2;
import logutil.LogHelper;
import com.google.firebase.messaging.RemoteMessage;
import app.push.PushNotificationLogic;
import com.honeywell.granite.restclient.base.RestClientConfig;
import push.PushNotificationMessage;
import androidx.collection.ArrayMap;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

public class LyricFCMListenerService extends FirebaseMessagingService {

    private static final String TAG = "LyricFCMListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Logger2.debug(TAG, "FCM Cloud Message received");
        String from = message.getFrom();

        Map data = message.getData();
        LogHelper.logConcat("from : ", from, "onMessageReceived");

        if (data != null) {
            Gson parser = new Gson();

            // The whole data map is logged as JSON.
            Logger2.info("onMessageReceived", "data : " + parser.toJson(data));
        }

        Bundle dataBundle = new Bundle();
        // Assumes getData returns an ArrayMap. Each entry is copied as a string pair so that
        // PushNotificationMessage can read its fields from a Bundle.
        ArrayMap serviceData = (ArrayMap) message.getData();
        for (Map.Entry e : (Set<Map.Entry>) serviceData.entrySet()) {
            dataBundle.putString((String) e.getKey(), (String) e.getValue());
        }

        PushNotificationMessage notMsg = new PushNotificationMessage(dataBundle);
        PushNotificationLogic pnl = new PushNotificationLogic();
        Logger2.info("PushNotificationLogic", "Show Push Notification");
        // A geofence change needs a non-zero location id and the category matched without regard
        // to case. Such a message never reaches the EventBus post below.
        if (notMsg.locationId != 0 && "GeofenceChanged".equalsIgnoreCase(notMsg.category)) {
            Logger2.warn("PushNotificationLogic", "geofence silent push notification received");
            final boolean fromChina = AppContext.instance.fromChina;
            // With the fromChina flag set, only the notified location's geofence is requested.
            // Otherwise all locations are fetched and the response is handled by LocationCallback.
            if (fromChina) {
                // Fetch the geofence of the notified location only
                String locationId = String.valueOf(notMsg.locationId);
                GeofenceEditFragment responseHandler = new GeofenceEditFragment();
                new HomeApiFacade().getGeofenceByLocation(locationId, new ResponseCallback(2, locationId, responseHandler));
            } else {
                new GraniteRestFacade().getLocations(new LocationCallback());
            }

        } else if (TextUtils.isEmpty(notMsg.body)) {
            Logger2.warn("PushNotificationLogic", "Not showing notification. The push notification message is null!");
        } else {
            int notificationId;

            // Zero or negative ids from the payload are replaced. nextDouble lies in [0, 1), so
            // the product truncates to 0..9999; for example, 0.48213 gives 4821.
            if (notMsg.notificationId <= 0) {
                // Generate a random ID.
                notificationId = (int) (new SecureRandom().nextDouble() * 10000);
            } else {
                notificationId = notMsg.notificationId;
            }

            notMsg.notificationId = notificationId;
            // Subscribers on the EventBus take the message from here; this service itself shows
            // nothing.
            EventBus.EventBus.post(notMsg);
        }
    }

    @Override
    public void onNewToken(String token) {
        Logger2.debug(TAG, "onTokenRefresh onNewToken");
        // The token is re-registered only while the user is signed in (a valid token is stored)
        // and a tenant id is stored. Otherwise nothing is registered.
        if (RestClientConfig.getInstance().canLogin()) {
            String appTenantID = SharedPrefManager.getInstance().preferences.getString("SharedPrefManager.fcm.appTenantId", null);
            if (appTenantID != null){
                PushNotificationLogic pnl = new PushNotificationLogic();
                pnl.registerFcmToken();
            }
        }
    }

}
