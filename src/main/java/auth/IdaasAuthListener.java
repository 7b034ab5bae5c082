/*
 * Receives the results of a silent login attempt and turns each outcome into app state changes and
 * notifications. On success it copies session data into the shared MigrationInfo, may set a
 * default country code, sends device profile attributes to the analytics tracker, updates
 * security-app preferences and geofence state, then tells the LoadListener that loading finished.
 * Pending EULAs are handed to the listener as a list, and errors are matched by code and passed on
 * as a normalized LyricError. When no listener was given, several outcomes fall back to EventBus
 * posts, a session clear, or only a log line.
 */
package auth;

import network.ErrorResponse;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.error.PlatformErrorCode;
import app.integration.IntegrationHelper;
import app.integration.LocalyticsTracker;
import app.job.CoroutineHolder;
import app.model.FlagWrapper;
import app.model.MigrationInfo;
import model.SessionEvent;
import app.model.SessionErrorAction;
import app.eula.ReAcceptEulaRequest;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import app.analytics6.TaggedEvent;

import auth2.TokenValidationMessages;
import auth2.ValidationResultKey;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.base.AuthCallback;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.GetSessionResponseForIDAAS;
import com.honeywell.granite.restclient.eula.response.ReAcceptEulaResponse;
import com.honeywell.granite.services.domain.geofence.GeofenceEvents;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import java.util.ArrayList;

import json.elements.JsonParser;
import fensadex.LoadListener;
import renmevex.DismissListener;
import app.appupdate.AppUpgradeNotifier;
import app.context.AppContext;
import logging.Logger2;
import events.EventBus;
import prefs.PreferenceManager2;
import app.auth3.AuthTokens;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listener to get the idaas callbacks after trying to init HAuth.
 */

public final class IdaasAuthListener implements AuthCallback {

    /**
     * Receiver of every outcome. It may be null: each callback checks it before use and picks a
     * fallback when it is absent.
     */
    private final LoadListener listener;


    public IdaasAuthListener(LoadListener listener) {

        this.listener = listener;

    }

    @Override
    public final void onAuthSuccess(EmptyResponse response) {
        Logger2.info("Silent login had happened");
        // The cast assumes the caller delivers a GetSessionResponseForIDAAS here. Any other
        // EmptyResponse subtype throws ClassCastException before any state is touched.
        GetSessionResponseForIDAAS response1 = (GetSessionResponseForIDAAS) response;
        Logger2.debug("onAuthSuccess : " + response1);

        String[] acceptedEulaCountries = response1.acceptedEulaCountries;
        MigrationInfo migrationInfo = MigrationInfo.INSTANCE;
        // The roles list is replaced rather than appended to, so entries from an earlier login are
        // not kept. Null country entries are skipped by the loop.
        migrationInfo.roles = new ArrayList<>();
        for (String acceptedEulaCountry : acceptedEulaCountries) {

            if (acceptedEulaCountry != null)

                migrationInfo.roles.add(acceptedEulaCountry);
        }


        // A saved country code wins. The first accepted country is stored only when none is saved
        // and the server returned at least one; for example, ["DE", "FR"] stores "DE". An empty
        // array leaves the preference unset.
        if (!SharedPrefManager.getInstance().hasCountryCode() && acceptedEulaCountries.length != 0) {
            // set default selected country of eula
            SharedPrefManager.getInstance().setCountryCode(acceptedEulaCountries[0]);
        }

        GetSessionResponseForIDAAS.GetUserResponse user = response1.user;
        String hAuthUserID = response1.hAuthUserID;


        // Each MigrationInfo field receives the session value shown on its line. The pairing is
        // one to one, so changing a line changes what readers of that field get.
        migrationInfo.version = user.userID;
        migrationInfo.email = user.firstname;
        migrationInfo.phone = user.lastname;
        migrationInfo.lastName = user.username;
        migrationInfo.firstName = hAuthUserID;
        migrationInfo.migrationUrl = user.migrationStatus;


        /* localytics related tracking */
        LocalyticsTracker localyticsTracker = LocalyticsTracker.INSTANCE;
        Context context = AppContext.INSTANCE.getContext();
        // The carrier name comes from TelephonyManager. A null or empty name is replaced by
        // "unknown", so the profile never carries a blank carrier.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        if (carrierName == null || "".equals(carrierName)) {
            carrierName = "unknown";
        }
        // The model string is the manufacturer and model joined by " - "; for example, maker
        // "Acme" and model "X1" give "Acme - X1".
        String lastModel = Build.MANUFACTURER
                + " - "
                + Build.MODEL;


        // Profile attributes are built and sent only while the tracker reports itself active. A
        // JSONException from put is logged, and the rest of the login continues.
        if (localyticsTracker.isActive()) {
            if (TextUtils.isEmpty(carrierName)) {
                carrierName = "Not Available";
            }

            // The app-wide profile attributes go with the user properties that analytics reports.
            JSONObject profile = new JSONObject();
            try {
                profile.put("Last Platform", "Android");
                profile.put("Last Model", lastModel);
                profile.put("Last Carrier", carrierName);
                IntegrationHelper.sendUserProperties(profile);
            } catch (JSONException e) {
                Logger2.error("profile attributes not set: " + e.getMessage());
            }
        }



