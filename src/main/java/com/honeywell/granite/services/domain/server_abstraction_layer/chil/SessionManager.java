/*
 * Acts as the request callback for session, logout, account-deletion and password-reset calls, and
 * turns each result into listener calls or event-bus posts. onData, onError and onSuccess dispatch
 * on the response class or the request type. authListener receives sign-in outcomes and
 * logoutListener receives logout outcomes, and reset drops both. A delete-account success and an
 * identity-service logout success both end in the static logout, which stops background work,
 * wipes in-memory location state, the cache directory, chosen preferences and analytics timing,
 * and then reports to the listener passed in.
 */
package com.honeywell.granite.services.domain.server_abstraction_layer.chil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import analytics2.DashboardTimingEvent;

import apilogging.ApiLogger;

import app.context.AppContext;

import auth.IdaasAuthListener;

import cards.CardHandler;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.idaas.IdaasCallbackHandler;
import com.honeywell.granite.idaas.IdaasRequestType;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.common.GetSessionResponseForIDAAS;
import com.honeywell.granite.services.domain.geofence.GeofenceEvents;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.services.model.login.DeleteAccountSuccess;
import com.honeywell.granite.services.model.login.PostResetPasswordFailure;
import com.honeywell.granite.services.model.login.PostResetPasswordSuccess;

import app.features.FeatureFlags;

import app.eol2.EolInfoLogic;

import network.ErrorResponse;

import app.eula.ReAcceptEulaRequest;

import events.EventBus;

import app.lyric.util.AppHelper;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

import app.auth2.AuthConfig;

import app.api.livefeed.LiveFeedPollApi;

import logging.Logger2;

import fensadex.ErrorListener;

import app.zallator.MegaGetController;

import app.model.LocationManager2;
import app.model.MigrationInfo;

import app.auth2.AuthManager;

import app.auth3.AuthStore;

import app.diy.pki.PkiInfoLogic;

import prefs.PreferenceManager2;

import app.push.PushNotificationLogic;

import app.dispatch2.EventReceiver;

import app.error.HasReadableName;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.SessionApiType;

import session.SessionResponseParser;

import tasks.TaskRunnable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.List;

public final class SessionManager extends AppHelper implements RequestCallback {

    /**
     * Receives sign-in results: success for the two session response types, errors for
     * POST_SESSION_V3 and GET_SESSION_V2, and the pending EULA case. Null is allowed, since each
     * call site checks it first.
     */
    public IdaasAuthListener authListener;
    /**
     * Receives logout outcomes: onError3 when DELETE_SESSION or the logout request fails, and
     * onSuccess through logout once the logout request succeeds. Null is allowed.
     */
    public ErrorListener logoutListener;

    public SessionManager() {
        super(0);
    }

    @Override
    public final void onData(EmptyResponse data) {
        // Dispatches on the runtime class of the response, and a response of any other class is
        // ignored. The LiveFeedPollApi branch calls no listener here; its outcome arrives later
        // through the broadcast receiver it registers.
        if (data instanceof SessionResponseParser || data instanceof GetSessionResponseForIDAAS) {
            if (authListener != null) authListener.onAuthSuccess(data);
        } else if (data instanceof LiveFeedPollApi) {
            IdaasAuthManager idaasAuthManager = new IdaasAuthManager();
            AuthManager.getInstance(RestClientConfig.getInstance().mNetworkContext);
            Context context = RestClientConfig.getInstance().mNetworkContext;

            IdaasCallbackHandler idaasCallbackHandler = new IdaasCallbackHandler(idaasAuthManager, this, 3);
            EventReceiver webviewResultReceiver = new EventReceiver(idaasCallbackHandler, 5);
            // The same receiver is registered for the success, failure and interim actions, so all
            // three webview outcomes reach one handler, which was built with a reference to this
            // object.
            LocalBroadcastManager.getInstance(context).registerReceiver(webviewResultReceiver, new IntentFilter("LocalReceiver.Success"));
            LocalBroadcastManager.getInstance(context).registerReceiver(webviewResultReceiver, new IntentFilter("LocalReceiver.Failure"));
            LocalBroadcastManager.getInstance(context).registerReceiver(webviewResultReceiver, new IntentFilter("LocalReceiver.Interim"));

            // build the logout page address and open it in the webview
            AuthStore session = AuthManager.apiClient.authStore;
            // Reloads tokenResponse from storage before the logout page is opened.
            session.tokenResponse = session.loadToken();
            AuthConfig config = session.authConfig;
            Uri.Builder urlBuilder = Uri.parse(config.logoutUrl).buildUpon();
            // redirect_uri is always added. The p parameter is added only when the config returns
            // a non-null value for operation 100, and otherwise the address carries redirect_uri
            // alone.
            urlBuilder.appendQueryParameter("redirect_uri", config.redirectUri);
            String queryValue = config.getValueForOperation(100);
            if (queryValue != null) {
                urlBuilder.appendQueryParameter("p", queryValue);
            }
            Uri uri = urlBuilder.build();
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.setData(uri);
            intent.setFlags(335609856);
            context.startActivity(intent);
        } else if (data instanceof ReAcceptEulaRequest) {
            if (authListener != null) authListener.onPendingEULA(data);
        }
    }

