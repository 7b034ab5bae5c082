/*
 * Wraps the Android key store so callers can create, look up, delete and use keys by alias. The
 * constructor opens the "AndroidKeyStore" provider, and every other method works on that loaded
 * instance. Key generation, key retrieval, the cipher transformation and any IV all come from the
 * KeyManager passed in, so one class serves different key types. Strings are encrypted from UTF-8
 * bytes to Base64 text and decrypted back the same way. On empty input or any exception the error
 * is logged and null is returned instead of throwing.
 */
package com.honeywell.granite.restclient.base.authentication;

import android.text.TextUtils;
import android.util.Base64;

import com.honeywell.granite.restclient.base.NetworkLog;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import app.crypto.KeyManager;

// Encrypts and decrypts data with keys held in the Android key store
public final class AndroidKeyStoreUtility {

    /**
     * Loaded key store used by all methods; stays null if the constructor's load failed.
     */
    private KeyStore mKeyStore;

    /**
     * Loading with a null parameter opens the Android key store provider. Failures are logged
     * rather than thrown, so construction itself does not fail.
     */
    public AndroidKeyStoreUtility() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
        } catch (Exception e) {
            NetworkLog.logError("AndroidKeyStoreUtility() " + e.getMessage(), e);
        }
    }

    /**
     * Delegates entirely to the key manager, which decides how a key is made under this alias in
     * the loaded store.
     */
    public void createNewKey(String keyAlias, KeyManager keyManager) {
        keyManager.generateKey(mKeyStore, keyAlias);
    }

    /**
     * Reverses encryptString: the Base64 text is decoded, decrypted with the key and cipher type
     * from keyManager, and read as UTF-8. Returns null when the input is null or empty, or when
     * any step throws, for example on malformed Base64 or a key that cannot be retrieved.
     */
    public String decryptString(String keyAlias, String encrypt_username, KeyManager keyManager) {
        String decryptedUserName = null;
        if (encrypt_username == null || encrypt_username.isEmpty()) {
            NetworkLog.logError("encryptedText is null or empty");
        } else {
            if (keyAlias == null || keyAlias.isEmpty()) {
                NetworkLog.logError("keystore alias is null or empty ");
            }
            try {
                byte[] encodedBytes = Base64.decode(encrypt_username, Base64.DEFAULT);
                Key key = keyManager.getSecretKeyFromKeyStore(keyAlias, mKeyStore, Cipher.DECRYPT_MODE);
                Cipher cipher = Cipher.getInstance(keyManager.getCipherType());
                //Initialize cipher with key and mode
                if (keyManager.getIV(Cipher.DECRYPT_MODE) != null) {
                    // Uses the manager's decrypt-mode IV when it has one; otherwise the cipher is
                    // initialised with the key alone.
                    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyManager.getIV(Cipher.DECRYPT_MODE)));
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key);
                }
                byte[] decryptedBytes = cipher.doFinal(encodedBytes);
                //convert bytes to string
                decryptedUserName = new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                NetworkLog.logError(e.getLocalizedMessage(), e);
            }
        }
        return decryptedUserName;
    }

    /**
     * Removes the entry for this alias; a null or empty alias and key store errors are only
     * logged.
     */
    public void deleteKey(String keyAlias) {
        if (keyAlias == null || keyAlias.isEmpty()) {
            NetworkLog.logError("keystore alias is null or empty ");
        } else {
            try {
                mKeyStore.deleteEntry(keyAlias);
            } catch (KeyStoreException e) {
                NetworkLog.logError(e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Encrypts the UTF-8 bytes of the text and returns the ciphertext as Base64, so "abc" gives 3
     * input bytes whose encrypted form is then Base64-encoded. Returns null for null or empty text
     * or if any step throws, so callers must expect null.
     */
    public String encryptString(String keyAlias, String encrypt_username, KeyManager keyManager) {

        String encrytedUserName = null;
        if (encrypt_username == null || encrypt_username.isEmpty()) {
            NetworkLog.logError("encrypt_username is null or empty");
        } else {
            if (keyAlias == null || keyAlias.isEmpty()) {
                NetworkLog.logError("keystore alias is null or empty ");
            }
            try {
                Key key = keyManager.getSecretKeyFromKeyStore(keyAlias, mKeyStore, Cipher.ENCRYPT_MODE);
                Cipher cipher = Cipher.getInstance(keyManager.getCipherType());
                //Initialize cipher with key and mode
                if (keyManager.getIV(Cipher.ENCRYPT_MODE) != null) {
                    cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyManager.getIV(Cipher.ENCRYPT_MODE)));
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                }
                // The ciphertext is then Base64-encoded with flag 0, which is Base64.DEFAULT, the
                // same flag decryptString decodes with.
                byte[] encodedBytes = cipher.doFinal(encrypt_username.getBytes(StandardCharsets.UTF_8));
                //convert bytes to string
                encrytedUserName = Base64.encodeToString(encodedBytes, 0);
            } catch (Exception e) {
                NetworkLog.logError(e.getLocalizedMessage(), e);
            }
        }
        return encrytedUserName;
    }

    /**
     * Finds a key alias by substring: every alias in the store is listed, and any alias that
     * contains aliasSuffix is a match. Returns the empty string if listing fails or nothing
     * matches.
     */
    public String getKeyAlias(String aliasSuffix) {
        List<String> aliasList = new ArrayList<>();
        try {
            Enumeration<String> aliases = mKeyStore.aliases();
            while (aliases.hasMoreElements()) {
                aliasList.add(aliases.nextElement());
            }

        } catch (Exception e) {
            NetworkLog.logError("getKeyAlias() " + e.getMessage(), e);
        }
        String alias = "";

        if (!aliasList.isEmpty()) {
            for (int i = 0; i < aliasList.size(); i++) {
                // The scan does not stop at a match, so when several aliases contain the suffix,
                // the last one listed is returned.
                if (aliasList.get(i).contains(aliasSuffix)) {
                    try {
                        alias = aliasList.get(i);
                    } catch (IndexOutOfBoundsException e) {
                        NetworkLog.logError("getKeyAlias() " + e.getMessage(), e);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(alias)) {
            NetworkLog.logWarning("Key Alias not found to encrypt/decrypt the info.Please check");
        }
        return alias;
    }

    /**
     * Fetches the key for the alias in encrypt mode through the key manager; returns null if that
     * throws.
     */
    public Key getSecretKey(String keyAlias, KeyManager keyManager) {
        if (keyAlias == null || keyAlias.isEmpty()) {
            NetworkLog.logError("keystore alias is null or empty ");
        }
        Key key = null;
        try {
            key = keyManager.getSecretKeyFromKeyStore(keyAlias, mKeyStore, Cipher.ENCRYPT_MODE);

        } catch (Exception e) {
            NetworkLog.logError(e.getLocalizedMessage(), e);
        }
        return key;
    }

}
