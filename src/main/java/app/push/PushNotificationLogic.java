/*
 * In token mode, registerFcmToken starts a background task with this object. sendFcmTokenToServer
 * then fetches the current messaging token asynchronously and hands it to FcmTokenRegistrar. A
 * successful post or update stores the token and language, a successful delete starts registration
 * again, and finishTokenRefresh retries after a pause. In content mode, onData writes the tenant's
 * two bitmaps and partner JSON into a per-tenant folder, stores the tenant's version in shared
 * preferences and posts a TenantId event, while onError only sets a flag on the geofence card
 * selector.
 */
package app.push;

import android.text.TextUtils;

import app.notification2.NotificationTokenApiType;
import app.error.HasReadableName;
import com.honeywell.acs.graniteapp.StartApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.tenantApi.response.TenantBundleParser;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.TenantManager;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import app.ui.progress.ProgressDialogs;
import app.card.DeviceIdentity2;
import app.model.LocationManager2;
import network.ErrorResponse;
import events.EventBus;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.ui.widget.ImageLoader;
import json.JsonConverter;
import logging.Logger2;
import app.tasks2.TaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Serves two jobs, chosen by mode when constructed, and every callback branches on it. mode 0
 * registers the push token and mode 1 downloads tenant content. value and target mean different
 * things in each mode.
 */
public final class PushNotificationLogic implements RequestCallback {

  // 0: push token registration, 1: tenant content download
  public final int mode;

  // Retry count in mode 0, tenant id in mode 1
  public int value;

  // Current language in mode 0, tenant service in mode 1
  public final Object target;

  public PushNotificationLogic() {
    mode = 0;
    value = 0;
    // The language is captured here, so onSuccess saves the language that was current when this
    // object was made, not when the server answered.
    target = ProgressDialogs.getLanguage();
  }

  public PushNotificationLogic(TenantManager service, int tenantId) {
    mode = 1;
    target = service;
    value = tenantId;
  }

  public final void registerFcmToken() {
    Logger2.debug("PushNotificationLogic", "registerFCM token with CHIL");
    // Each call hands this same object to a TaskRunnable on a new thread, so every attempt shares
    // the retry counter in value.
    new Thread(new TaskRunnable(20, this)).start();
  }

  public final void finishTokenRefresh() {
    Logger2.debug("PushNotificationLogic", "retry" + this.value);
    try {
      // Blocks the calling thread for three seconds. If interrupted, it restores the interrupt
      // flag and still runs the retry check.
      Thread.sleep(3000L);
    } catch (InterruptedException e) {
      Logger2.warn("PushNotificationLogic", String.format("wait interrupted", e));
      Thread.currentThread().interrupt();
    }
    // value starts at 0, so the first two calls raise it to 1 and 2 and retry, and the third
    // reaches 3 and stops: at most two retries from here.
    if (++this.value < 3) {
      registerFcmToken();
    }
  }

