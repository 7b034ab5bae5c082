/*
 * Keeps login and session credentials encrypted at rest in shared preferences, using keys in the
 * Android key store through one AndroidKeyStoreUtility. Every key operation follows the same path:
 * build a key manager (RSA with the network context for the login key, AES for the session and
 * logs keys), ask it to create the key under a fixed alias, look the alias up again, and only
 * encrypt or decrypt if that lookup returns a non-empty alias. The shared instance needs
 * setKeyStore or setMockKeyStore called first, because every other method uses mKeyStoreUsage.
 * Nearly all public methods lock on the class object, so reads and writes of the stored
 * credentials do not interleave.
 */
package com.honeywell.granite.restclient.base.authentication;

import android.text.TextUtils;

import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.security.Key;

import app.crypto.AesKeyManager;
import app.crypto.RsaKeyManager;

// Handles the writing and reading of encrypted credentials
public final class EncryptedCredentialsManager {

  /**
   * Alias for the key that encrypts the stored email and password.
   */
  private static final String KEYSTORE_LOGIN_KEY = "LiveCredentialsManager.login";
  /**
   * Single shared instance; the private constructor prevents any other.
   */
  public static final EncryptedCredentialsManager mSharedInstance = new EncryptedCredentialsManager();
  /**
   * Alias for the key that encrypts session fields, also used by the getEncryptedData and
   * getDecryptedData forms without an alias argument.
   */
  private static final String KEYSTORE_SESSION_KEY = "LiveCredentialsManager.session";
  /**
   * Alias for the key handed out by getLogsEncryptionKey.
   */
  private static final String KEYSTORE_LOGS_ENCRYPTION_KEY = "LiveCredentialsManager.logs.encryption";
  /**
   * Null until setKeyStore or setMockKeyStore runs; any method that uses it before then throws
   * NullPointerException.
   */
  private AndroidKeyStoreUtility mKeyStoreUsage;

