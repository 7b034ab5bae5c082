package app.push;

import android.text.TextUtils;

import api.PushApiType;
import apibase.ApiType;
import com.honeywell.acs.graniteapp.StartApplication;
import com.google.firebase.messaging.FirebaseMessaging;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.domain.tenant.TenantContentType;
import com.honeywell.granite.framework.domain.tenant.TenantContentUpdatedEvent;
import com.honeywell.granite.restclient.base.ApiCallback;
import com.honeywell.granite.restclient.base.ApiRequestHelper;
import com.honeywell.granite.restclient.base.BaseResponse;
import com.honeywell.granite.restclient.base.RestClientManager;
import com.honeywell.granite.restclient.tenantApi.response.TenantContentResponse;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.ChilTenantService;
import com.honeywell.granite.services.model.ServiceModel;
import common.Utils;
import core.TenantCache;
import errors.ApiError;
import events.EventBus;
import extensions.Extensions;
import images.ImageStorage;
import json.JsonConverter;
import model.TenantInfo;
import app.tasks2.TaskRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Serves two jobs, chosen by mode when constructed, and every callback branches on it. mode 0
 * registers the push token and mode 1 downloads tenant content. value and data mean different
 * things in each mode.
 */
public final class PushNotificationLogic implements ApiCallback {

  // 0: push token registration, 1: tenant content download
  public final int mode;

  // Retry count in mode 0, tenant id in mode 1
  public int value;

  // Current language in mode 0, tenant service in mode 1
  public final Object data;

  /**
   * Token mode. The retry count starts at 0, and the language is read now rather than when the
   * server answers.
   */
  public PushNotificationLogic() {
    mode = 0;
    value = 0;
    data = Utils.getLanguage();
  }

  /**
   * Tenant content mode. value holds the tenant id that names the folder the content is saved in.
   */
  public PushNotificationLogic(ChilTenantService service, int tenantId) {
    mode = 1;
    data = service;
    value = tenantId;
  }

  /**
   * Each call starts a new thread, and nothing stops two registrations from running at once.
   */
  public final void registerToken() {
    Utils.logDebug("PushNotificationLogic", "registerFCM token with CHIL");
    new Thread(new TaskRunnable(20, this)).start();
  }

  /**
   * Sleeps on the calling thread, so it must not run on the UI thread.
   */
  public final void retry() {
    Utils.logDebug("PushNotificationLogic", "retry" + this.value);
    try {
      Thread.sleep(3000L);
    } catch (InterruptedException e) {
      Utils.logWarn("PushNotificationLogic", String.format("wait interrupted", e));
      // Restores the interrupt flag. The retry still goes on after an interrupt.
      Thread.currentThread().interrupt();
    }
    // Starting from 0, retries run with the count at 1 and 2. The third call reaches 3 and stops,
    // so there are at most two re-registrations.
    if (++this.value < 3) {
      registerToken();
    }
  }

  public final void sendTokenToServer(PushNotificationLogic callback, ApiRequestHelper requestHelper) {
    Utils.logDebug("PushNotificationLogic", "registerFCM token with CHIL, sendFCMTokenToServer()");
    FirebaseMessaging.getInstance().getToken()
        .addOnCompleteListener(new TokenCompleteListener(this, callback, requestHelper));
  }

