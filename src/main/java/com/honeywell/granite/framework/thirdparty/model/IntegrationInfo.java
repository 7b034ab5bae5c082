/*
 * Mutable holder for several string keys and ids, an expiry flag and a list of settings states;
 * each value is stored and returned exactly as given by its own setter and getter, with no
 * validation and no defaults beyond Java's.
 */
package com.honeywell.granite.framework.thirdparty.model;

import androidx.annotation.Keep;

import app.settings.SettingsState;

import java.util.List;

@Keep
public class IntegrationInfo {
    private String mAmplitudeApikey;
    private String mAmplitudeSecretkey;
    private String mAppTenantId;
    /**
     * Stays false until setHonPkiExpired is called; the String and List fields stay null until
     * set.
     */
    private boolean mHonPkiExpired;
    private String mLocalyticsId;
    private List<SettingsState> mMfaApiConfigs;
    private String mOneSignalAppId;

    public String getAmplitudeApiKey() {
        return mAmplitudeApikey;
    }

    public String getAmplitudeSecretKey() {
        return mAmplitudeSecretkey;
    }

    public String getAppTenantId() {
        return mAppTenantId;
    }

    public String getLocalyticsId() {
        return mLocalyticsId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state as
     * well.
     */
    public List<SettingsState> getMfaApiConfigs() {
        return mMfaApiConfigs;
    }

    public String getOneSignalAppId() {
        return mOneSignalAppId;
    }

    public boolean isHonPkiExpired() {
        return mHonPkiExpired;
    }

    public void setAmplitudeApiKey(String amplitudeApiKey) {
        mAmplitudeApikey = amplitudeApiKey;
    }

    public void setAmplitudeSecretKey(String amplitudeSecretKey) {
        mAmplitudeSecretkey = amplitudeSecretKey;
    }

    public void setAppTenantId(String appTenantId) {
        mAppTenantId = appTenantId;
    }

    public void setHonPkiExpired(boolean honPkiExpired) {
        mHonPkiExpired = honPkiExpired;
    }

    public void setLocalyticsId(String localyticsId) {
        mLocalyticsId = localyticsId;
    }

    public void setMfaApiConfigs(List<SettingsState> mfaApiConfigs) {
        mMfaApiConfigs = mfaApiConfigs;
    }

    public void setOneSignalAppId(String oneSignalAppId) {
        mOneSignalAppId = oneSignalAppId;
    }
}
