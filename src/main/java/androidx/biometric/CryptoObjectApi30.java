package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/**
 * Project class under a shrunk name: the Android 11 (API 30) framework crypto object of an
 * identity credential (BiometricCryptoUtils.toCryptoObject).
 */
public final class CryptoObjectApi30 {

    private CryptoObjectApi30() {
    }

    @SuppressWarnings("deprecation")
    public static BiometricPrompt.CryptoObject fromIdentityCredential(IdentityCredential identityCredential) {
        return new BiometricPrompt.CryptoObject(identityCredential);
    }
}