    @Override
    public final void onError(HasReadableName requestApi, ErrorResponse errorResponse) {
        Logger2.debug("c", "onFailure() errorResponse : " + errorResponse);
        // Logout-type failures restart MegaGetController, the same controller that logout stops,
        // and reach logoutListener as an error built from the response. Sign-in failures pass the
        // raw ErrorResponse to authListener. Account-deletion and password-reset failures go to
        // the event bus instead of a listener. Any other request type is only logged.
        if (requestApi == SessionApiType.DELETE_SESSION || requestApi == IdaasRequestType.LOGOUT) {
            MegaGetController.start();
            LyricError lyricError = AppHelper.buildLyricError(errorResponse, false);

            if (logoutListener != null) {
                logoutListener.onError3(lyricError);
            }
        } else if (requestApi == SessionApiType.POST_SESSION_V3 || requestApi == SessionApiType.GET_SESSION_V2) {
            if (authListener != null) authListener.onAuthError(errorResponse);
        } else if (SessionApiType.POST_DELETE_USER_ACCOUNT.equals(requestApi)) {

            // Unlike the reset-password branch, the built error object is itself the posted event,
            // so it carries the details from the response.
            LyricError error = AppHelper.buildLyricError(errorResponse, false);
            EventBus.INSTANCE.post((error));
        } else if (SessionApiType.POST_RESET_PASSWORD.equals(requestApi)) {
            // Posts a failure event with no details, and the ErrorResponse is not passed on.
            PostResetPasswordFailure tempPasswordResetFailure = new PostResetPasswordFailure();
            EventBus.INSTANCE.post(tempPasswordResetFailure);
        }

    }

    @Override
    public final void onSuccess(HasReadableName requestApi) {
        // Only these three request types act here, and any other type is ignored.
        if (requestApi == SessionApiType.POST_RESET_PASSWORD) {
            PostResetPasswordSuccess tempPasswordResetSuccess = new PostResetPasswordSuccess();
            EventBus.INSTANCE.post(tempPasswordResetSuccess);
        } else if (SessionApiType.POST_DELETE_USER_ACCOUNT == requestApi) {

            // Runs the full local sign-out with no listener to notify, and its synchronous steps
            // finish before DeleteAccountSuccess is posted, so subscribers see already-cleared
            // state.
            logout(null);

            DeleteAccountSuccess deleteAccountSuccess = new DeleteAccountSuccess();
            EventBus.INSTANCE.post(deleteAccountSuccess);
        } else if (requestApi == IdaasRequestType.LOGOUT) {
            //logout for IDaaS
            logout(logoutListener);
        }
    }

    @Override
    public final void reset() {
        // After this, later responses still run their other effects, but no listener is called,
        // because every call site checks for null.
        authListener = null;
        logoutListener = null;
    }