  public final void sendFcmTokenToServer(PushNotificationLogic callback, GraniteRestFacade requestHelper) {
    Logger2.debug("PushNotificationLogic", "registerFCM token with CHIL, sendFCMTokenToServer()");
    FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new FcmTokenRegistrar(this, callback, requestHelper));
  }

  @Override
  public final void onData(EmptyResponse response) {
    switch (mode) {
      case 0:
        Logger2.debug("PushNotificationLogic", "onData");
        return;
      default:
        if (response instanceof TenantBundleParser) {
          int tenantId = this.value;
          TenantBundleParser contentResponse = (TenantBundleParser) response;
          // Both bitmaps must be present. Otherwise nothing is written, no version is stored and
          // no event is posted.
          if (contentResponse.dashboardBitmap != null && contentResponse.primaryCardBitmap != null) {
            // Content is kept per tenant under the app's files directory; for example, tenant 42
            // writes into files/42.
            File tenantDir = new File(StartApplication.instance.getContext().getFilesDir(), String.valueOf(tenantId));
            ImageLoader.saveBitmap(contentResponse.dashboardBitmap, tenantDir,
                TenantImageType.Dashboard.getContentName());
            ImageLoader.saveBitmap(contentResponse.primaryCardBitmap, tenantDir,
                TenantImageType.PrimaryCard.getContentName());
            String partnerJson = contentResponse.partnerJson;
            String jsonName = TenantImageType.PartnerJson.getContentName();
            if (!tenantDir.exists()) {
              tenantDir.mkdir();
            }
            File jsonFile = new File(tenantDir, jsonName);
            // A non-empty JSON file left from before is deleted first. A failed delete is only
            // logged, and opening the stream truncates the file anyway.
            if (jsonFile.length() > 0L && !jsonFile.delete()) {
              Logger2.warn("Save JSON", "Error deleting the file=[" + jsonFile.getAbsolutePath() + "]");
            }
            // Resources close in reverse order, so the writer closes first and pushes its buffered
            // text into the stream. A write failure is only logged, and the version update below
            // still runs.
            try (FileOutputStream stream = new FileOutputStream(jsonFile);
                Writer writer = new OutputStreamWriter(stream)) {
              writer.write(partnerJson);
              stream.flush();
            } catch (Exception e) {
              Logger2.logError("SAVE_IMAGE", e.getMessage(), e);
            }
            // The whole tenant-to-version map is loaded, this tenant's version from its sceneMap
            // entry is added, and the map is written back as JSON. An empty version leaves the map
            // unchanged, but it is still saved.
            Map updateTimes = TenantManager.loadTenantMap();
            String lastUpdatedTime = ((DeviceIdentity2) LocationManager2.INSTANCE.sceneMap.get(tenantId)).version;
            if (!TextUtils.isEmpty(lastUpdatedTime)) {
              updateTimes.put(tenantId, lastUpdatedTime);
              LogUtils.appendAndLog(new StringBuilder("updateLastUpdatedTimeForTenants(),mTenantID=")
                  .append(tenantId).append(", lastUpdatedTime = "), lastUpdatedTime, "d");
            }
            SharedPrefManager.getInstance()
                .putString("TENANT_PREF_KEY", new JsonConverter().toJson(updateTimes));
            // Subscribers hear of the new content only after the files and the version are stored.
            EventBus.INSTANCE.post(new TenantId(tenantId));
          }
        }
        return;
    }
  }

  @Override
  public final void onError(HasReadableName apiType, ErrorResponse error) {
    switch (mode) {
      case 0:
        Logger2.debug("PushNotificationLogic", "ApiType: " + apiType + " onError: " + error.message);
        return;
      default:
        Logger2.debug("d", apiType.toString());
        // In content mode an error only logs the API type and sets the selector's pendingSwitch
        // flag. Nothing is retried here.
        GeofenceCardSelector.INSTANCE.pendingSwitch = true;
        return;
    }
  }

  @Override
  public final void onSuccess(HasReadableName apiType) {
    switch (mode) {
      case 0:
        Logger2.debug("PushNotificationLogic", "onSuccess");
        // Post and update successes store the token and language. Delete successes register again.
        // Any other API type is only logged.
        if (!apiType.equals(NotificationTokenApiType.POST_NOTIFICATION_TOKEN)
            && !apiType.equals(NotificationTokenApiType.POST_NOTIFICATION_TOKEN_V2)
            && !apiType.equals(NotificationTokenApiType.UPDATE_NOTIFICATION_TOKEN)) {
          // After the old token is deleted, register again
          if (apiType.equals(NotificationTokenApiType.DELETE_MOBILE_DEVICE_TOKEN)
              || apiType.equals(NotificationTokenApiType.DELETE_MOBILE_DEVICE_TOKEN_V2)) {
            Logger2.info("PushNotificationLogic",
                "FCM Token: Register token to "
                    + SharedPrefManager.getInstance().preferences
                    .getString("SharedPrefManager.fcm.appTenantId", null));
            registerFcmToken();
          }
        } else {
          // The token stored is the one held in RestClientConfig, since this callback receives no
          // token of its own.
          SharedPrefManager.getInstance().setFcmDeviceToken(RestClientConfig.getInstance().mFCMRegistrationToken);
          SharedPrefManager prefManager = SharedPrefManager.getInstance();
          String language = (String) target;
          JsonUtils.putString(prefManager.preferences, "SharedPrefManager.language", language);
        }
        return;
      default:
        return;
    }
  }
}