        /* localytics tacking ends here */
        GeofenceEvents.handleGeofenceOnLogin();

        // When the app is flagged as paused, an update check is started through CoroutineHolder.
        // An IllegalStateException from starting it is logged and swallowed, so the flow still
        // reaches the listener.
        if (AppContext.INSTANCE.paused) {
            try {
                CoroutineHolder coroutineHolder = new CoroutineHolder(new AppUpgradeNotifier(AppContext.INSTANCE.getContext()));
                coroutineHolder.start();
            } catch (IllegalStateException e) {
                Logger2.errorWithCause("CheckForAppUpdates", "error while starting service:  " + e.getMessage(), e);
            }
        }
        // The loader is hidden before the listener is notified.
        ProgressDialogs.setLoaderVisible(false);

        // Security-app state is written to two preferences together: "Enabled" with true, or null
        // with false. Keep both branches in step when changing either.
        if (Logger2.isSecurityAppEnabled()) {
            Logger2.debugWithTag("a", "security app enabled");

            PreferenceManager2.getInstance().setSecurityAppStatus("Enabled");
            PreferenceManager2.getInstance().setSecurityAppEnabled(true);
        } else {
            Logger2.debugWithTag("a", "security app disabled");
            PreferenceManager2.getInstance().setSecurityAppStatus(null);
            PreferenceManager2.getInstance().setSecurityAppEnabled(false);

        }

        // Sets the shared pendingSwitch flag on every successful login.
        GeofenceCardSelector.INSTANCE.pendingSwitch = true;


