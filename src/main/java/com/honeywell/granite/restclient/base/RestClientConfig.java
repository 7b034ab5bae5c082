/*
 * Process-wide client configuration and session state: base URLs, feature flags, app status
 * handlers and the logged-in user's credentials, reached through a replaceable shared instance.
 * storeSessionCredentials and restoreSessionCredentials copy the session fields to and from the
 * encrypted credentials store, and both lock on the class object, as clearSession does.
 * clearConfig wipes the in-memory session, tokens, the failed-API list and saved preferences. It
 * also answers connectivity and Wi-Fi questions from Android system services, and hands retry
 * resets and logger setup to RetryManager and NetworkLog.
 */
package com.honeywell.granite.restclient.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import analytics.AmplitudeEventsHandler;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import appstatus.AppStatusHandler;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;
import com.honeywell.granite.restclient.base.authentication.UserSessionInfo;
import logger.Logger;

import java.util.ArrayList;
import java.util.List;
import app.auth3.AuthTokens;

/**
 * Holds Rest Client config
 */
public final class RestClientConfig {
    // String constants specific to SignalR proxy
    public final static String mSignalRProxyHub = "CHILServerHub";
    public final static String mSignalRSecondaryUrl = "signalr/hubs";
    public final static String mSignalRLiveFeedMsg = "sendLiveFeedMessage";
    /**
     * Created eagerly. setInstance swaps it, and since users call getInstance each time, the swap
     * takes effect on their next call.
     */
    private static RestClientConfig mSharedInstance = new RestClientConfig();

    /**
     * Returned live by getFailedAPIList, so callers change this same list; only clearConfig
     * empties it.
     */
    private final List<HasReadableName> mFailedAPIList = new ArrayList<>();
    public String mUserName = null;
    public String mPassword = null;
    public Integer mUserID = null;
    public String mMaskUserID = null;
    public String mUserCountry = null;
    public String mPinStatus = null;
    public String mHAuthUserID = null;
    public String mSessionId = null;
    public String mVerificationToken = null;
    public Context mNetworkContext;
    public String mFCMRegistrationToken = null;
    public String mSignalRUrl;
    public String mAlexaUrl;
    public String mPaymentUrl;
    public String mChilBaseUrl;
    public String mTitanBaseUrl;
    /**
     * Package-private so AuthListenerAdapter can forward login results; null means no app listener
     * is set.
     */
    AuthCallback mAuthListener;
    private AmplitudeEventsHandler amplitudeEventsHandler;
    private AppStatusHandler appStatusHandler;
    private boolean isAppInForeground = false;
    /**
     * The flags below are plain unsynchronized fields, set and read through simple accessors.
     */
    private boolean mIsProduction;
    private boolean mSignalRMSClientTweak;
    private boolean mJasperChilToTitanMigrationTweakEnabled;
    private boolean mSignalRMSClientRouteStatus;
    private boolean mIsWiFi9KEnabled;

    /**
     * @return single instance of this class
     */
    public static RestClientConfig getInstance() {
        return mSharedInstance;
    }

    public static void setInstance(RestClientConfig restClientConfig) {
        mSharedInstance = restClientConfig;
    }

    /**
     * Depends only on the token store, not on the session fields held here.
     */
    public boolean canLogin() {
        return AuthTokens.hasValidToken();
    }

    /**
     * Clears the in-memory session first, then tokens, failed APIs and preferences; base URLs,
     * feature flags and mPinStatus are left as they are.
     */
    public void clearConfig() {
        NetworkLog.logDebug("Clearing all network values");
        clearSession();
        AuthTokens.clearSession();
        mFailedAPIList.clear();
        RestClientSharedPreferenceManager.getInstance().clearPref();
    }

    public void clearSession() {

        // Locks on the class object, the same lock that store and restore use, so neither sees a
        // half-cleared session.
        synchronized (RestClientConfig.class) {

            this.mSessionId = null;
            this.mVerificationToken = null;
            this.mUserID = null;

            mPassword = null;
            mUserName = null;
            mUserCountry = null;
            mFCMRegistrationToken = null;
            mMaskUserID = null;
        }
    }

    public AmplitudeEventsHandler getAmplitudeEventsHandler() {
        return amplitudeEventsHandler;
    }

    public AppStatusHandler getAppStatusHandler() {
        return appStatusHandler;
    }

    public String getBaseurl() {
        return mChilBaseUrl;
    }

    /**
     * Returns null for a null context; otherwise returns the SSID as the platform reports it,
     * without stripping quotes.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            ssid = wifiManager.getConnectionInfo().getSSID();
        }
        return ssid;
    }

    public List<HasReadableName> getFailedAPIList() {
        return mFailedAPIList;
    }

    /**
     * True only when an active network exists and reports both the internet and validated
     * capabilities; a network without validation returns false. The context must be non-null.
     */
    public boolean getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Builds a fresh object from the stored session id, verification token and user id only;
     * unlike restoreSessionCredentials, it leaves this object's fields untouched.
     */
    public UserSessionInfo getSessionCredentials() {
        NetworkLog.logDebug("getSessionCredentials");
        EncryptedCredentialsManager credentialsManager = EncryptedCredentialsManager.mSharedInstance;
        UserSessionInfo sessionInfo = new UserSessionInfo(credentialsManager.getSessionId(), credentialsManager.getVerificationToken(), credentialsManager.getUserId());
        return sessionInfo;
    }

