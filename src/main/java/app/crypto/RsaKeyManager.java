/*
 * Manages an RSA key pair in the Android Keystore, plus IVs kept by name in the shared preference
 * map. generateKey creates the pair once per alias with a self-signed certificate, and
 * getSecretKeyFromKeyStore returns its public half for encrypt mode and its private half
 * otherwise, to be used with the transformation from getCipherType. getIV follows the same
 * store-on-encrypt rule as AesKeyManager but defaults to the RSA IV name.
 */
package app.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;
import com.honeywell.granite.restclient.base.NetworkLog;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.util.Calendar;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public final class RsaKeyManager implements KeyManager {

    private Context mContext;

    private static final String CIPHER_TYPE_RSA = "RSA/ECB/PKCS1Padding";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    @Override // app.crypto.KeyManager
    public byte[] getIV(int mode) {
        return getIV(RSA_ENCRYPTION_CIPHER_IV, mode);
    }

    /**
     * A stored IV is returned in any mode; mode 1 (Cipher.ENCRYPT_MODE) with none stored saves 16
     * random bytes into the map and persists it, while other modes get a new unfilled array that
     * is not saved.
     */
    public byte[] getIV(String ivName, int mode) {
        Map ivPrefJson = RestClientSharedPreferenceManager.getInstance().getIVPrefJson();
        if (ivPrefJson.containsKey(ivName)) {
            return (byte[]) ivPrefJson.get(ivName);
        }
        byte[] iv = new byte[16];
        if (1 == mode) {
            new SecureRandom().nextBytes(iv);
            ivPrefJson.put(ivName, iv);
            RestClientSharedPreferenceManager.getInstance().putIVPrefJson(ivPrefJson);
        }
        return iv;
    }

    public RsaKeyManager(Context context) {
        this.mContext = context;
    }

    @Override // app.crypto.KeyManager
    public void generateKey(KeyStore keyStore, String alias) {
        try {
            if (!keyStore.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Field 1 is Calendar.YEAR, so with KEY_VALIDITY_IN_YEAR at 10 the key is valid
                // from now until ten years from now.
                end.add(1, KEY_VALIDITY_IN_YEAR);
                // The subject is CN= plus the alias and the serial number is fixed at 10, so pairs
                // for different aliases differ in subject only. No key size is set, so the
                // keystore default applies.
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setCertificateSubject(new X500Principal("CN=" + alias)).setCertificateSerialNumber(BigInteger.TEN).setKeyValidityStart(start.getTime()).setKeyValidityEnd(end.getTime()).build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE);
                generator.initialize(spec);
                generator.generateKeyPair();
            }
        } catch (NoSuchAlgorithmException e) {
            NetworkLog.logError(e.getLocalizedMessage(),e);
        } catch (KeyStoreException e2) {
            NetworkLog.logError(e2.getLocalizedMessage(), e2);
        } catch (NoSuchProviderException e3) {
            NetworkLog.logError(e3.getLocalizedMessage(), e3);
        } catch (InvalidAlgorithmParameterException e4) {
            NetworkLog.logError(e4.getLocalizedMessage(),e4);
        }

    }

    @Override // app.crypto.KeyManager
    public String getCipherType() {
        return CIPHER_TYPE_RSA;
    }

    @Override // app.crypto.KeyManager
    public Key getSecretKeyFromKeyStore(String alias, KeyStore keyStore, int keyState) {
        Key key = null;
        try {
            // A secret-key entry under the alias fails this cast, and that ClassCastException is
            // not caught.
            KeyStore.PrivateKeyEntry privateKeyEntry = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null));
            // 1 is Cipher.ENCRYPT_MODE. A missing alias gives a null entry, and null is returned.
            if (privateKeyEntry == null) {
                return null;
            }
            // Any other keyState, including 2 (Cipher.DECRYPT_MODE), yields the private key.
            if (keyState == 1) {
                key = privateKeyEntry.getCertificate().getPublicKey();
            } else {
                key = privateKeyEntry.getPrivateKey();
            }

            return key;
        } catch (NoSuchAlgorithmException e) {
            // Each failure is logged and the still-null key falls through to the final return.
            NetworkLog.logError(e.getLocalizedMessage(), e);
        } catch (KeyStoreException e2) {
            NetworkLog.logError(e2.getLocalizedMessage(), e2);
        } catch (UnrecoverableEntryException e3) {
            NetworkLog.logError(e3.getLocalizedMessage(), e3);
        }

        return key;
    }
}