        // start process after successful idaas login
        if (listener != null) {
            // The listener is notified last, after all shared state above has been written. With
            // no listener, a successful login ends without any notification.
            listener.onLoadFinished();
        }


    }

    @Override
    public final void onPendingEULA(EmptyResponse response) {
        Logger2.debug("Silent login eula is pending");
        // The response is cast to ReAcceptEulaRequest, whose nested response holds the pending
        // EULA array.
        ReAcceptEulaRequest reAcceptEulaRequest = (ReAcceptEulaRequest) response;
        ReAcceptEulaResponse eulaResponse = reAcceptEulaRequest.response;

        ArrayList<String> pendingEulas = new ArrayList<>();
        // Nothing at all happens when the array is empty. Otherwise non-null entries are copied in
        // order; for example, ["a", null, "b"] yields ["a", "b"].
        if (eulaResponse.mPendingEulas.length > 0) {
            for (int i = 0; i < eulaResponse.mPendingEulas.length; i++) {
                String pendingEula = eulaResponse.mPendingEulas[i];

                if (pendingEula != null)
                    pendingEulas.add(pendingEula);
            }

            // With a listener, the caller decides how to present the pending EULAs. Without one,
            // login cannot proceed, so a LOGOUT SessionEvent is posted.
            if (listener != null) {
                listener.onListLoaded(pendingEulas);
            } else {
                Logger2.error("Eula update - need to accept to login");
                EventBus.INSTANCE.post(new SessionEvent(SessionErrorAction.LOGOUT));
            }
        }

    }

    @Override
    public final void onAuthError(ErrorResponse error) {

        // lyricError, built from the raw ErrorResponse, drives every code branch below. error1 is
        // used only for the validation tag.
        LyricError lyricError = AppHelper.buildLyricError(error, false);

        Logger2.error("idaas error, onAuthError: Silent login failure; Code: " + error.code + ", msg: " + error.message);

        // An account awaiting activation is not treated as a failure: the listener gets
        // onLoadStarted, and without a listener the case is only logged. The code comparison
        // ignores case.
        if ("UserAlreadyRegisteredNotActivated".equalsIgnoreCase(lyricError.mCode)) {
            if (listener != null) {
                listener.onLoadStarted();
            } else {
                Logger2.error("Acc activation pending - need to accept to login");
            }
        } else {

            LyricError error1 = null;
            // error.message may or may not be JSON. A RuntimeException from parsing is logged, and
            // the raw message is then wrapped in a LyricError with a null code.
            try {
                error1 = new JsonParser().fromJson(LyricError.class, error.message);
            } catch (RuntimeException e) {
                Logger2.error("idaas error message is not a JSON error: " + e.getMessage());
            }
            if (error1 == null) {
                error1 = new LyricError((String) null, error.message);
            }
            TaggedEvent taggedEvent;
            // lazily create the shared validation tracker
            synchronized (TokenValidationMessages.class) {
                if (TokenValidationMessages.instance == null) {
                    TokenValidationMessages.instance = new TokenValidationMessages();
                }
                taggedEvent = TokenValidationMessages.instance;
            }
            // The tag value has the form "code: X, message: Y". An unparsed message gives, for
            // example, "code: null, message: timeout", because String.valueOf renders a null code
            // as "null".
            taggedEvent.tags.put(ValidationResultKey.VALIDATION_RESULT, "code: " + String.valueOf(error1.mCode) + ", message: " + error1.mMessage);
            taggedEvent.tagEvent();

            Logger2.error("idaas error: " + lyricError.mCode + ", msg: " + lyricError.mMessage + "");
            /*
             * check error code, provide appropriate application error in case of mismatch
             */
            if (PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(lyricError.mCode)) {
                // A deleted user is always posted on EventBus, even when a listener exists.
                Logger2.warn("idaas error: User Deleted");
                EventBus.INSTANCE.post(new LyricError(PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode(), PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getMessage()));
            } else if (PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getCode().equalsIgnoreCase(lyricError.mCode)) {
                Logger2.error("idaas error: No internet");
                // With a listener, the ERROR_IDAAS_NO_INTERNET code is reported. Without one, the
                // different PLATFORM_NO_INTERNET_CONN code is posted instead.
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getCode(), PlatformErrorCode.ERROR_IDAAS_NO_INTERNET.getMessage()));
                } else {
                    EventBus.INSTANCE.post(new LyricError(PlatformErrorCode.PLATFORM_NO_INTERNET_CONN.getCode(), PlatformErrorCode.PLATFORM_NO_INTERNET_CONN.getMessage()));
                }

            } else if ((PlatformErrorCode.ERROR_IDAAS_INVALID_TIME.getCode().equalsIgnoreCase(lyricError.mCode)) ||
                    (PlatformErrorCode.PLATFORM_MOBILE_CLIENT_TIME.getCode().equalsIgnoreCase(lyricError.mCode))) {
                Logger2.error("idaas error: Invalid Time");
                // Both time-related codes map to ERROR_IDAAS_INVALID_TIME for the listener.
                // Without a listener, only a FlagWrapper(true) is posted.
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_INVALID_TIME.getCode(), PlatformErrorCode.ERROR_IDAAS_INVALID_TIME.getMessage()));
                } else {
                    EventBus.INSTANCE.post(new FlagWrapper(true));
                }
            } else if ((PlatformErrorCode.ERROR_IDAAS_FAILED.getCode().equalsIgnoreCase(lyricError.mCode)) ||
                    (PlatformErrorCode.ERROR_IDAAS_INVALID_GRANT_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode)) ||
                    (PlatformErrorCode.ERROR_IDAAS_INVALID_REQUEST_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode)) ||
                    (PlatformErrorCode.ERROR_IDAAS_INVALID_TOKEN_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode))
                    ) {
                // All four token codes collapse into ERROR_IDAAS_FAILED for the listener.
                Logger2.error("idaas error: Token failure");
                Logger2.info("idaas error, Logout process initiated..");
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_FAILED.getCode(), PlatformErrorCode.ERROR_IDAAS_FAILED.getMessage()));
                } else {
                    // Without a listener, the session is cleared first. Then a message carrying
                    // its text in obj is sent to ToastUtils.mainHandler, and finally a LOGOUT
                    // SessionEvent is posted.
                    AuthTokens.clearSession();
                    Message msg = new Message();
                    msg.obj = "Failed to retrieve token";

                    ToastUtils.mainHandler.sendMessage(msg);

                    EventBus.INSTANCE.post(new SessionEvent(SessionErrorAction.LOGOUT));
                }


            } else if ((PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getCode().equalsIgnoreCase(lyricError.mCode))) {
                Logger2.error("idaas error: Session Api failed");
                // A session API failure keeps its own code, both for the listener and for the
                // EventBus fallback.
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getCode(), PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getMessage()));
                } else {
                    EventBus.INSTANCE.post(new LyricError(PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getCode(), PlatformErrorCode.ERROR_IDAAS_SESSION_FAILED.getMessage()));
                }
            } else if (PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode) ||
                    (PlatformErrorCode.ERROR_IDAAS_INVALID_RESOURCE_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode)) ||
                    (PlatformErrorCode.ERROR_IDAAS_TEMPORARILY_UNAVAILABLE_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode))) {
                Logger2.error("idaas error: Refresh Token exception");
                // The refresh, invalid-resource and temporarily-unavailable codes are all reported
                // as ERROR_IDAAS_REFRESH_EXCEPTION.
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getCode(), PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getMessage()));
                } else {
                    EventBus.INSTANCE.post(new LyricError(PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getCode(), PlatformErrorCode.ERROR_IDAAS_REFRESH_EXCEPTION.getMessage()));
                }
            } else if (PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getCode().equalsIgnoreCase(lyricError.mCode)) {
                Logger2.error("idaas error: Unknown exception");
                if (listener != null) {
                    listener.onLoadError(new LyricError(PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getCode(), PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getMessage()));
                } else {
                    EventBus.INSTANCE.post(new LyricError(PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getCode(), PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getMessage()));
                }
            } else {
                // An unmatched code only logs a warning. Neither the listener nor EventBus is
                // told, so a caller waiting on the listener gets no result.
                Logger2.warn("idaas error: Should not reach this else part");
            }


        }
    }

    @Override
    public final void onIntermediateStateUpdate() {
        // An intermediate state cancels the load for the listener. With no listener, the call does
        // nothing.
        if (listener != null)
            listener.onLoadCancelled();
    }

}
