package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/**
 * Project class under a shrunk name: the Android 11 (API 30) framework crypto object of an
 * identity credential (BiometricCryptoUtils.toCryptoObject).
 */
public final class e0_2 {

    private e0_2() {
    }

    @SuppressWarnings("deprecation")
    public static BiometricPrompt.CryptoObject a(IdentityCredential identityCredential) {
        return new BiometricPrompt.CryptoObject(identityCredential);
    }
}
