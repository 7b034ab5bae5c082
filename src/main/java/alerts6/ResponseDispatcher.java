/*
 * Routes the three callbacks of a REST request (onData, onError, onSuccess) to one of several
 * unrelated handlers, chosen by the kind value fixed at construction. The untyped slots host,
 * listener and model carry the collaborators each kind needs and are cast on use, so a caller must
 * fill them with the types the matching branch expects. Kind 1 drives the app-upgrade flow and can
 * issue a follow-up request through a fresh dispatcher. Kind 2 and the default branch count paged
 * invite-user responses. Kind 3 applies consent settings, kind 4 finishes clip deletion, kind 5
 * caches state codes, and kind 0 resets thermostat state or shows a cancel dialog.
 */
package alerts6;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import tracking.SetOptOutTask;

import network.ErrorResponse;

import app.appupdate.AppUpgradeNotifier;
import app.appupdate.LogicHolder;
import app.camera.api.CameraResponseHandler;
import app.context.ErrorListener;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.integration.LocalyticsTracker;
import app.invite2.InviteUserResponseParser;
import app.location.InviteUserCallback;
import app.lyric.LyricHelper;
import app.lyric.compat.ArrayIterator;
import app.lyric.util.AppHelper;
import app.zallator.MegaGetController;
import app.model.LocationModel;
import app.response.parser.StateCodesParser;
import app.schedule.DrState;
import app.tasks2.ThermostatFragment;
import app.ui.progress.ProgressDialogs;
import app.upgrade.UpgradeDialogHolder;
import app.upgrade2.AppUpgradeApiType;
import app.upgrade2.UpdatePriority;
import app.upgrade3.AppMetaDataResponseParser;
import app.upgrade3.AppUpgradeInfoParser;
import app.upgrade3.LearnMoreResponseParser;

import clip.ClipBinder;
import clip.ClipCollection;

import listeners.ClipDeleteListener;
import app.view.DeviceAttachment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.thirdparty.model.IntegrationInfo;
import com.honeywell.granite.framework.utils.StringOverrides;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.honeywell.granite.restclient.appupgrade.response.AppUpgradeLearnMoreResponse;
import com.honeywell.granite.restclient.appupgrade.response.GetAppUpgradeInfoResponse;
import com.honeywell.granite.restclient.appupgrade.response.PostAppMetaDataResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.StateCode;
import com.honeywell.granite.restclient.common.StateCodesResponse;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeLearnMoreActivity;
import com.solnetro.granite.restclient.titan.location.inviteuser.response.KTGetInviteUserResponse;

import renmevex.DismissListener;

import alerts.AlertsDataSource;

import events.ErrorNotifier;

import sharing.ResultHandler;

import util.Hashing;

import app.api.HomeApiFacade;

import integration.IntegrationManager;

import inviteuser.InviteUserPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.ConsentState;


import support.Preconditions;

import tracking.TaskQueue;
import tracking.TaskQueueProvider;

import temperaturemodel.UiListener;

import text.StringUtils;

import thermostat.ThermostatDevice;

public final class ResponseDispatcher implements RequestCallback {
   // Selects which request's callbacks this dispatcher handles.
   public final int kind;
   /**
    * Cast per kind: UpgradeDialogHolder (kind 1), ThermostatFragment via UiListener (kind 0),
    * ResultHandler (kinds 2 and 3), the clip collection key String (kind 4), LyricHelper (kind 5),
    * or InviteUserPresenter (any other kind).
    */
   public Object host;
   /**
    * Cast per kind: LogicHolder for the metadata reply (kind 1), ThermostatDevice (kind 0),
    * LocationModel (kind 2), ConsentState (kind 3), an ArrayList of deleted clip ids (kind 4),
    * ErrorListener (kind 5), or ResultHandler (any other kind).
    */
   public Object listener;
   /**
    * Cast per kind: LogicHolder for the upgrade-info reply (kind 1), InviteUserCallback (kind 2),
    * DismissListener (kind 3), CameraResponseHandler (kind 4), the country key String (kind 5), or
    * LocationModel (any other kind).
    */
   public Object model;

   /**
    * Leaves all three slots null. Under kind 1, each parser branch then skips because its slot is
    * null, so the recommended-update path below sets model before sending its request.
    */
   public ResponseDispatcher() {
      this.kind = 1;
   }

