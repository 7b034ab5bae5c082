package androidx.biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;

import javax.crypto.KeyGenerator;

/**
 * Project class under a shrunk name: the Android 6 (API 23) key store calls that build the AES key
 * behind a biometric prompt's crypto object (BiometricCryptoUtils.createFakeCryptoObject).
 */
public final class KeyGenSpecApi23 {

    private KeyGenSpecApi23() {
    }

    /** Builds the key specification. */
    public static KeyGenParameterSpec buildSpec(KeyGenParameterSpec.Builder builder) {
        return builder.build();
    }

    /** A key specification for the alias, with the given KeyProperties purposes. */
    public static KeyGenParameterSpec.Builder newSpecBuilder(String keyName, int purposes) {
        return new KeyGenParameterSpec.Builder(keyName, purposes);
    }

    /** Prepares the generator for a key of the given specification. */
    public static void initKeyGenerator(KeyGenerator keyGenerator, KeyGenParameterSpec spec) throws InvalidAlgorithmParameterException {
        keyGenerator.init(spec);
    }

    /** The key encrypts in CBC mode. */
    public static void useCbcBlockMode(KeyGenParameterSpec.Builder builder) {
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
    }

    /** The key pads with PKCS#7. */
    public static void usePkcs7Padding(KeyGenParameterSpec.Builder builder) {
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }
}
