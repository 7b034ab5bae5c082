/*
 * Wraps one private SharedPreferences file with typed getters and setters plus several
 * app-specific keys. The file is opened from the application context when the lazily created
 * singleton is first built. Lists and maps are stored as Gson JSON strings and read back through
 * TypeToken types, while rebate location ids use a native string set. Setting the country code
 * also copies it into the REST client's preference manager, and reading it falls back to the
 * device country. Several put methods take the value before the key, and the aliases near the end
 * only forward to them.
 */
package com.honeywell.granite.framework.domain.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.context.AppContext;
import app.diy3.JsonUtils;
import app.ui.progress.ProgressDialogs;
import com.google.gson.Gson;

public final class SharedPrefManager {

    /**
     * Name of the preferences file; changing it would leave values already stored under the old
     * name unread.
     */
    private static final String SHARED_PREF_LOCATION = "com.honeywell.acs.foundation.domain.storage.refractorpref";
    private static final String KEY_COUNTRY_CODE = "SharedPrefManager.CountryCode";
    private static final String KEY_COUNTRY_CODE_TEMP = "SharedPrefManager.CountryCodeTemp";
    private static final String KEY_CONTRACTOR_MODE = "KEY_CONTRACTOR_MODE";

    /**
     * Prefix only: setHeroFeatureShown appends the feature name to it with no separator.
     */
    private static final String KEY_SHOWN_HERO_FEATURES = "SharedPrefManager.shownHeroFeatures";
    private static final String KEY_NOTIFICATION_PROMPT_INTERVAL = "SharedPrefManager.notification.prompt.interval";
    private static final String KEY_RATE_APP_PROMPT_INTERVAL = "SharedPrefManager.rateapp.prompt.interval";
    private static final String KEY_PIN = "SharedPrefManager.pin";

    /**
     * Holds a JSON array of device id strings, not a native string set.
     */
    private static final String KEY_REGISTERED_DEVICES = "SharedPrefManager.diy.dr.devices";
    private static final String KEY_FCM_DEVICE_TOKEN = "SharedPrefManager.fcm.mobileDeviceToken";
    private static final String KEY_SHARED_REBATE_STATUS = "SharedPrefManager.rebatestatus.location.id";

    public static SharedPrefManager instance;
    public SharedPreferences preferences = null;
    public SharedPrefManager() {
        // Opens the file in private mode through AppContext, so AppContext.instance must be set
        // before the first getInstance call.
        if (preferences == null)
            preferences = (AppContext.instance.getContext().getSharedPreferences(SHARED_PREF_LOCATION, Context.MODE_PRIVATE));
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * cached one.
     */
    public static synchronized SharedPrefManager getInstance() {
        if (instance == null) {
            instance = new SharedPrefManager();
        }
        return instance;
    }

    /***
     * Setting the countryCode to shared prefs
     */
    public final void setCountryCode(String countryCode) {
        preferences.edit().putString(KEY_COUNTRY_CODE, countryCode).apply();
        // Also pushed to the REST client's own preference manager, so both stores hold the same
        // country code.
        RestClientSharedPreferenceManager.getInstance().setUserCountryCode(countryCode);
    }

    public final void setCountryCodeTemp(String countryCode) {
        JsonUtils.putString(preferences, KEY_COUNTRY_CODE_TEMP, countryCode);
    }
    /**
     * Reads the JSON array, appends the id and writes the whole list back. There is no duplicate
     * check, so adding "d1" twice stores ["d1","d1"]. A missing or empty value starts a new list.
     */
    public final void addDiyDrDevice(String deviceId) {
        String jsonString = preferences.getString(KEY_REGISTERED_DEVICES, "");
        ArrayList<String> devices = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            devices = (new Gson()).fromJson(jsonString, type);
        }
        // Gson returns null for a stored JSON null, and in that case nothing is written.
        if (devices != null) {
            devices.add(deviceId);
            String json = (new Gson()).toJson(devices);
            JsonUtils.putString(preferences, KEY_REGISTERED_DEVICES, json);
        }
    }
    public final void addRebateStatusLocationId(String locationId) {
        // The empty default set is used when the key is absent; because it is a set, a repeated id
        // is kept only once.
        Set<String> locationList = preferences.getStringSet(KEY_SHARED_REBATE_STATUS, new HashSet<String>());
        if(locationList != null){
            // The set returned by SharedPreferences must not be modified in place
            locationList = new HashSet<>(locationList);
            locationList.add(locationId);
            preferences.edit().putStringSet(KEY_SHARED_REBATE_STATUS, locationList).apply();
        }
    }
    public final String getPin() {
        return preferences.getString(KEY_PIN, null);
    }

    public final Boolean getBoolean(String key){
        return preferences.getBoolean(key, false);
    }