   /**
    * Takes host first. The model parameter is typed Comparable, so only Comparable values such as
    * a String can be passed through this constructor.
    */
   public ResponseDispatcher(Object host, Object listener, Comparable model, int kind) {
      this.kind = kind;
      this.host = host;
      this.listener = listener;
      this.model = model;
   }

   /**
    * Fills the same slots as the previous constructor with model first. Argument order is the only
    * difference, so calling the wrong overload silently puts collaborators into the wrong slots.
    */
   public ResponseDispatcher(Object model, Object host, Object listener, int kind) {
      this.kind = kind;
      this.model = model;
      this.host = host;
      this.listener = listener;
   }

   /**
    * Dispatches a successful response body by kind. Kinds 0, 3 and 4 ignore it. Every other branch
    * checks the runtime parser type first, so a response of an unexpected type is dropped without
    * effect.
    */
   @Override
   public final void onData(EmptyResponse response) {
      int currentKind = this.kind;
      int index = 0;
      switch (currentKind) {
         case 0:
            return;
         case 1:
            // Handles learn-more content: the HTML is handed to a new screen, or a log line is
            // written if the body is missing.
            if (response instanceof LearnMoreResponseParser) {
               UpgradeDialogHolder dialogHolder = (UpgradeDialogHolder) this.host;
               if (dialogHolder != null) {
                  LearnMoreResponseParser learnMoreParser = (LearnMoreResponseParser) response;
                  Preconditions.checkNotNullParameter(learnMoreParser, "appUpgradeLearnMoreResponseModel");
                  // The progress dialog is dismissed before either outcome, so it does not stay on
                  // screen.
                  ProgressDialogs.dismiss();
                  AppUpgradeDialogActivity activity = dialogHolder.activity;
                  AppUpgradeLearnMoreResponse learnMoreResponse = learnMoreParser.learnMoreResponse;
                  if (learnMoreResponse != null) {
                     Intent intent = new Intent(activity, AppUpgradeLearnMoreActivity.class);
                     intent.putExtra("HtmlContent", learnMoreResponse.mHtmlContent);
                     activity.startActivity(intent);
                  } else {
                     Logger2.error("unable to load learn more content.");
                  }

                  // A mandatory-update dialog stays open underneath, while an optional one closes
                  // after handing off.
                  if (!activity.isMandatoryUpdate) {
                     activity.finish();
                  }
                  return;
               }
            }

            // Each kind-1 branch returns only when its own slot is non-null. Otherwise control
            // falls through to the next type check.
            if (response instanceof AppMetaDataResponseParser) {
               LogicHolder metaDataHolder = (LogicHolder) this.listener;
               if (metaDataHolder != null) {
                  AppMetaDataResponseParser metaDataParser = (AppMetaDataResponseParser) response;
                  Preconditions.checkNotNullParameter(metaDataParser, "response");
                  PostAppMetaDataResponse metaDataResponse = metaDataParser.metaDataResponse;
                  if (metaDataResponse != null) {
                     AppUpgradeNotifier notifier = metaDataHolder.logic;
                     notifier.getClass();
                     if (metaDataResponse.isUpdateAvailable) {
                        // A recommended update is offered at most once per day. The stored shown
                        // date defaults to 0 when never saved, so the first check passes. The info
                        // branch below then writes the current time, so later metadata replies
                        // that same day fall through to the mandatory check and end without a
                        // prompt.
                        if (StringUtils.equalsIgnoreCase(metaDataResponse.mUpdateType, UpdatePriority.Recommended.toString(), true)
                              && !AlertsDataSource.isSameDay(SharedPrefManager.getInstance().preferences
                              .getLong("SharedPrefManager.recommendedAlertShownDate", 0L), null)) {
                           // Fetches the display details through a new kind-1 dispatcher whose
                           // model holds the same notifier, so that reply lands in the
                           // AppUpgradeInfoParser branch below.
                           LogicHolder infoHolder = new LogicHolder(notifier);
                           ResponseDispatcher infoDispatcher = new ResponseDispatcher();
                           GraniteRestFacade restFacade = new GraniteRestFacade();
                           infoDispatcher.model = infoHolder;
                           restFacade.getAppUpgradeInfo(infoDispatcher);
                           return;
                        }

                        // Mandatory updates skip the info request and show the prompt at once with
                        // the mandatory flag set. Any other update type shows nothing.
                        if (StringUtils.equalsIgnoreCase(metaDataResponse.mUpdateType, UpdatePriority.Mandatory.toString(), true)) {
                           Logger2.debug("AppUpgradeInfoTaskKt",
                                 "APP UPGRADE INFO SERVICE  AppUpgradeDialogActivity started");
                           Context context = notifier.context;
                           Preconditions.checkNotNull(context);
                           String message = context.getResources().getString(R.string.mandatory_update);
                           Preconditions.checkNotNullExpressionValue(message, "mContext!!.resources\n   \u2026.string.mandatory_update)");
                           notifier.showUpgradePrompt(message, true);
                        }
                        return;
                     }

                     // Reached only when the reply says no update is available. A null metadata
                     // body ends silently.
                     Logger2.debug("AppUpgradeInfoTaskKt", " APP UPGRADE INFO SERVICE  No update available");
                  }
                  return;
               }
            }

            if (response instanceof AppUpgradeInfoParser) {
               LogicHolder upgradeInfoHolder = (LogicHolder) this.model;
               if (upgradeInfoHolder != null) {
                  AppUpgradeInfoParser upgradeInfoParser = (AppUpgradeInfoParser) response;
                  Preconditions.checkNotNullParameter(upgradeInfoParser, "response");
                  GetAppUpgradeInfoResponse upgradeInfo = upgradeInfoParser.upgradeInfoResponse;
                  if (upgradeInfo != null) {
                     SharedPrefManager prefManager = SharedPrefManager.getInstance();
                     // Saving the time before the prompt is shown is what lets the same-day check
                     // above suppress a second recommended prompt.
                     long now = AlertsDataSource.getInstance().getNowMillis();
                     prefManager.preferences.edit().putLong("SharedPrefManager.recommendedAlertShownDate", now).apply();
                     AppUpgradeNotifier notifier = upgradeInfoHolder.logic;
                     Context context = notifier.context;
                     Preconditions.checkNotNull(context);
                     String template = context.getResources().getString(R.string.recommended_update);
                     Preconditions.checkNotNullExpressionValue(template, "mContext!!.resources\n   \u2026tring.recommended_update)");
                     // The display date is passed as both format arguments.
                     String message = String.format(template, Arrays.copyOf(new Object[]{upgradeInfo.mDisplayDate, upgradeInfo.mDisplayDate}, 2));
                     Preconditions.checkNotNullExpressionValue(message, "format(format, *args)");
                     notifier.showUpgradePrompt(message, false);
                  }
                  return;
               }
            }
            return;
         case 2:
            // Counts every page reply in pageSize and adds each returned user id to the location
            // model. It reports a result once the count equals pageIndex. For example, with
            // pageIndex 3, the third reply (success or error) triggers the dispatch.
            if (response instanceof InviteUserResponseParser) {
               ((InviteUserCallback) this.model).pageSize++;
               KTGetInviteUserResponse[] users = ((InviteUserResponseParser) response).getGetUserResponse();
               InviteUserCallback inviteCallback = (InviteUserCallback) this.model;
               LocationModel locationModel = (LocationModel) this.listener;
               inviteCallback.getClass();
               if (users != null) {
                  int length = users.length;
                  for (; index < length; index++) {
                     locationModel.addSelectedId(users[index].getId());
                  }
               } else {
                  Logger2.debug("InviteLogic", "Invite User list response is null");
               }

               InviteUserCallback callback = (InviteUserCallback) this.model;
               if (callback.pageIndex == callback.pageSize) {
                  // loading is set by onError, so one failed page turns the final result into a
                  // failure even if the other pages succeeded.
                  if (callback.loading) {
                     ((ResultHandler) this.host).dispatchFailure();
                  } else {
                     ((ResultHandler) this.host).dispatchSuccess();
                  }
               }
            }
            return;
         // Kinds 3 and 4 act only in onSuccess and onError.
         case 3:
         case 4:
            break;
         case 5:
            Preconditions.checkNotNullParameter(response, "response");
            // State codes for one country are cached under the country key kept in model.
            if (response instanceof StateCodesParser) {
               JsonUtils.logWithTag(new StringBuilder("fetchStateCodes(), received response for get devices for location from CHIL:"),
                     (String) this.model, "StateManager");
               LyricHelper lyricHelper = (LyricHelper) this.host;
               String countryKey = (String) this.model;
               StateCodesParser stateCodesParser = (StateCodesParser) response;
               lyricHelper.getClass();
               // LinkedHashMap keeps the states in response order, and a repeated name keeps the
               // last code seen.
               Map stateCodes = new LinkedHashMap<>();
               StateCodesResponse stateCodesResponse = stateCodesParser.stateCodes;
               StateCode[] stateResponse;
               // When the body or its state list is null, the else branch still stores the empty
               // map, so every handled reply leaves an entry for the country key.
               if (stateCodesResponse != null && (stateResponse = stateCodesResponse.mStateResponse) != null) {
                  int length = stateResponse.length;
                  for (; index < length; index++) {
                     StateCode stateCode = stateResponse[index];
                     Preconditions.checkNotNullExpressionValue(stateCode, "response.mStateCodesResponse.mStateResponse");
                     String name = stateCode.mName;
                     Preconditions.checkNotNullExpressionValue(name, "stateCode.mName");
                     String code = stateCode.mCode;
                     Preconditions.checkNotNullExpressionValue(code, "stateCode.mCode");
                     stateCodes.put(name, code);
                  }
                  StringOverrides.overrides.put(countryKey, stateCodes);
               } else {
                  StringOverrides.overrides.put(countryKey, stateCodes);
               }

               // The listener is dismissed only after the map has been stored.
               ErrorListener errorListener = (ErrorListener) this.listener;
               if (errorListener != null) {
                  errorListener.onDismiss();
               }
            }
            break;
         // Any kind not listed mirrors kind 2 with the roles moved. The presenter in host counts
         // replies in maxRetries against retryCount, the location model sits in model and the
         // result handler in listener.
         default:
            Preconditions.checkNotNullParameter(response, "s");
            if (response instanceof InviteUserResponseParser) {
               ((InviteUserPresenter) this.host).maxRetries++;
               KTGetInviteUserResponse[] users = ((InviteUserResponseParser) response).getGetUserResponse();
               InviteUserPresenter presenter = (InviteUserPresenter) this.host;
               LocationModel locationModel = (LocationModel) this.model;
               presenter.getClass();
               if (users != null) {
                  ArrayIterator iterator = Logger2.iteratorOf(users);
                  while (iterator.hasNext()) {
                     locationModel.addSelectedId(((KTGetInviteUserResponse) iterator.next()).getId());
                  }
               } else {
                  Logger2.debug("KTInviteLogic", "Invite User list response is null");
               }

               InviteUserPresenter invitePresenter = (InviteUserPresenter) this.host;
               if (invitePresenter.retryCount == invitePresenter.maxRetries) {
                  if (invitePresenter.loading) {
                     ((ResultHandler) this.listener).dispatchFailure();
                  } else {
                     ((ResultHandler) this.listener).dispatchSuccess();
                  }
               }
            }
            return;
      }
   }

