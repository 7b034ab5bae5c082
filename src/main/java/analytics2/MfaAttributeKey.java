/*
 * Attribute keys for the MFA event, each giving its JSON key text through toString.
 * MfaDisplayedEvent writes MFA_ENABLED only into its static user-level map, MFA_LOGIN_ENABLED into
 * both maps, and the rest into its per-event map.
 */
package analytics2;

import app.analytics6.TagKey;

public enum MfaAttributeKey implements TagKey {
    SOURCE("source"),
    MODE("mode"),
    METHOD("method"),
    MFA_OPTIONS_ADDED("mfaOptionsAdded"),
    MFA_ENABLED("mfaEnabled"),
    MFA_LOGIN_ENABLED("mfaLoginEnabled"),
    MOBILE_BIOMETRIC_CAPABILITIES("mobileBiometricCapabilities"),
    MOBILE_BIOMETRIC_ENROLLED("mobileBiometricEnrolled"),
    NUMBER_OF_RETRIES("numberOfRetries"),
    UNLOCK_APP_WITH_BIOMETRIC("unlockAppWithBiometric");


    private final String attrKey;

    MfaAttributeKey(String attr) {
        attrKey = attr;
    }

    @Override
    public String toString() {
        return attrKey;
    }

}