    public final Boolean getBooleanOrDefault(String key, boolean defaultValue){
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * The default comes first and the key second, matching the value-then-key order of putInt2.
     */
    public final int getInt(int default0, String key) {
        return preferences.getInt(key, default0);
    }

    /**
     * Decodes a JSON object stored by putMap into a LinkedHashMap of strings, which keeps the key
     * order of the JSON; an absent key yields an immutable empty map.
     */
    public final Map getMap(String key){
        String serializedMap = this.getString(key, null);
        if(serializedMap != null){
            Type type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
            return (new Gson()).fromJson(serializedMap, type);
        }
        return Collections.emptyMap();
    }

    public final String getString(String key, String defaultValue){
        return preferences.getString(key, defaultValue);
    }

    public final String getStringOrNull(String key) {
        return preferences.getString(key, null);
    }

    public final Locale getLocale() {
        // A missing key and a stored empty string both fall back to the device country, e.g. a
        // stored "" on a device set to US gives US. The language always comes from
        // ProgressDialogs.getLanguageCode().
        String country = preferences.getString(KEY_COUNTRY_CODE, Locale.getDefault().getCountry());
        if (TextUtils.isEmpty(country))
            country = Locale.getDefault().getCountry();

        return new Locale(ProgressDialogs.getLanguageCode(), country);
    }

    /**
     * Returns null until setCountryCodeTemp has stored a value; a stored empty string still yields
     * a locale with an empty country.
     */
    public final Locale getTempLocale(){
        String tempCountryCode = preferences.getString(KEY_COUNTRY_CODE_TEMP, null);
        Locale tempLocale = null;
        if(tempCountryCode != null){
            tempLocale = new Locale(ProgressDialogs.getLanguageCode(), tempCountryCode);
        }
        return tempLocale;
    }

    public final boolean isContractorMode() {
        return preferences.getBoolean(KEY_CONTRACTOR_MODE, false);
    }

    /**
     * False both when the key is absent and when an empty string is stored.
     */
    public final boolean hasCountryCode() {
        String countryCode = preferences.getString(KEY_COUNTRY_CODE, "");
        return !TextUtils.isEmpty(countryCode);
    }

    /**
     * Parses the same JSON list on every call; an absent or empty value means no devices are
     * registered.
     */
    public final boolean isDiyDrDevice(String deviceId) {
        String jsonString = preferences.getString(KEY_REGISTERED_DEVICES, "");
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            ArrayList<String> devices = (new Gson()).fromJson(jsonString, type);
            if (devices != null && devices.contains(deviceId)) {
                return true;
            }
        }
        return false;
    }

    public final void putMap(String key, Map value) {
        this.putString2(key, (new Gson()).toJson(value));
    }
    /**
     * ArrayList.remove drops only the first matching entry, so an id added twice needs two
     * removals. An absent id leaves the list unchanged, but the list is still rewritten.
     */
    public final void removeDiyDrDevice(String deviceId) {
        String jsonString = preferences.getString(KEY_REGISTERED_DEVICES, "");
        if (!TextUtils.isEmpty(jsonString)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            ArrayList<String> devices = (new Gson()).fromJson(jsonString, type);
            if (devices != null) {
                devices.remove(deviceId);
                String json = (new Gson()).toJson(devices);
                JsonUtils.putString(preferences, KEY_REGISTERED_DEVICES, json);
            }
        }
    }

    public final void setContractorMode(boolean contractorMode) {
        preferences.edit().putBoolean(KEY_CONTRACTOR_MODE, contractorMode).apply();
    }

    public final void setHeroFeatureShown(String featureName) {
        // e.g. featureName "Intro" gives the key SharedPrefManager.shownHeroFeaturesIntro. Read it
        // back with getBoolean on the same composed key, which defaults to false.
        preferences.edit().putBoolean(KEY_SHOWN_HERO_FEATURES + featureName, true).apply();
    }

    public final void setFcmDeviceToken(String pushNotificationToken) {
        JsonUtils.putString(preferences, KEY_FCM_DEVICE_TOKEN, pushNotificationToken);
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException.
     */
    public final void putBoolean2(Boolean bool, String key){
        preferences.edit().putBoolean(key, bool).apply();
    }

    public final void putInt2(int default0, String key) { preferences.edit().putInt(key, default0).apply();}

    /**
     * The Long is unboxed by putLong, so a null interval throws NullPointerException.
     */
    public final void setNotificationPromptInterval(Long interval){
        preferences.edit().putLong(KEY_NOTIFICATION_PROMPT_INTERVAL, interval).apply();
    }

    public final void setRateAppPromptInterval(Long interval){
        preferences.edit().putLong(KEY_RATE_APP_PROMPT_INTERVAL, interval).apply();
    }

    /**
     * Unlike the edit().apply() setters, these string writes go through JsonUtils.putString, and
     * saveString does the same.
     */
    public final void putString2(String key, String value){
        JsonUtils.putString(preferences, key, value);
    }
    public final void saveString(String key, String value){
        JsonUtils.putString(preferences, key, value);
    }

    /**
     * Value comes before key, as in putBoolean2.
     */
    public final void putBoolean(Boolean bool, String key){
        putBoolean2(bool, key);
    }

    /**
     * Value comes before key, as in putInt2.
     */
    public final void putInt(int value, String key){
        putInt2(value, key);
    }

    public final void putString(String key, String value){
        putString2(key, value);
    }

    public final boolean getPrefBoolean(String key){
        return getBoolean(key);
    }

    /**
     * The stored country code; the device country when none or an empty one is stored, as in
     * getLocale.
     */
    public final String getCountryCode() {
        String country = preferences.getString(KEY_COUNTRY_CODE, Locale.getDefault().getCountry());
        if (TextUtils.isEmpty(country))
            country = Locale.getDefault().getCountry();
        return country;
    }

}