   /**
    * Handles failures by kind. In kind 1, apiType tells apart the three upgrade requests.
    */
   @Override
   public final void onError(HasReadableName apiType, ErrorResponse error) {
      switch (this.kind) {
         case 0:
            // Logs the readable message built from the error, then shows the fragment's cancel
            // dialog.
            Logger2.error(AppHelper.buildLyricError(error, false).mMessage);
            ((ThermostatFragment) (UiListener) this.host).showDrCancelDialog();
            return;
         case 1:
            // A failed learn-more fetch gets the same dialog cleanup as a successful one, but no
            // content screen is opened.
            if (apiType.equals(AppUpgradeApiType.GET_APP_UPGRADE_CONTENT_DATA)) {
               UpgradeDialogHolder dialogHolder = (UpgradeDialogHolder) this.host;
               if (dialogHolder != null) {
                  ProgressDialogs.dismiss();
                  Logger2.error("unable to load learn more content.");
                  AppUpgradeDialogActivity activity = dialogHolder.activity;
                  if (!activity.isMandatoryUpdate) {
                     activity.finish();
                  }
                  return;
               }
            }

            // Metadata and upgrade-info failures are only logged, and only when the matching slot
            // is set. No prompt is shown.
            if (apiType.equals(AppUpgradeApiType.POST_APP_META_DATA) && (LogicHolder) this.listener != null) {
               Logger2.info("AppUpgradeInfoTaskKt", "onFailure.");
            } else if (apiType.equals(AppUpgradeApiType.GET_APP_UPGRADE_INFO) && (LogicHolder) this.model != null) {
               Logger2.info("AppUpgradeInfoTaskKt", "onFailure..");
            }
            return;
         case 2: {
            // A failed page still counts toward pageSize and sets loading, so the outcome becomes
            // a failure. For example, with pageIndex 2, one success followed by one error reaches
            // 2 here and dispatches failure, and the reverse order also ends in failure through
            // onData.
            InviteUserCallback callback = (InviteUserCallback) this.model;
            callback.loading = true;
            callback.pageSize++;
            if (callback.pageIndex == callback.pageSize) {
               ((ResultHandler) this.host).dispatchFailure();
            }
            return;
         }
         case 3: {
            // The consent save failed: the error is logged and failure is reported to the result
            // handler if one is set.
            Hashing.logError(new StringBuilder("onError"), error.message, "DataConsentLogic");
            ResultHandler resultListener = (ResultHandler) this.host;
            if (resultListener != null) {
               resultListener.dispatchFailure();
            }
            return;
         }
         case 4: {
            // The clip deletion failed; only a view that is a ClipDeleteListener is told.
            DeviceAttachment view = ((CameraResponseHandler) this.model).view;
            if (view != null && view instanceof ClipDeleteListener) {
               ((ClipDeleteListener) view).onDeleteFailed();
            }
            return;
         }
         case 5: {
            Preconditions.checkNotNullParameter(apiType, "apiType");
            Preconditions.checkNotNullParameter(error, "er");
            LyricError lyricError = AppHelper.buildLyricError(error, false);
            JsonUtils.logWithTag(new StringBuilder("getStateCodes(), onError(), error=").append(lyricError.mCode)
                  .append(", message= "), lyricError.mMessage, "StateManager");
            // A deleted-user error goes to the shared ErrorNotifier when one exists. Every other
            // error code stops the error listener instead.
            if (StringUtils.equalsIgnoreCase(PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode(), lyricError.mCode, true)) {
               ((LyricHelper) this.host).getClass();
               ErrorNotifier notifier = ErrorNotifier.instance;
               if (notifier != null) {
                  notifier.notifyError(lyricError);
               }
            } else {
               ErrorListener errorListener = (ErrorListener) this.listener;
               if (errorListener != null) {
                  errorListener.onStop();
               }
            }
            return;
         }
         default: {
            InviteUserPresenter presenter = (InviteUserPresenter) this.host;
            presenter.loading = true;
            // The pre-increment makes the comparison use the count that includes this failed
            // reply.
            int received = ++presenter.maxRetries;
            if (presenter.retryCount == received) {
               ((ResultHandler) this.listener).dispatchFailure();
            }
            return;
         }
      }
   }

