/*
 * Keeps the rest client's settings in one private shared-preferences file: encrypted login and
 * session credentials as JSON, country values, cipher IVs and an app-performance flag. A single
 * lazily created instance opens the file from RestClientConfig's network context, so that context
 * must be set before the first getInstance call. Objects are turned into JSON on write and parsed
 * back on read. Most string writes go through JsonUtils.putString.
 */
package com.honeywell.granite.restclient.base.authentication;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonConverter;
import app.diy3.JsonUtils;

// Manages shared preferences
public final class RestClientSharedPreferenceManager {

    private static final String AUTHENTICATION_SESSION_PREF = "authentication_session_pref";
    private static final String AUTHENTICATION_PREF = "authentication_pref";
    /**
     * Read by getCountry; it is kept apart from PREF_USER_COUNTRY_CODE, so the two country values
     * are set and read independently.
     */
    private static final String COUNTRY_PREF = "country_pref";
    private static final String SHARED_PREF = "com.honeywell.lyric.restclient.base.authentication.RestClientSharedPreferenceManager";
    private static final String APP_PERFORMANCE = "RestClientSharedPreferenceManager.App.Performance";
    private static final String KEY_CIPHER_IV = "SharedPrefManager.Cipher.IV";
    private SharedPreferences mSharedPref;
    private static RestClientSharedPreferenceManager mSharedInstance;
    public static final String PREF_USER_COUNTRY_CODE = "SharedPrefManager.CountryCode";

    private RestClientSharedPreferenceManager() {
        init();
    }

    /**
     * Synchronised so concurrent first calls build only one instance.
     */
    public static synchronized RestClientSharedPreferenceManager getInstance() {
        if (mSharedInstance == null){
            mSharedInstance = new RestClientSharedPreferenceManager();
        }
        return mSharedInstance;
    }

    private void init() {
        if (mSharedPref == null) {
            mSharedPref = RestClientConfig.getInstance().mNetworkContext
                          .getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        }
    }

    public void appUpgraded() {
        NetworkLog.logInfo("appUpgraded");
    }

    /**
     * Removes every key in this file, including credentials, IVs and both country values; apply
     * writes to disk in the background.
     */
    public void clearPref() {
        NetworkLog.logInfo("Network Pref Cleared...");
        if (mSharedPref != null) {
            mSharedPref.edit().clear().apply();
        }
    }

    /**
     * Defaults to "en-US" when no country has been saved.
     */
    public String getCountry() {
        return mSharedPref.getString(COUNTRY_PREF, "en-US");
    }

    /**
     * Parses the JSON map of IVs saved by putIVPrefJson. When nothing is saved it returns a new
     * empty map rather than null, so callers can add to it and save it back.
     */
    public Map<String, byte[]> getIVPrefJson() {
        String jsonData = getPrefString(KEY_CIPHER_IV, null);
        if (jsonData != null) {
            return (Map) new JsonConverter().fromJson(jsonData, new TypeToken<LinkedHashMap<String, byte[]>>()
            {
            }.getType());
        } else {
            return new LinkedHashMap<String, byte[]>();
        }
    }

    /**
     * Reads the JSON stored by saveOrUpdateCredentials; a null result is logged and still returned
     * to the caller.
     */
    public LoginCredentials getLoginCredentials() {
        LoginCredentials loginCredential = LoginCredentials.fromJson(mSharedPref.getString(AUTHENTICATION_PREF, null));
        if (loginCredential == null) {
            NetworkLog.logError("Credential is null");
        }
        return loginCredential;
    }

    public String getPrefString(String key, String defaultValue) {
        return mSharedPref.getString(key, defaultValue);
    }

    public UserSessionInfo getSessionCredentials() {
        UserSessionInfo sessionInfo = UserSessionInfo.fromJson(mSharedPref.getString(AUTHENTICATION_SESSION_PREF, null));
        if (sessionInfo == null) {
            NetworkLog.logError("Credential is null");
        }
        return sessionInfo;
    }

    /**
     * Defaults to the empty string, the same value setUserCountryCodeEmpty writes.
     */
    public String getUserCountryCode() {
        return mSharedPref.getString(PREF_USER_COUNTRY_CODE, "");
    }

    public boolean isAppPerformanceEnabled() {
        return mSharedPref.getBoolean(APP_PERFORMANCE, false);
    }

    public void putIVPrefJson(Map<String, byte[]> configs) {
        String jsonConfigs = new JsonConverter().toJson(configs);
        setPrefString(KEY_CIPHER_IV, jsonConfigs);
    }

    public void saveCountry(String countryCode) {
        JsonUtils.putString(mSharedPref, COUNTRY_PREF, countryCode);
    }

    /**
     * Null credentials pass a null value to JsonUtils.putString; clearCredentials calls it this
     * way.
     */
    public void saveOrUpdateCredentials(LoginCredentials credentials) {
        NetworkLog.logDebug("saveOrUpdateCredentials");
        String value = null;
        if (credentials != null) {
            value = credentials.toJson();
        }
        JsonUtils.putString(mSharedPref, AUTHENTICATION_PREF, value);
    }

    public void saveOrUpdateSessionCredentials(UserSessionInfo sessionInfo) {
        NetworkLog.logDebug("saveOrUpdateSessionCredentials");
        String value = null;
        if (sessionInfo != null) {
            value = sessionInfo.toJson();
        }
        JsonUtils.putString(mSharedPref, AUTHENTICATION_SESSION_PREF, value);
    }

    /**
     * Written directly with apply rather than through JsonUtils.putString.
     */
    public void setAppPerformanceEnabled(boolean val) {
        mSharedPref.edit().putBoolean(APP_PERFORMANCE, val).apply();
    }

    public void setPrefString(String key, String value) {
        JsonUtils.putString(mSharedPref, key, value);
    }

    public void setUserCountryCode(String countryCode) {
        JsonUtils.putString(mSharedPref, PREF_USER_COUNTRY_CODE, countryCode);
    }

    public void setUserCountryCodeEmpty() {
        JsonUtils.putString(mSharedPref, PREF_USER_COUNTRY_CODE, "");
    }

}
