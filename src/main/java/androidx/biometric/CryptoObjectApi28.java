package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Project class under a shrunk name: the Android 9 (API 28) framework crypto objects for a
 * biometric prompt, one for each kind of primitive (BiometricCryptoUtils.toCryptoObject).
 */
public final class CryptoObjectApi28 {

    private CryptoObjectApi28() {
    }

    public static BiometricPrompt.CryptoObject fromSignature(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    public static BiometricPrompt.CryptoObject fromCipher(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject fromMac(Mac mac) {
        return new BiometricPrompt.CryptoObject(mac);
    }
}