   /**
    * Signals completion without a body. Kinds 1, 2 and any unlisted kind ignore it.
    */
   @Override
   public final void onSuccess(HasReadableName apiType) {
      int currentKind = this.kind;
      int index = 0;
      switch (currentKind) {
         case 0: {
            ((ThermostatDevice) this.listener).getClass();
            ThermostatDevice device = (ThermostatDevice) this.listener;
            device.vacationSettings = DrState.NOT_ACTIVE;
            TemperatureUnit unit = device.temperatureUnit;
            // The setpoint caches are replaced with 0 in the device's current unit, not cleared to
            // null.
            device.heatSetpointCache = new Temperature(0.0F, unit);
            device.coolSetpointCache = new Temperature(0.0F, unit);
            device.firmwareVersion = "";
            device.pendingRequestId = 0;
            MegaGetController.startAfter(30000);
            ((ThermostatFragment) (UiListener) this.host).updateUI();
            return;
         }
         case 3: {
            // The consent was saved: a copy of it is stored, the analytics and location choices
            // are applied locally, and then success is reported.
            DismissListener consentLogic = (DismissListener) this.model;
            ConsentState state = (ConsentState) this.listener;
            // A new ConsentState is built from the two flags, so the stored object is separate
            // from the one held in listener.
            ConsentState savedState = new ConsentState(state.locationConsent, state.analyticsConsent);
            consentLogic.getClass();
            DismissListener.saveConsent(savedState);
            DismissListener analyticsLogic = (DismissListener) this.model;
            boolean analyticsConsent = ((ConsentState) this.listener).analyticsConsent;
            analyticsLogic.getClass();
            LocalyticsTracker tracker = LocalyticsTracker.INSTANCE;
            // Localytics is paused exactly when analytics consent is withdrawn.
            boolean optedOut = !analyticsConsent;
            tracker.getClass();
            LocalyticsTracker.setDebugLogging(false);
            tracker.setPaused(optedOut);
            if (analyticsConsent) {
               DismissListener.setAnalyticsEnabled(true);
            } else {
               // Withdrawing analytics also disables data usage. If integration info with a
               // non-empty secret key is available, it also asks the analytics service to delete
               // this user.
               DismissListener.setDataUsageEnabled(false);
               DismissListener.setAnalyticsEnabled(false);
               if (IntegrationManager.getInstance().restoreIntegrationInfo() == null) {
                  Logger2.warn("DataConsentLogic", "Integration Info Model is null");
               } else {
                  IntegrationInfo info = IntegrationManager.getInstance().restoreIntegrationInfo();
                  if (TextUtils.isEmpty(info.getAmplitudeSecretKey())) {
                     Logger2.error("deleteAmplitudeUser fail as secret key not received from Cloud");
                  } else {
                     TaskQueue taskQueue = TaskQueueProvider.get();
                     if (taskQueue.hasTask("setOptOut()")) {
                        taskQueue.enqueue(new SetOptOutTask(taskQueue, taskQueue, true));
                     }

                     JSONObject body = new JSONObject();
                     // The credentials are the API key and the secret key joined by a colon.
                     String credentials = info.getAmplitudeApiKey() + ":" + info.getAmplitudeSecretKey();
                     try {
                        JSONArray userIds = new JSONArray();
                        // The body lists a single id, the masked user id from the REST config, as
                        // {"user_ids":[id]}.
                        userIds.put(RestClientConfig.getInstance().mMaskUserID);
                        body.put("user_ids", userIds);
                     } catch (JSONException jsonException) {
                        // On a JSON failure the error is logged and the request is still posted
                        // with whatever the body holds.
                        LogUtils.logJsonError(jsonException, new StringBuilder("toJson():"), jsonException);
                     }
                     // The delete request is sent whether or not the opt-out task was queued.
                     new HomeApiFacade().postDeleteAmplitudeUser(credentials, body.toString(), null);
                  }
               }
            }

            // Location consent is applied for both analytics outcomes before the result handler,
            // if any, is told of success.
            DismissListener locationLogic = (DismissListener) this.model;
            boolean locationConsent = ((ConsentState) this.listener).locationConsent;
            locationLogic.getClass();
            DismissListener.setLocationEnabled(locationConsent);
            ResultHandler resultListener = (ResultHandler) this.host;
            if (resultListener != null) {
               resultListener.dispatchSuccess();
            }
            return;
         }
         case 4: {
            // The clip deletion succeeded: each id in listener is removed from the collection
            // registered under the host key, and then the view is told.
            DeviceAttachment view = ((CameraResponseHandler) this.model).view;
            if (view != null && view instanceof ClipDeleteListener) {
               // Removal runs only when the view is present and is a ClipDeleteListener. Otherwise
               // the cached collection keeps the deleted ids.
               ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey((String) this.host);
               for (; index < ((ArrayList) this.listener).size(); index++) {
                  clipCollection.cameraClips.remove((String) ((ArrayList) this.listener).get(index));
               }
               ((ClipDeleteListener) ((CameraResponseHandler) this.model).view).onClipsDeleted();
            }
            return;
         }
         case 5:
            // Kind 5 only checks apiType here; its state-code work happens in onData.
            Preconditions.checkNotNullParameter(apiType, "apiType");
            return;
         default:
            return;
      }
   }
}
