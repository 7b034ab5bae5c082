/*
 * Records the MFA event in two JSON maps that are reset together. The per-event map userProperties
 * is reset by updateSuperProperties, filled by setStatus, setStatusAndRetries, recordMfaState and
 * recordMfaOptions, and posted by send, which setStatus calls itself. The static userProperties2
 * holds the user-level MFA_ENABLED and MFA_LOGIN_ENABLED flags and is handed to setUserProperties
 * by updateMfaEnabledState. updateSuperProperties has to run first, because the writers put into
 * these maps without creating them.
 */
package analytics2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import deviceanalytics.DeviceEventType;
import app.event.rebate.CommonResponse;
import support.Preconditions;

public final class MfaDisplayedEvent extends AmplitudeEventBase {
    public static final MfaDisplayedEvent INSTANCE = new MfaDisplayedEvent();


    /**
     * Static, so every instance shares it apart from the per-event map; it stays null until
     * updateSuperProperties runs.
     */
    public static JSONObject userProperties2;

    @Override
    public final EventLabel getEvent() {
        return DeviceEventType.DISPLAYED_MFA;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            // Both maps are replaced together, so a reset also drops the enabled flags written by
            // updateMfaEnabledState.
            userProperties2 = new JSONObject();
            this.userProperties.put(MfaAttributeKey.SOURCE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(CommonResponse.STATUS.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.MODE.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.METHOD.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_CAPABILITIES.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_ENROLLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.MFA_LOGIN_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            this.userProperties.put(MfaAttributeKey.NUMBER_OF_RETRIES.toString(), "0");
            this.userProperties.put(MfaAttributeKey.UNLOCK_APP_WITH_BIOMETRIC.toString(), CommonResponse.NOT_APPLICABLE.toString());
            // These two puts go to the static map through getUserProperties, which is already
            // non-null here because of the assignment above.
            getUserProperties().put(MfaAttributeKey.MFA_LOGIN_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
            getUserProperties().put(MfaAttributeKey.MFA_ENABLED.toString(), CommonResponse.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }


    /**
     * Returns the static map; while it is still null it calls
     * Preconditions.throwUninitializedProperty, and the throw null after it makes that path end
     * with a NullPointerException even if the helper returns.
     */
    public static JSONObject getUserProperties() {
        JSONObject properties = userProperties2;
        if (properties != null) {
            return properties;
        }
        Preconditions.throwUninitializedProperty("userProperties");
        throw null;
    }

    /**
     * Returns a new one-element list holding APP_PASSCODE's label, a list of Strings in the form
     * recordMfaOptions iterates.
     */
    public static ArrayList getMfaOptions() {
        ArrayList list = new ArrayList();
        list.add(ReminderValue.APP_PASSCODE.toString());
        return list;
    }


    /**
     * Unlike setStatusAndRetries, this posts the event at once, carrying whatever else the map
     * holds at that moment.
     */
    public final void setStatus(String status) {
        Preconditions.requireNonNullParameter(status, "status");
        try {
            this.userProperties.put(CommonResponse.STATUS.toString(), status);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        // send runs even after a logged JSONException, so the event then goes out with the
        // previous status.
        send();
    }

    /**
     * Only updates the map, so send has to be called afterwards. Retries are stored as text, so 3
     * becomes "3", matching the "0" placeholder.
     */
    public final void setStatusAndRetries(int retries, String status) {
        Preconditions.requireNonNullParameter(status, "status");
        try {
            this.userProperties.put(CommonResponse.STATUS.toString(), status);
            this.userProperties.put(MfaAttributeKey.NUMBER_OF_RETRIES.toString(), String.valueOf(retries));
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Posts the per-event map as it is without resetting it, so values carry over to later sends
     * until updateSuperProperties runs again.
     */
    public final void send() {
        trackEventWithProperties(this.userProperties);
    }


    /**
     * Sets all nine keys that updateSuperProperties puts in the per-event map, without sending.
     * The booleans become CommonResponse YES or NO text, and the single biometric string is
     * wrapped in a one-element JSONArray. Anything thrown, including by the null checks, is
     * rethrown unchanged through sneakyThrow instead of being logged.
     */
    public final void recordMfaState(String source, String status, String mode, String method, int retries, boolean mfaLoginEnabled, String biometricStatus, boolean biometricEnrolled, boolean unlockWithBiometric) {
        try {
            Preconditions.requireNonNullParameter(source, "source");
            Preconditions.requireNonNullParameter(status, "status");
            Preconditions.requireNonNullParameter(mode, "mode");
            Preconditions.requireNonNullParameter(method, "method");
            Preconditions.requireNonNullParameter(biometricStatus, "mBiometricCapabilities");
            JSONArray capabilities = new JSONArray();
            capabilities.put(biometricStatus);
            this.userProperties.put(MfaAttributeKey.SOURCE.toString(), source);
            this.userProperties.put(CommonResponse.STATUS.toString(), status);
            this.userProperties.put(MfaAttributeKey.MODE.toString(), mode);
            this.userProperties.put(MfaAttributeKey.METHOD.toString(), method);
            this.userProperties.put(MfaAttributeKey.NUMBER_OF_RETRIES.toString(), String.valueOf(retries));
            this.userProperties.put(MfaAttributeKey.MFA_LOGIN_ENABLED.toString(), mfaLoginEnabled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_CAPABILITIES.toString(), capabilities);
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_ENROLLED.toString(), biometricEnrolled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
            this.userProperties.put(MfaAttributeKey.UNLOCK_APP_WITH_BIOMETRIC.toString(), unlockWithBiometric ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like recordMfaState, but it writes MFA_OPTIONS_ADDED, the only place that key is set, and
     * leaves METHOD and NUMBER_OF_RETRIES as they were. Only source, mode and
     * biometricCapabilities go through the null check, and with org.json a null status removes the
     * STATUS key.
     */
    public final void recordMfaOptions(String source, String status, String mode, boolean mfaLoginEnabled, ArrayList mfaOptions, String biometricCapabilities, boolean biometricEnrolled, boolean unlockWithBiometric) {
        try {
            Preconditions.requireNonNullParameter(source, "source");
            Preconditions.requireNonNullParameter(mode, "mode");
            Preconditions.requireNonNullParameter(biometricCapabilities, "mBiometricCapabilities");
            JSONArray capabilities = new JSONArray();
            capabilities.put(biometricCapabilities);
            JSONArray options = new JSONArray();
            // Each element is cast to String, so a list holding other types fails here and the
            // exception leaves through sneakyThrow; an empty list yields an empty array.
            Iterator it = mfaOptions.iterator();
            while (it.hasNext()) {
                options.put((String) it.next());
            }
            this.userProperties.put(MfaAttributeKey.SOURCE.toString(), source);
            this.userProperties.put(CommonResponse.STATUS.toString(), status);
            this.userProperties.put(MfaAttributeKey.MODE.toString(), mode);
            this.userProperties.put(MfaAttributeKey.MFA_LOGIN_ENABLED.toString(), mfaLoginEnabled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
            this.userProperties.put(MfaAttributeKey.MFA_OPTIONS_ADDED.toString(), options);
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_CAPABILITIES.toString(), capabilities);
            this.userProperties.put(MfaAttributeKey.MOBILE_BIOMETRIC_ENROLLED.toString(), biometricEnrolled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
            this.userProperties.put(MfaAttributeKey.UNLOCK_APP_WITH_BIOMETRIC.toString(), unlockWithBiometric ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes YES or NO text for both flags into the static map and hands that map to
     * setUserProperties, a call that runs even after a logged JSONException.
     */
    public final void updateMfaEnabledState(boolean mfaEnabled, boolean mfaLoginEnabled) {
        try {
            getUserProperties().put(MfaAttributeKey.MFA_ENABLED.toString(), mfaEnabled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
            getUserProperties().put(MfaAttributeKey.MFA_LOGIN_ENABLED.toString(), mfaLoginEnabled ? CommonResponse.YES.toString() : CommonResponse.NO.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
        setUserProperties(getUserProperties());
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