    public boolean getSignalRMSClient() {
        return mSignalRMSClientTweak;
    }

    public boolean isAppInForeground() {
        return isAppInForeground;
    }

    public boolean isJasperChilToTitanMigrationTweakEnabled() {
        return mJasperChilToTitanMigrationTweakEnabled;
    }

    public boolean isProduction() {
        return mIsProduction;
    }

    public boolean isWiFi9KEnabled() {
        return mIsWiFi9KEnabled;
    }

    /**
     * Empties RetryManager's queued calls and clears its login flag, so the queued calls are
     * dropped rather than replayed.
     */
    public void resetRetryLogin() {

        /*
         * ### call the App Retry Manager login Reset.
         */

        RetryManager.mSharedInstance.resetRetryLogin();
    }

    /**
     * Returns false when the store has no session or any read fails, and true once all fields are
     * copied.
     */
    public boolean restoreSessionCredentials() {

        synchronized (RestClientConfig.class) {
            UserSessionInfo sessionInfo = EncryptedCredentialsManager.mSharedInstance.getSessionCredentials();
            if (sessionInfo != null) {
                NetworkLog.logDebug("Restoring session details");

                try {
                    mSessionId = sessionInfo.getSessionId();
                    mVerificationToken = sessionInfo.getVerificationToken();
                    // A user id such as "1234" becomes 1234. A non-numeric id throws, and the
                    // session id and token already assigned above stay set while the method
                    // returns false.
                    mUserID = Integer.parseInt(sessionInfo.getUserId());
                    mSignalRUrl = sessionInfo.getSignalRUrl();
                    mAlexaUrl = sessionInfo.getAlexaUrl();
                    mPaymentUrl = sessionInfo.getPaymentUrl();
                    mMaskUserID = sessionInfo.getMaskUserID();
                    mPinStatus = sessionInfo.getPinStatus();
                    mUserName = sessionInfo.getUserName();
                } catch (Exception e) {
                    NetworkLog.logError("Restoring session details failed , e: " + e.getMessage(), e);
                    return false;
                }
                return true;
            }

            NetworkLog.logError("Restoring session details failed!!");
            return false;
        }
    }

    public void setAmplitudeEventsHandler(AmplitudeEventsHandler amplitudeEventsHandler1) {
        amplitudeEventsHandler = amplitudeEventsHandler1;
    }

    public void setAppInForeground(boolean appInForeground) {
        isAppInForeground = appInForeground;
    }

    public void setAppStatusHandler(AppStatusHandler appStatusHandler1) {
        appStatusHandler = appStatusHandler1;
    }

    public void setJasperChilToTitanMigrationTweak(boolean enabled) {
        mJasperChilToTitanMigrationTweakEnabled = enabled;
    }

    public void setLogger(Logger logger) {
        NetworkLog.setLogger(logger);
    }

    public void setProduction(boolean production) {
        mIsProduction = production;
    }

    public void setShouldRouteToSignalRMSClient(boolean shouldRoute) {
        mSignalRMSClientRouteStatus = shouldRoute;
    }

    public void setSignalRMSClientTweak(boolean isEnabled) {
        mSignalRMSClientTweak = isEnabled;
    }

    public void setWiFi9KEnabled(boolean enabled) {
        mIsWiFi9KEnabled = enabled;
    }

    public boolean shouldRouteToSignalRMSClient() {
        return mSignalRMSClientRouteStatus;
    }

    /**
     * Saves only when both name and password are present; a null country is passed through.
     */
    public void storeCredentials() {

        if (mUserName != null && mPassword != null) {
            NetworkLog.logDebug("Storing user name and pswd");
            EncryptedCredentialsManager.mSharedInstance.storeCredentials(mUserName, mPassword, mUserCountry);
        }
    }


    public void storeSessionCredentials() {
        synchronized (RestClientConfig.class) {
            // All three values must be present, or nothing is stored and nothing is logged; the
            // URLs and other values may be null.
            if (this.mSessionId != null && this.mVerificationToken != null && this.mUserID != null) {

                NetworkLog.logDebug("Storing session details");

                UserSessionInfo sessionInfo = new UserSessionInfo();

                sessionInfo.setSessionId(this.mSessionId);
                sessionInfo.setVerificationToken(this.mVerificationToken);
                // The id is stored as text, for example 1234 as "1234", which
                // restoreSessionCredentials parses back.
                sessionInfo.setUserId(Integer.toString(this.mUserID));
                sessionInfo.setSignalRUrl(this.mSignalRUrl);
                sessionInfo.setAlexaUrl(this.mAlexaUrl);
                sessionInfo.setPaymentUrl(this.mPaymentUrl);
                sessionInfo.setMaskUserID(this.mMaskUserID);
                sessionInfo.setPinStatus(this.mPinStatus);
                sessionInfo.setUserName(this.mUserName);

                EncryptedCredentialsManager.mSharedInstance.storeSessionInfo(sessionInfo);
            }
        }
    }

    /**
     * Reverse of storeCredentials: overwrites the in-memory name, password and country from the
     * store, with the stored email becoming mUserName.
     */
    public void updateCredentials() {
        NetworkLog.logDebug("Updating user name and pswd");
        EncryptedCredentialsManager credentialsManager = EncryptedCredentialsManager.mSharedInstance;
        mPassword = credentialsManager.getPassword();
        mUserName = credentialsManager.getEmail();
        mUserCountry = credentialsManager.getCountry();
    }
}