    /**
     * Runs every step in order on the caller's thread. A null listener skips only the final
     * notification. listener.onSuccess is called before the EOL, PKI and migration-tip data are
     * cleared, so a listener still sees those values set.
     */
    public static void logout(ErrorListener listener) {

        Logger2.info("Logout is called... ");

        // Posts STOPPED first, ahead of every clearing step below.
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.STOPPED));

        GeofenceEvents.handleGeofenceOnLogout();
        // Stopped here, and onError restarts it when a logout request fails.
        MegaGetController.stop();

        GeofenceCardSelector.INSTANCE.reset();
        LocationManager2 locationManager = LocationManager2.INSTANCE;
        // Empties every in-memory location structure and drops the selection, including sceneMap,
        // seenIds, deviceIndex and locationIndex, which TenantManager fills from tenant responses.
        locationManager.locationStore.store.clear();
        locationManager.selectedLocation = null;
        locationManager.pendingSync.clear();
        locationManager.deviceIndex.clear();
        locationManager.locationIndex.clear();
        locationManager.sceneMap.clear();
        locationManager.seenIds.clear();

        // Every cached item must be a CardHandler, or the cast throws ClassCastException and the
        // rest of logout does not run.
        for (Object cardHandler : GeofenceCacheSingleton.INSTANCE.getItems()) {
            ((CardHandler) cardHandler).onLogout();
        }

        Logger2.info("clearCacheDir()");
        // Removes the cache directory itself as well as its contents. The boolean result is
        // ignored, so a partial delete does not stop logout.
        deleteRecursively(AppContext.INSTANCE.getContext().getCacheDir());

        /* clear the selected geofence data */
        SharedPrefManager.getInstance().setContractorMode(false);
        // Resets per-user preference values to their signed-out defaults. The PIN-creation prompt
        // flag is set to true rather than cleared.
        SharedPrefManager.getInstance().preferences.edit()
                .putBoolean("SharedPrefManager.GeofenceLocationServiceDisabled", false).apply();
        SharedPrefManager.getInstance().preferences.edit()
                .putString("SharedPrefManager.selected.location.id", "").apply();
        SharedPrefManager.getInstance().preferences.edit()
                .putStringSet("SharedPrefManager.rebatestatus.location.id", new HashSet<String>()).apply();
        SharedPrefManager.getInstance().putString2("SharedPrefManager.dashboardreorder.24hour", "");
        SharedPrefManager.getInstance().putString2("SharedPrefManager.dashboardreorder.sortingOrder", "");
        SharedPrefManager.getInstance().putInt2(0, "SharedPrefManager.appHibernation.counter");
        /* clear the mfa prompt to show pin related dialog */
        SharedPrefManager.getInstance().preferences.edit()
                .putBoolean("SharedPrefManager.mfa.prompt.createPin.", true).apply();
        // Marks the shared app context as signed out.
        AppContext.INSTANCE.loggedOut = true;

        (PreferenceManager2.getInstance().storage)
                .putBoolean2(Boolean.TRUE, "PreferenceManager.isUserLogoutExplicitly");

        /* clear the analytics dashboard timing details */
        DashboardTimingEvent.isLocationLoaded = false;
        DashboardTimingEvent.isDeviceLoaded = false;
        DashboardTimingEvent.dashboardTimeRecorded = false;
        DashboardTimingEvent.isFreshStart = true;
        // Restarts timing from now, so the next dashboard load is measured as a fresh start.
        DashboardTimingEvent.dashboardStartTime = System.currentTimeMillis();

        PreferenceManager2.getInstance().clearTimestamps();
        SharedPrefManager.getInstance().preferences.edit()
                .putLong("SharedPrefManager.dataconsent.24hour", 0L).apply();
        SharedPrefManager.getInstance().preferences.edit()
                .putString("SharedPrefManager.dataconsent.status", "").apply();

        new PushNotificationLogic();
        Logger2.debug("PushNotificationLogic", "unregisterFCM token in Device");
        new Thread(new TaskRunnable(4)).start();
        // Clears the shared REST client configuration, the same object onData reads its network
        // context from.
        RestClientConfig.getInstance().clearConfig();
        MigrationInfo.INSTANCE.migrationUrl = null;

        // Runs only when API logging is on. It dumps the collected request/response logs to
        // app_performance.txt in the files directory, replacing any earlier dump, then clears the
        // logs even if writing failed. Each entry is wrapped in newlines, so entries A and B are
        // written as newline, A, newline, newline, B, newline, which leaves a blank line between
        // them.
        if (FeatureFlags.isApiLoggingEnabled()) {
            List<String> apiLogs = ApiLogger.getInstance().getPerformanceReqResLogs();
            String dir = AppContext.INSTANCE.getContext().getFilesDir() + File.separator + "app_performance.txt";
            File file = new File(dir);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));

                for (String log : apiLogs) {
                    bw.newLine();
                    bw.write(log);
                    bw.newLine();
                }
                bw.close();

            } catch (IOException e) {
                Logger2.debug("c", e.getMessage());
            }
            ApiLogger.clearLogs();
        }

        // Reached only if none of the earlier steps threw.
        if (listener != null) {
            listener.onSuccess();
        }

        new EolInfoLogic().clearData();
        new PkiInfoLogic().clearData();
        /* Clear the shared preference to show optional migration userTip all time */
        SharedPrefManager.getInstance().preferences.edit()
                .putBoolean("SharedPrefManager.contractor.migration.optional.tip", false).apply();
    }

    /**
     * This deletes all cache recursively.
     *
     * @param file caches path by context.getCacheDir()
     * @return boolean
     **/
    public static boolean deleteRecursively(final File file) {

        if (file == null) return false;
        Logger2.info("cache directory : " + file.getPath());
        // Deletes children depth-first before the directory, because File.delete fails on a
        // non-empty directory. At the first child that cannot be deleted it returns false and
        // leaves that child's remaining siblings and the directory in place. A plain file goes
        // straight to delete.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                Logger2.info("Is cache directory : " + file.getPath() + " Delete? " + success);
                if (!success) {
                    return false;
                }
            }

        }
        // For a directory, this runs only after every child was removed, and its result is the
        // caller's success flag.
        return file.delete();
    }
}
