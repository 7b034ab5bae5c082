package app.crypto;

import java.security.Key;
import java.security.KeyStore;

/**
 * Interface defining the contract for cryptographic key management operations
 * across different encryption schemes (AES and RSA).
 *
 * <p>Declares constants for IV identifiers and key validity
 * periods, along with abstract methods for key generation, retrieval, and
 * IV provisioning. Implemented by {@link AesKeyManager} and {@link RsaKeyManager}.</p>
 *
 * @see AesKeyManager
 * @see RsaKeyManager
 */
public interface KeyManager {


    /** Identifier for the AES encryption IV. */
    String AES_ENCRYPTION_CIPHER_IV = "AESEncryption";

    /** Identifier for the RSA encryption IV. */
    String RSA_ENCRYPTION_CIPHER_IV = "RSAEncryption";

    /** Identifier for the log encryption IV. */
    String LOG_ENCRYPTION_CIPHER_IV = "LoggerInterfaceImpl";

    /** Identifier for the auth encryption IV. */
    String AUTH_ENCRYPTION_CIPHER_IV = "AuthEncryption";

    /** Key validity time in years. */
    int KEY_VALIDITY_IN_YEAR = 10;

    /**
     * Generate a cryptographic key and store it into Android Key Store.
     * @param keyStore, Android Key Store instance.
     * @param key, authentication key.
     */
    void generateKey(KeyStore keyStore, String key);

    /**
     * Get Key from Android Key Store, call {@link #generateKey(KeyStore, String)} to Generate
     * strong cryptographic key and store it in Android Key Store.
     * @param key,  authentication key.
     * @param keyStore,  Android Key Store instance.
     * @param keyState, RSA ENCRYPT_MODE or DECRYPT_MODE, AES will ignore it.
     * @return, Strong cryptographic key. null, in case of any failure.
     */
    Key getSecretKeyFromKeyStore(String key, KeyStore keyStore, int keyState);


    /**
     * Get Key Cipher type
     */
    String getCipherType();


    /**
     * Returns the stored IV; with mode 1 a missing IV is generated and persisted.
     */
    byte[] getIV(int mode);
}
