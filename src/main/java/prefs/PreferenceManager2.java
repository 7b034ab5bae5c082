package prefs;

import android.text.TextUtils;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

/**
 * The app's security settings (PIN, passcode, fingerprint unlock, the MFA prompt and the lock
 * timers), kept in the app's shared preferences under "PreferenceManager." keys.
 */
public final class PreferenceManager2 {

    private static final String KEY_PASSCODE_ENABLED = "PreferenceManager.isPasscodeEnabled";
    private static final String KEY_UNLOCK_WITH_TOUCH = "PreferenceManager.unlockWithTouch";
    private static final String KEY_TWELVE_HOUR_TIMESTAMP = "PreferenceManager.userTwelveHourTimeStamp";
    private static final String KEY_SHOW_MFA_PROMPT = "PreferenceManager.isShowMfaPrompt";

    private static PreferenceManager2 instance;

    /** The preferences the values live in. */
    public final SharedPrefManager storage;

    private PreferenceManager2() {
        storage = SharedPrefManager.getInstance();
    }

    public static synchronized PreferenceManager2 getInstance() {
        if (instance == null) {
            instance = new PreferenceManager2();
        }
        return instance;
    }

    /** The key of the passcode switch. */
    public static String getPreferenceKey() {
        return KEY_PASSCODE_ENABLED;
    }

    /** The key of the flag that the MFA prompt is due. */
    public static String getTimestampKey() {
        return KEY_SHOW_MFA_PROMPT;
    }

    // ---- PIN and passcode ----

    /** A security PIN has been created: its status, which PIN creation stores and a status change forgets. */
    public boolean isPinSet() {
        return !TextUtils.isEmpty(storage.getStringOrNull("PreferenceManager.pinStatus"));
    }

    public boolean isPasscodeEnabled() {
        return storage.getBooleanOrDefault(KEY_PASSCODE_ENABLED, false);
    }

    public void setPasscodeEnabled(boolean enabled) {
        storage.putBoolean2(enabled, KEY_PASSCODE_ENABLED);
    }

    public void setPinRetryCount(int count) {
        storage.putInt2(count, "PreferenceManager.pinRetryCount");
    }

    /** Wrong PINs entered in a row; the tenth logs the user out. */
    public void setUserPinFailureCount(int count) {
        storage.putInt2(count, "PreferenceManager.userPinFailureCount");
    }

    /** Times the PIN entry has been throttled after wrong PINs. */
    public void setPinThrottledCount(int count) {
        storage.putInt2(count, "PreferenceManager.pinThrottledCount");
    }

    /** The PIN status last sent to the server ("Enabled", ...); null forgets it. */
    public void setPinStatus(String status) {
        if (status == null) {
            storage.preferences.edit().remove("PreferenceManager.pinStatus").apply();
        } else {
            storage.putString2("PreferenceManager.pinStatus", status);
        }
    }

    /** The last PIN validation failed. */
    public void pinValidationFailed(boolean failed) {
        storage.putBoolean2(failed, "PreferenceManager.pinValidationFailed");
    }

    /** The user checked the user-info box on the login screen. */
    public boolean isLoginUserinfoChecked() {
        return storage.getBooleanOrDefault("PreferenceManager.isLoginUserinfoChecked", false);
    }

    // ---- fingerprint ----

    public boolean isFingerprintEnabled() {
        return storage.getBooleanOrDefault(KEY_UNLOCK_WITH_TOUCH, false);
    }

    /** Turns unlocking with a fingerprint on or off. */
    public void setBiometricEnabled(boolean enabled) {
        storage.putBoolean2(enabled, KEY_UNLOCK_WITH_TOUCH);
    }

    /** Failed fingerprint attempts since the last unlock. */
    public void setBiometricRetryCount(int count) {
        storage.putInt2(count, "PreferenceManager.touchPinFailureCount");
    }

    // ---- lock state and timers ----

    public boolean isVerified() {
        return storage.getBooleanOrDefault("PreferenceManager.isVerified", false);
    }

    public void setVerified(boolean verified) {
        storage.putBoolean2(verified, "PreferenceManager.isVerified");
    }

    public void setLocked(boolean locked) {
        storage.putBoolean2(locked, "PreferenceManager.isLocked");
    }

    /** Ends a lockout after too many failed attempts. */
    public void clearLockout() {
        storage.preferences.edit().remove("PreferenceManager.lockoutTime").apply();
    }

    public void setLastUnlockTime(long time) {
        storage.preferences.edit().putLong("PreferenceManager.lastUnlockTime", time).apply();
    }

    /** When the 24-hour security timer last showed the PIN screen; 0 when it is stopped. */
    public void setLastShownTime(long time) {
        storage.preferences.edit().putLong("PreferenceManager.lastShownTime", time).apply();
    }

    /** The 12-hour security timestamp. */
    public void setUserTwelveHourTimeStamp(long time) {
        storage.preferences.edit().putLong(KEY_TWELVE_HOUR_TIMESTAMP, time).apply();
    }

    /** When the PIN's expiry window started; 0 when none runs. */
    public void setExpireStartTime(long time) {
        storage.preferences.edit().putLong("PreferenceManager.expireStartTime", time).apply();
    }

    public void clearExpireStartTime() {
        storage.preferences.edit().remove("PreferenceManager.expireStartTime").apply();
    }

    public void clearTimestamps() {
        storage.preferences.edit().remove(KEY_TWELVE_HOUR_TIMESTAMP).apply();
    }

    // ---- the security app ----

    public void setSecurityAppEnabled(boolean enabled) {
        storage.putBoolean2(enabled, "PreferenceManager.securityAppEnabled");
    }

    /** The security app's status as the server reports it; null forgets it. */
    public void setSecurityAppStatus(String status) {
        if (status == null) {
            storage.preferences.edit().remove("PreferenceManager.securityAppStatus").apply();
        } else {
            storage.putString2("PreferenceManager.securityAppStatus", status);
        }
    }
}