  /**
   * Decrypts Base64 text made by getEncryptedData(String) with the session key. Returns "" when
   * the alias lookup finds nothing and null when decryption fails, so callers can see two
   * different empty results.
   */
  public String getDecryptedData(String encrypt_username) {
    synchronized (EncryptedCredentialsManager.class) {

      AesKeyManager keyManager = new AesKeyManager();
      // createNewKey runs before every lookup; what happens when the key already exists is decided
      // by the key manager.
      mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

      String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);
      String login_user_name = "";

      if (!TextUtils.isEmpty(mAliasName)) {
        login_user_name = mKeyStoreUsage.decryptString(mAliasName, encrypt_username, keyManager);
      }
      return login_user_name;

    }
  }
  /**
   * Same as the one-argument form but with a caller-chosen alias. Because getKeyAlias matches by
   * substring, a short alias can select another key whose alias contains it.
   */
  public String getDecryptedData(String encrypt_data, String key_alias) {
    synchronized (EncryptedCredentialsManager.class) {

      AesKeyManager keyManager = new AesKeyManager();

      mKeyStoreUsage.createNewKey(key_alias, keyManager);

      String mAliasName = mKeyStoreUsage.getKeyAlias(key_alias);
      String login_user_name = "";

      if (!TextUtils.isEmpty(mAliasName)) {
        login_user_name = mKeyStoreUsage.decryptString(mAliasName, encrypt_data, keyManager);
      }
      return login_user_name;

    }
  }

  /**
   * Encrypts with the session key; returns "" if the alias is not found, and null if encryption
   * fails or the input is empty.
   */
  public String getEncryptedData(String user_info_data) {
    synchronized (EncryptedCredentialsManager.class) {

      AesKeyManager keyManager = new AesKeyManager();
      mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

      String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);
      String encryptedData = "";

      if (!TextUtils.isEmpty(mAliasName)) {
        encryptedData = mKeyStoreUsage.encryptString(mAliasName, user_info_data, keyManager);
      }
      return encryptedData;

    }
  }
  /**
   * Caller-chosen alias variant; data encrypted here must be decrypted with getDecryptedData using
   * the same alias, since both use an AES manager.
   */
  public String getEncryptedData(String user_info_data, String key_alias) {
    synchronized (EncryptedCredentialsManager.class) {

      AesKeyManager keyManager = new AesKeyManager();
      mKeyStoreUsage.createNewKey(key_alias, keyManager);

      String mAliasName = mKeyStoreUsage.getKeyAlias(key_alias);
      String encryptedData = "";

      if (!TextUtils.isEmpty(mAliasName)) {
        encryptedData = mKeyStoreUsage.encryptString(mAliasName, user_info_data, keyManager);
      }
      return encryptedData;

    }
  }

  private EncryptedCredentialsManager() {
  }

  /**
   * Deletes the login key and stores null in place of the saved login credentials, then does the
   * same for the session key and session data. The preference writes happen even when no key alias
   * is found.
   */
  public void clearCredentials() {
    synchronized (EncryptedCredentialsManager.class) {

      String lAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_LOGIN_KEY);
      //if the alias is empty the internal state has been cleared so no need to keep trying
      if (!TextUtils.isEmpty(lAliasName)) {
        mKeyStoreUsage.deleteKey(lAliasName);
      }
      RestClientSharedPreferenceManager.getInstance().saveOrUpdateCredentials(null);

      String sAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);
      if (!TextUtils.isEmpty(sAliasName)) {
        mKeyStoreUsage.deleteKey(sAliasName);
      }
      RestClientSharedPreferenceManager.getInstance()
              .saveOrUpdateSessionCredentials(null);

    }
  }

  /**
   * Deletes only the logs key; credentials and preferences are left alone.
   */
  public void clearEncryptionKey() {
    synchronized (EncryptedCredentialsManager.class) {

      String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_LOGS_ENCRYPTION_KEY);
      if (!TextUtils.isEmpty(mAliasName)) {
        mKeyStoreUsage.deleteKey(mAliasName);
      }
    }
  }

  /**
   * Only creates the logs key; nothing is encrypted here.
   */
  public void createAndStoreLogsEncryptionKey() {
    synchronized (EncryptedCredentialsManager.class) {
      AesKeyManager keyManager = new AesKeyManager();
      mKeyStoreUsage.createNewKey(KEYSTORE_LOGS_ENCRYPTION_KEY, keyManager);
    }
  }

  /**
   * The country is stored in plain text, so no key is needed; the default value comes from the
   * preference manager.
   */
  public String getCountry() {
    synchronized (EncryptedCredentialsManager.class) {
      return RestClientSharedPreferenceManager.getInstance().getCountry();
    }
  }

  /**
   * Decrypts the stored email with the RSA login key. Returns null when nothing is stored, when
   * the stored email is empty, when the alias is not found, or when decryption fails.
   */
  public String getEmail() {
    synchronized (EncryptedCredentialsManager.class) {
      LoginCredentials loginCredential = RestClientSharedPreferenceManager.getInstance()
              .getLoginCredentials();
      String login_user_name = null;
      RsaKeyManager keyManager = new RsaKeyManager(RestClientConfig.getInstance().mNetworkContext);

      if (loginCredential == null) {
        return null;
      }

      if (TextUtils.isEmpty(loginCredential.mEmail)) {
        NetworkLog.logError("email is null or empty");
        return null;
      } else {
        mKeyStoreUsage.createNewKey(KEYSTORE_LOGIN_KEY, keyManager);

        String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_LOGIN_KEY);

        if (!TextUtils.isEmpty(mAliasName)) {
          login_user_name = mKeyStoreUsage.decryptString(mAliasName, loginCredential.mEmail, keyManager);
        }
      }
      return login_user_name;
    }
  }

  /**
   * Runs without the class lock. Returns the logs key fetched in encrypt mode, or null if it
   * cannot be read; no key is created here.
   */
  public Key getLogsEncryptionKey() {
    AesKeyManager keyManager = new AesKeyManager();
    return mKeyStoreUsage.getSecretKey(KEYSTORE_LOGS_ENCRYPTION_KEY, keyManager);
  }

  /**
   * Same path as getEmail but for the password field, returning null in the same cases.
   */
  public String getPassword() {

    synchronized (EncryptedCredentialsManager.class) {
      LoginCredentials loginCredential = RestClientSharedPreferenceManager.getInstance()
              .getLoginCredentials();
      String decryptPassword = null;
      RsaKeyManager keyManager = new RsaKeyManager(RestClientConfig.getInstance().mNetworkContext);


      if (loginCredential == null) {
        return null;
      } else {
        if (TextUtils.isEmpty(loginCredential.mPassword)) {
          NetworkLog.logError(" Password is null or empty");
          return null;
        } else {
          mKeyStoreUsage.createNewKey(KEYSTORE_LOGIN_KEY, keyManager);

          String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_LOGIN_KEY);

          if (!TextUtils.isEmpty(mAliasName)) {
            decryptPassword = mKeyStoreUsage.decryptString(mAliasName, loginCredential.mPassword, keyManager);
          }
        }

      }
      return decryptPassword;
    }
  }

  /**
   * Reads the stored session, decrypts its nine encrypted fields in place and returns that object.
   * A missing session, an empty stored user ID or an unfound alias each give null; a field whose
   * decryption fails becomes null while the rest are still returned.
   */
  public UserSessionInfo getSessionCredentials() {
    synchronized (EncryptedCredentialsManager.class) {
      UserSessionInfo sessionCredentials = RestClientSharedPreferenceManager.getInstance()
              .getSessionCredentials();

      AesKeyManager keyManager = new AesKeyManager();
      if (sessionCredentials == null) {
        NetworkLog.logError("Execute work flows - SessionCredentials is null or empty");
        return null;

      } else {

        // Only the user ID is checked before decrypting; other fields may be empty and then
        // decrypt to null.
        if (TextUtils.isEmpty(sessionCredentials.getUserId())) {
          NetworkLog.logError("Execute work flows - userId is null or empty");
          return null;
        } else {
          mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

          String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);

          if (!TextUtils.isEmpty(mAliasName)) {

            // Each field is decrypted independently with the same alias and manager, so the order
            // of these calls does not affect the result.
            sessionCredentials.setSessionId(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getSessionId(), keyManager));
            sessionCredentials.setVerificationToken(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getVerificationToken(), keyManager));

            sessionCredentials.setUserId(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getUserId(), keyManager));

            sessionCredentials.setSignalRUrl(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getSignalRUrl(), keyManager));
            sessionCredentials.setAlexaUrl(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getAlexaUrl(), keyManager));
            sessionCredentials.setPaymentUrl(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getPaymentUrl(), keyManager));
            sessionCredentials.setMaskUserID(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getMaskUserID(), keyManager));
            sessionCredentials.setPinStatus(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getPinStatus(), keyManager));
            sessionCredentials.setUserName(mKeyStoreUsage.decryptString(mAliasName,
                    sessionCredentials.getUserName(), keyManager));
            return sessionCredentials;
          } else {
            NetworkLog.logWarning("Execute work flows - null");
            return null;
          }
        }
      }
    }
  }

  /**
   * Decrypts only the session ID and leaves the other fields alone; returns null if there is no
   * session, no session ID, no alias, or decryption fails.
   */
  public String getSessionId() {
    synchronized (EncryptedCredentialsManager.class) {
      UserSessionInfo sessionCredentials = RestClientSharedPreferenceManager.getInstance()
              .getSessionCredentials();
      String sessionId = null;
      AesKeyManager keyManager = new AesKeyManager();


      if (sessionCredentials == null) {
        return null;
      } else {
        if (TextUtils.isEmpty(sessionCredentials.getSessionId())) {
          NetworkLog.logError(" sessionid is null or empty");
          return null;
        } else {
          mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

          String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);

          if (!TextUtils.isEmpty(mAliasName)) {
            sessionId = mKeyStoreUsage.decryptString(mAliasName, sessionCredentials.getSessionId(), keyManager);
          }
        }

      }
      return sessionId;
    }
  }


  /**
   * Like getSessionId but for the user ID.
   */
  public String getUserId() {
    synchronized (EncryptedCredentialsManager.class) {
      UserSessionInfo sessionCredentials = RestClientSharedPreferenceManager.getInstance()
              .getSessionCredentials();

      String lUserId = null;
      AesKeyManager keyManager = new AesKeyManager();

      if (sessionCredentials == null) {
        return null;
      } else {
        if (TextUtils.isEmpty(sessionCredentials.getUserId())) {
          NetworkLog.logError(" lUserId is null or empty");
          return null;
        } else {
          mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

          String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);

          if (!TextUtils.isEmpty(mAliasName)) {
            lUserId = mKeyStoreUsage.decryptString(mAliasName, sessionCredentials.getUserId(), keyManager);
          }

        }

      }
      return lUserId;
    }
  }

  /**
   * Like getSessionId but for the verification token.
   */
  public String getVerificationToken() {
    synchronized (EncryptedCredentialsManager.class) {
      UserSessionInfo sessionCredentials = RestClientSharedPreferenceManager.getInstance()
              .getSessionCredentials();

      String verificationToken = null;
      AesKeyManager keyManager = new AesKeyManager();


      if (sessionCredentials == null) {
        return null;
      } else {
        if (TextUtils.isEmpty(sessionCredentials.getVerificationToken())) {
          NetworkLog.logError(" verification is null or empty");
          return null;
        } else {
          mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

          String mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);

          if (!TextUtils.isEmpty(mAliasName)) {
            verificationToken = mKeyStoreUsage.decryptString(mAliasName, sessionCredentials.getVerificationToken(), keyManager);
          }
        }

      }
      return verificationToken;
    }
  }

  /**
   * Creates the key store wrapper lazily; calling it again keeps the existing wrapper.
   */
  public void setKeyStore() {
    if (mKeyStoreUsage == null) {
      mKeyStoreUsage = new AndroidKeyStoreUtility();
    }
  }

  /**
   * Replaces the wrapper outright, for example with a test double; a null argument leaves the
   * manager unusable until setKeyStore is called.
   */
  public void setMockKeyStore(AndroidKeyStoreUtility keyStore) {
    mKeyStoreUsage = keyStore;
  }

  /**
   * Encrypts the email and password with the RSA login key and saves them as one LoginCredentials
   * entry. If either is empty nothing is encrypted, but a non-empty country code is still saved,
   * because that step sits outside the check.
   */
  public void storeCredentials(String emailAddress, String password, String countryCode) {
    synchronized (EncryptedCredentialsManager.class) {
      String encryStringmEmail, encryStringmPassword;
      LoginCredentials encryptCredentials;
      String mAliasName;

      if (TextUtils.isEmpty(emailAddress) || TextUtils.isEmpty(password)) {
        NetworkLog.logError(" email or password is null or empty ");
      } else {
        RsaKeyManager keyManager = new RsaKeyManager(RestClientConfig.getInstance().mNetworkContext);
        mKeyStoreUsage.createNewKey(KEYSTORE_LOGIN_KEY, keyManager);

        mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_LOGIN_KEY);

        if (!TextUtils.isEmpty(mAliasName)) {

          encryStringmEmail = mKeyStoreUsage.encryptString(mAliasName, emailAddress, keyManager);
          // Both values use the same alias and manager; a failed encryption stores null for that
          // field rather than stopping the save.
          encryStringmPassword = mKeyStoreUsage.encryptString(mAliasName, password, keyManager);


          encryptCredentials = new LoginCredentials(encryStringmEmail, encryStringmPassword);
          RestClientSharedPreferenceManager.getInstance().saveOrUpdateCredentials(encryptCredentials);
        }

      }

      // The country is saved in plain text through the preference manager.
      if (!TextUtils.isEmpty(countryCode)) {
        RestClientSharedPreferenceManager.getInstance().saveCountry(countryCode);
      }
    }
  }

  /**
   * Encrypts nine fields of the caller's object in place and then saves it, so after the call the
   * passed-in sessionInfo holds Base64 ciphertext, not plain values. Fields that are null or empty
   * become null. If the alias is not found nothing is changed or saved.
   */
  public void storeSessionInfo(UserSessionInfo sessionInfo) {
    synchronized (EncryptedCredentialsManager.class) {

      String encryStringUserId, encryptedSessionId, encryptedVerificationToken, encryptedSignalR;

      String mAliasName;

      AesKeyManager keyManager = new AesKeyManager();
      mKeyStoreUsage.createNewKey(KEYSTORE_SESSION_KEY, keyManager);

      mAliasName = mKeyStoreUsage.getKeyAlias(KEYSTORE_SESSION_KEY);

      if (!TextUtils.isEmpty(mAliasName)) {
        encryptedSessionId = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getSessionId(), keyManager);
        sessionInfo.setSessionId(encryptedSessionId);
        encryptedVerificationToken = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getVerificationToken(), keyManager);
        sessionInfo.setVerificationToken(encryptedVerificationToken);
        encryStringUserId = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getUserId(), keyManager);
        sessionInfo.setUserId(encryStringUserId);


        // encryptedSignalR is reused as a temporary for each remaining field; only the value just
        // encrypted matters to the setter that follows.
        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getSignalRUrl(), keyManager);
        sessionInfo.setSignalRUrl(encryptedSignalR);

        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getAlexaUrl(), keyManager);
        sessionInfo.setAlexaUrl(encryptedSignalR);
        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getPaymentUrl(), keyManager);
        sessionInfo.setPaymentUrl(encryptedSignalR);

        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getMaskUserID(), keyManager);
        sessionInfo.setMaskUserID(encryptedSignalR);
        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getPinStatus(), keyManager);
        sessionInfo.setPinStatus(encryptedSignalR);
        encryptedSignalR = mKeyStoreUsage.encryptString(mAliasName, sessionInfo.getUserName(), keyManager);
        sessionInfo.setUserName(encryptedSignalR);
        // Saved only after every field has been replaced, so the JSON written by this call holds
        // only encrypted values.
        RestClientSharedPreferenceManager.getInstance().saveOrUpdateSessionCredentials(sessionInfo);

      }

    }
  }
}
