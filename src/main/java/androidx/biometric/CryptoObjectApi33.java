package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.PresentationSession;

/**
 * Project class under a shrunk name: the Android 13 (API 33) framework crypto object of a
 * presentation session (BiometricCryptoUtils.toCryptoObject).
 */
public final class CryptoObjectApi33 {

    private CryptoObjectApi33() {
    }

    public static BiometricPrompt.CryptoObject fromPresentationSession(PresentationSession presentationSession) {
        return new BiometricPrompt.CryptoObject(presentationSession);
    }
}