  @Override
  public final void onData(BaseResponse response) {
    // Token mode only logs responses. Its work is done in onSuccess.
    switch (mode) {
      case 0:
        Utils.logDebug("PushNotificationLogic", "onData");
        return;
      default:
        if (response instanceof TenantContentResponse) {
          int tenantId = this.value;
          TenantContentResponse contentResponse = (TenantContentResponse) response;
          // Content is saved only when both images are present. Otherwise no file, update time or
          // event is written.
          if (contentResponse.dashboardImage != null && contentResponse.primaryCardImage != null) {
            File tenantDir = new File(StartApplication.instance.getContext().getFilesDir(), String.valueOf(tenantId));
            ImageStorage.saveImage(contentResponse.dashboardImage, tenantDir,
                TenantContentType.Dashboard.getContentName());
            ImageStorage.saveImage(contentResponse.primaryCardImage, tenantDir,
                TenantContentType.PrimaryCard.getContentName());
            String partnerJson = contentResponse.partnerJson;
            String jsonName = TenantContentType.PartnerJson.getContentName();
            if (!tenantDir.exists()) {
              tenantDir.mkdir();
            }
            File jsonFile = new File(tenantDir, jsonName);
            // A failed delete is only logged, because opening the stream below truncates the file
            // anyway.
            if (jsonFile.length() > 0L && !jsonFile.delete()) {
              Utils.logWarn("Save JSON", "Error deleting the file=[" + jsonFile.getAbsolutePath() + "]");
            }
            // The writer closes first, which pushes its buffered text to the file. A write failure
            // is logged, and the update time and event below still follow.
            try (FileOutputStream stream = new FileOutputStream(jsonFile);
                Writer writer = new OutputStreamWriter(stream)) {
              writer.write(partnerJson);
              stream.flush();
            } catch (Exception e) {
              Utils.logError("SAVE_IMAGE", e.getMessage(), e);
            }
            Map updateTimes = ChilTenantService.getTenantUpdateTimes();
            // An empty time leaves the map entry unchanged, but the whole map is still saved.
            String lastUpdatedTime = ((TenantInfo) TenantCache.instance.tenants.get(tenantId)).lastUpdatedTime;
            if (!TextUtils.isEmpty(lastUpdatedTime)) {
              updateTimes.put(tenantId, lastUpdatedTime);
              Extensions.appendAndLog(new StringBuilder("updateLastUpdatedTimeForTenants(),mTenantID=")
                  .append(tenantId).append(", lastUpdatedTime = "), lastUpdatedTime, "d");
            }
            // Replaces the stored JSON with the full map of tenant update times.
            SharedPrefManager.getInstance()
                .putString("TENANT_PREF_KEY", new JsonConverter().toJson(updateTimes));
            // Posted last, so listeners see the files and times already saved.
            EventBus.INSTANCE.post(new TenantContentUpdatedEvent(tenantId));
          }
        }
        return;
    }
  }

  @Override
  public final void onError(ApiType apiType, ApiError error) {
    // Token errors are only logged and never call retry from here. Content errors set a shared
    // flag.
    switch (mode) {
      case 0:
        Utils.logDebug("PushNotificationLogic", "ApiType: " + apiType + " onError: " + error.message);
        return;
      default:
        Utils.logDebug("d", apiType.toString());
        ServiceModel.INSTANCE.contentError = true;
        return;
    }
  }

  @Override
  public final void onSuccess(ApiType apiType) {
    switch (mode) {
      case 0:
        Utils.logDebug("PushNotificationLogic", "onSuccess");
        // A successful token post or update saves the token and language. A successful delete
        // registers again. Any other type does nothing.
        if (!apiType.equals(PushApiType.POST_NOTIFICATION_TOKEN)
            && !apiType.equals(PushApiType.POST_NOTIFICATION_TOKEN_V2)
            && !apiType.equals(PushApiType.UPDATE_NOTIFICATION_TOKEN)) {
          // After the old token is deleted, register again
          if (apiType.equals(PushApiType.DELETE_MOBILE_DEVICE_TOKEN)
              || apiType.equals(PushApiType.DELETE_MOBILE_DEVICE_TOKEN_V2)) {
            Utils.logInfo("PushNotificationLogic",
                "FCM Token: Register token to "
                    + SharedPrefManager.getInstance().preferences
                    .getString("SharedPrefManager.fcm.appTenantId", null));
            registerToken();
          }
        } else {
          SharedPrefManager.getInstance().saveFcmToken(RestClientManager.getInstance().mFCMRegistrationToken);
          SharedPrefManager prefManager = SharedPrefManager.getInstance();
          // The language captured by the constructor, which may differ from the current one.
          String language = (String) data;
          Extensions.putString(prefManager.preferences, "SharedPrefManager.language", language);
        }
        return;
      default:
        return;
    }
  }
}
