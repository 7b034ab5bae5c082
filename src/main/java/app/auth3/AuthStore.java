/*
 * Holds the auth state, mode, config and cached token shared with AuthManager, and persists the
 * token encrypted in private SharedPreferences. loadToken serves the cached token or decrypts and
 * parses the stored one. saveToken records success or failure and stores the token with an
 * absolute expiry. broadcastState announces the state locally and persists it, so the constructor
 * can restore it after a restart.
 */
package app.auth3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.auth2.AuthConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.lyric.util.AppHelper;
import auth.biometric.BiometricCryptoUtils;
import com.honeywell.granite.idaas.domain.model.TokenResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import json.elements.JsonParser;

import java.lang.ref.WeakReference;

public final class AuthStore {
   public static WeakReference sInstanceRef = new WeakReference(null);
   
   public final EncryptedCredentialsManager crypto;
   public final LocalBroadcastManager broadcaster;
   public AuthConfig authConfig;
   public TokenResponse tokenResponse;
   public int authState = -1;
   public final SharedPreferences prefs;
   public int authMode;

   public static AuthStore getInstance(Context _context) {
      AuthStore instance = (AuthStore)sInstanceRef.get();
      if (instance == null) {
         instance = new AuthStore(_context);
         sInstanceRef = new WeakReference(instance);
      }

      return instance;
   }

   public AuthStore(Context _context) {
      this.prefs = _context.getSharedPreferences("HHAPP_AUTH_PREF", Context.MODE_PRIVATE);
      this.crypto = EncryptedCredentialsManager.mSharedInstance;
      this.broadcaster = LocalBroadcastManager.getInstance(_context);
      // Restores the last persisted state, or -1 when none was saved.
      this.authState = this.prefs.getInt("HHAPP_AUTH_PREF_STATE", -1);
   }

   /**
    * Returns the cached token, or else the decrypted stored one. A missing entry gives null. A
    * token that fails AuthTokens validation is logged and null is returned, while the cache is
    * left as it was.
    */
   public final TokenResponse loadToken() {
      TokenResponse token = this.tokenResponse;
      if (token == null) {
         EncryptedCredentialsManager crypto = this.crypto;
         SharedPreferences pref = this.prefs;
         // access to the stored token is guarded by a shared lock
         synchronized (BiometricCryptoUtils.class) {
            String encrypted = pref.getString("HHAPP_ENCRYPTED_TOKEN", "");
            if (encrypted.isEmpty()) {
               NetworkLog.logWarning("idaas getToken(): ".concat(encrypted));
               token = null;
            } else {
               String decrypted = crypto.getDecryptedData(encrypted);
               NetworkLog.logDebug("idaas getToken(): token loaded");
               token = TokenResponse.parse(decrypted);
            }
         }
      }

      try {
          AuthTokens.validateTokenResponse(token);
          return token;
      } catch (Exception e) {
          NetworkLog.logWarning(e.getMessage());
          return null;
      }
   }

   public final void saveToken(boolean _authSuccess, TokenResponse _response) {
      // State becomes 111 only for a successful save of a non-null response, and 3 otherwise. With
      // a null response the state changes without being broadcast or persisted.
      this.authState = _authSuccess && _response != null ? 111 : 3;
      if (_response != null) {
         tokenResponse = _response;
         EncryptedCredentialsManager crypto = this.crypto;
         SharedPreferences pref = this.prefs;
         synchronized (BiometricCryptoUtils.class) {
            // expires_in is stored as an absolute time in milliseconds
            _response.expires_in = _response.expires_in * 1000L + System.currentTimeMillis() - 100L;
            pref.edit().putString("HHAPP_ENCRYPTED_TOKEN", crypto.getEncryptedData(new JsonParser().toJson(_response))).apply();
         }
         broadcastState();
      }
   }

   /**
    * Each call sends the Interim broadcast with the current state and also writes that state to
    * preferences.
    */
   public final void broadcastState() {
      int state = authState;
      // prepare packet
      Intent intent;
      (intent = new Intent()).setAction("LocalReceiver.Interim");
      intent.putExtra("LocalReceiver.Interim.State", state);
      // send
      this.broadcaster.sendBroadcast(intent);
       prefs.edit().putInt("HHAPP_AUTH_PREF_STATE", authState).apply();
   }
}
