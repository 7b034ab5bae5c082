/*
 * Manages AES keys in the Android Keystore and the 16-byte IVs used with them. generateKey creates
 * a 128-bit AES/CBC/PKCS7 key under an alias once, getSecretKeyFromKeyStore reads it back, and
 * getCipherType names the matching transformation, so callers combine that key, that
 * transformation and an IV from getIV. IVs live in one map held by
 * RestClientSharedPreferenceManager, keyed by name; an IV is created and saved on the first
 * encrypt-mode request, so later decrypts reuse the same bytes. Private helpers form a separate
 * path: a raw 128-bit key is wrapped with the public key of an RSA entry and Base64-encoded, and
 * the reverse decodes it, unwraps it with the private key and rebuilds an AES key.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;
import com.honeywell.granite.restclient.base.NetworkLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesKeyManager implements KeyManager {

    /**
     * Transformation for wrapping and unwrapping a raw AES key with an RSA key-pair entry; only
     * the private helpers use it.
     */
    private static final String CIPHER_TYPE_RSA = "RSA/ECB/PKCS1Padding";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * Must agree with the block mode and padding set in generateKey, because the keystore refuses
     * to init a cipher whose mode or padding the key was not created for.
     */
    private final String CIPHER_TYPE_AES = "AES/CBC/PKCS7Padding";

    @Override // app.crypto.KeyManager
    public byte[] getIV(int mode) {
        // Uses the shared AES IV name, so every caller of this overload reads and writes the same
        // stored IV.
        return getIV(AES_ENCRYPTION_CIPHER_IV, mode);
    }

    public byte[] getIV(String ivName, int mode) {
        Map ivPrefJson = RestClientSharedPreferenceManager.getInstance().getIVPrefJson();
        // A stored IV is returned whatever the mode, so encryption and a later decryption under
        // one name see the same bytes.
        if (ivPrefJson.containsKey(ivName)) {
            NetworkLog.logDebug("IV_Log:" + ivName + ":" + mode + ":" + Arrays.toString((byte[]) ivPrefJson.get(ivName)));
            return (byte[]) ivPrefJson.get(ivName);
        }
        // 16 bytes is the AES block size, which CBC needs as its IV length.
        byte[] iv = new byte[16];
        // Mode 1 is Cipher.ENCRYPT_MODE: only then are random bytes drawn and the whole map
        // written back; any other mode with nothing stored gets this new array left unfilled and
        // not saved.
        if (1 == mode) {
            new SecureRandom().nextBytes(iv);
            ivPrefJson.put(ivName, iv);
            RestClientSharedPreferenceManager.getInstance().putIVPrefJson(ivPrefJson);
        }
        NetworkLog.logDebug("IV_Log:" + ivName + ":" + mode + ":" + Arrays.toString(iv));
        return iv;
    }

    /**
     * Unwraps an RSA-encrypted key with the private key of the alias's entry (mode 2 is
     * Cipher.DECRYPT_MODE). The stream is drained one byte at a time into a list of boxed bytes,
     * then copied into an array of the same length. Checked failures are logged and null is
     * returned; a missing alias or a non-key-pair entry throws uncaught.
     */
    private byte[] decryptAESkey(String alias, byte[] encryptedKey, KeyStore keyStore) {
        Cipher cipher;
        byte[] result = null;
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null));
            cipher = Cipher.getInstance(CIPHER_TYPE_RSA, "AndroidOpenSSL");
            cipher.init(2, privateKeyEntry.getPrivateKey());
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encryptedKey), cipher);
            ArrayList bytes = new ArrayList();
            while (true) {
                int read = cipherInputStream.read();
                if (read != -1) {
                    bytes.add(Byte.valueOf((byte) read));
                } else {
                    int size = bytes.size();
                    byte[] decrypted = new byte[size];
                    for (int i = 0; i < size; i++) {
                        decrypted[i] = ((Byte) bytes.get(i)).byteValue();
                    }
                    return decrypted;
                }
            }
        } catch (IOException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (InvalidKeyException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (UnrecoverableEntryException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (NoSuchPaddingException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (KeyStoreException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (NoSuchProviderException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        }

        return  result;
    }

    /**
     * Wraps raw key bytes with the public key from the entry's certificate (mode 1 is
     * Cipher.ENCRYPT_MODE) and returns the ciphertext, or null after logging any checked failure.
     */
    private byte[] encryptAESKey(String alias, byte[] key, KeyStore keyStore) {
        Cipher cipher;
        CipherOutputStream cipherOutputStream;
        byte[] result = null;
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null));
            cipher = Cipher.getInstance(CIPHER_TYPE_RSA, "AndroidOpenSSL");
            cipher.init(1, privateKeyEntry.getCertificate().getPublicKey());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);
            cipherOutputStream.write(key);
            // Closing the cipher stream runs the final RSA step and flushes its output; reading
            // the buffer before closing would yield no ciphertext.
            cipherOutputStream.close();
            result = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (NoSuchAlgorithmException e2) {
            NetworkLog.logError(e2.getLocalizedMessage(), e2);
        } catch (InvalidKeyException e3) {
            NetworkLog.logError(e3.getLocalizedMessage(), e3);
        } catch (UnrecoverableEntryException e4) {
            NetworkLog.logError(e4.getLocalizedMessage(),e4);
        } catch (NoSuchPaddingException e5) {
            NetworkLog.logError(e5.getLocalizedMessage(), e5);
        } catch (KeyStoreException e6) {
            NetworkLog.logError(e6.getLocalizedMessage(),e6);
        } catch (NoSuchProviderException e7) {
            NetworkLog.logError(e7.getLocalizedMessage(), e7);
        }

        return result;

    }

    /**
     * Generates a fresh 128-bit AES key on every call, wraps it under the RSA alias and
     * Base64-encodes it with flag 0 (Base64.DEFAULT); a key-generation failure is logged and
     * yields null.
     */
    private String getAESEncryptedKey(String alias, KeyStore keyStore) {
        String encodedKey;
        try {
            encodedKey = Base64.encodeToString(encryptAESKey(alias, getAESKey(), keyStore), 0);
        } catch (NoSuchAlgorithmException e) {
            NetworkLog.logError(e.getLocalizedMessage(),e);
            encodedKey = null;
        }

        return encodedKey;
    }

    private byte[] getAESKey()throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Reverses getAESEncryptedKey: decodes with the same flag, unwraps, and wraps the bytes as an
     * AES key; if unwrapping returns null, the SecretKeySpec constructor throws
     * IllegalArgumentException.
     */
    private Key getSecretKey(String alias, String encodedKey, KeyStore keyStore) {
        return new SecretKeySpec(decryptAESkey(alias, Base64.decode(encodedKey, 0), keyStore), "AES");
    }

    /**
     * Creates the key inside the keystore only when the alias is free, so an existing key, and
     * data encrypted with it, survive repeated calls. Any failure is logged and the method returns
     * with no key created.
     */
    @Override // app.crypto.KeyManager
    public void generateKey(KeyStore keyStore, String alias) {
        try {
            if (!keyStore.containsAlias(alias)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", ANDROID_KEY_STORE);
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                // Lets callers pass their own IV, such as one from getIV, when encrypting; with
                // randomization required, the keystore rejects a caller-supplied IV in encrypt
                // mode.
                builder.setRandomizedEncryptionRequired(false);
                builder.setKeySize(128);
                keyGenerator.init(builder.build());
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (KeyStoreException e2) {
            NetworkLog.logError(e2.getLocalizedMessage(), e2);
        } catch (NoSuchProviderException e3) {
            NetworkLog.logError(e3.getLocalizedMessage(), e3);
        } catch (InvalidAlgorithmParameterException e4) {
            NetworkLog.logError(e4.getLocalizedMessage(), e4);
        }

    }

    @Override // app.crypto.KeyManager
    public String getCipherType() {
        return CIPHER_TYPE_AES;
    }

    @Override // app.crypto.KeyManager
    public Key getSecretKeyFromKeyStore(String alias, KeyStore keyStore, int keyState) {
        SecretKey key = null;
        try {
            // keyState is ignored. A key-pair entry fails the cast and is not caught; a missing
            // alias gives a null entry, and null is returned.
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry != null) {
                key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            // Lookup failures are logged and leave the result null.
            NetworkLog.logError(e.getLocalizedMessage(), e);
        }
        return key;
    }
}
