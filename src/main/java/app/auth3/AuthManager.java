/*
 * Drives login: handleAuthAction chooses, by auth mode, to open the web login page, to report the
 * stored token as still valid with a local success broadcast, or to start a background
 * refresh-token request. It keeps no token state of its own. Every step reads and writes the
 * shared AuthStore, whose authState blocks re-entry and whose token is cached from encrypted
 * preferences. clearAuthData wipes that store and the WebView cookies, and startWebView launches
 * WebviewActivity with an authorization URI built from the stored id token.
 */
package app.auth3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.CookieManager;

import app.auth2.AuthConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.MessengerIpcClient;
import app.job.CoroutineHolder;
import app.util.fan.CommonUtils;
import analytics2.DashboardTimingEvent;
import analytics2.LoginType;
import analytics2.SessionTimingAttribute;
import auth.biometric.BiometricCryptoUtils;
import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.granite.idaas.domain.model.TokenResponse;
import com.honeywell.granite.idaas.domain.webview.WebviewActivity;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public final class AuthManager {
   /**
    * Weak holder, so the manager can be garbage collected once nothing else refers to it;
    * getInstance then builds a fresh one.
    */
   public static WeakReference sInstanceRef = new WeakReference<>(null);

   public final AuthStore authStore;
   public final LocalBroadcastManager broadcaster;

   public AuthManager(Context _context) {
      this.authStore = AuthStore.getInstance(_context);
      this.broadcaster = LocalBroadcastManager.getInstance(_context);
   }

   /**
    * The Context is used only when a new instance has to be built; otherwise the cached manager is
    * returned and the argument is ignored.
    */
   public static synchronized AuthManager getInstance(Context _context) {
      AuthManager instance = (AuthManager) sInstanceRef.get();

      if (instance == null) {
         instance = new AuthManager(_context);
         sInstanceRef = new WeakReference<>(instance);
      }

      return instance;
   }

   /**
    * Sets state -1 and broadcasts it, which also persists -1. It then removes the encrypted token
    * under the class lock that AuthStore also takes for token reads and writes, and drops all
    * WebView cookies.
    */
   public final void clearAuthData() {
       NetworkLog.logDebug("Reset Data : true");
       AuthStore authStore = this.authStore;
       authStore.tokenResponse = null;
       authStore.authState = -1;
       authStore.broadcastState();
       SharedPreferences pref = authStore.prefs;
       synchronized (BiometricCryptoUtils.class) {
          pref.edit().remove("HHAPP_ENCRYPTED_TOKEN").apply();
       }
       CookieManager.getInstance().removeAllCookies(new CookieClearCallback());
   }

   public final void startWebView(Context _context, AuthConfig _authConfig, int _authMode) {
      AuthStore store = this.authStore;
      String idToken;

      // Loads the token only to pass its id_token on; with no valid stored token the URI is built
      // with a null id token.
      TokenResponse token = store.loadToken();
      store.tokenResponse = token;
      idToken = token != null ?  token.id_token : null;

      Uri authURI = CommonUtils.buildAuthorizationUri(_authMode, _authConfig, idToken);
      Intent webintent = new Intent(_context, WebviewActivity.class);
      webintent.setData(authURI);
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NO_ANIMATION
      webintent.setFlags(335609856);
      _context.startActivity(webintent);
   }

   /**
    * Throws while authState is 0 or 2. State 2 is set below just before a refresh starts, so a
    * second call during a refresh is rejected. Modes other than 100, 101, 102 and 104 do nothing.
    */
   public final void handleAuthAction(Context _context, AuthConfig _authConfig, boolean _forceRefresh, int _authMode) throws JSONException {
      int state = AuthStore.getInstance(_context).authState;
      NetworkLog.logInfo("idaas: alreadyAuthStartInProgress, state: " + state);
      if (state == 0 || state == 2) {
         throw new IllegalStateException("Authentication is in progress");
      }

      AuthStore authStore = this.authStore;
      switch (_authMode) {
         case 100: {
            // After the first call, loadToken returns the cached token if it still validates. A
            // token that fails validation yields null each time, so all four values below fall
            // back to null or -1.
            TokenResponse token = authStore.loadToken();
            authStore.tokenResponse = token;
            String accessToken = token != null ? token.access_token : null;

            token = authStore.loadToken();
            authStore.tokenResponse = token;
            long expiryTime = token != null ? token.expires_in : -1L;

            token = authStore.loadToken();
            authStore.tokenResponse = token;
            String refreshToken = token != null ? token.refresh_token : null;

            token = authStore.loadToken();
            authStore.tokenResponse = token;
            String policy = token != null ? token.policy : null;

            authStore.authMode = _authMode;
            NetworkLog.logInfo("idaas: new config saved");
            authStore.authConfig = _authConfig;
            NetworkLog.logDebug("idaas needRestart, accessToken: " + (accessToken != null) + ", expiryTime: " + expiryTime
                    + ", refreshToken: " + (refreshToken != null) + ", refreshTokenPolicy: " + policy);

            // without a complete stored token a fresh login is needed
            if (accessToken == null || expiryTime == -1L || refreshToken == null || policy == null) {
               NetworkLog.logInfo("idaas: OpenWebPage");
               startWebView(_context, _authConfig, _authMode);
               break;
            }

            // Saved tokens hold an absolute expiry in milliseconds, e.g. a 3600-second token saved
            // at time T expires at T+3,599,900. Until then the token is reported valid unless a
            // refresh is forced.
            if (expiryTime > System.currentTimeMillis() && !_forceRefresh) {
               NetworkLog.logInfo("idaas: SendSuccessBroadcast");
               Intent intent = new Intent();
               intent.setAction("LocalReceiver.Success");
               broadcaster.sendBroadcast(intent);
               break;
            }

            NetworkLog.logInfo("idaas: request RefreshToken");
            RestClientConfig.getInstance().getAmplitudeEventsHandler();
            DashboardTimingEvent event = DashboardTimingEvent.INSTANCE;
            String action = LoginType.TOKEN_EXPIRED.toString();
            event.userProperties.put(SessionTimingAttribute.ACTION.toString(), action);

            NetworkLog.logInfo("idaas refreshToken call..");
            // State 2 makes later handleAuthAction calls throw until the state changes; it is
            // neither broadcast nor persisted here.
            authStore.authState = 2;
            AuthConfig config = authStore.authConfig;
            // The policy rides in the p query parameter; TokenRequestTask reads p back from the
            // request URL and copies it onto the parsed response.
            String url = config.tokenUrl.concat("?p=").concat(policy);
            TaggedPair params = new TaggedPair(url);
            params.m("client_id", config.clientId);
            params.m("redirect_uri", config.redirectUri);
            params.m("scope", config.scope);
            params.m("grant_type", "refresh_token");
            params.m("refresh_token", refreshToken);
            if (config.pkceEnabled) {
               params.m("code_verifier", config.codeVerifier);
            }
            String nonce = config.nonce;
            if (nonce != null) {
               params.m("nonce", nonce);
            }

            MessengerIpcClient request = new MessengerIpcClient(params, 0);
            MessengerIpcClient callback = new MessengerIpcClient(this, 15, null);
            TokenRequestTask requestTask = new TokenRequestTask(_context, request, callback);
            CoroutineHolder runner = new CoroutineHolder(requestTask);
            requestTask.task = runner;
            runner.start();
            break;
         }
         // Modes 101 and 102 wipe the stored token first, so startWebView finds none and sends no
         // id token. Mode 104 keeps it, so the stored id_token is passed.
         case 101:
         case 102:
            clearAuthData();
            authStore.authMode = _authMode;
            authStore.authConfig = _authConfig;
            startWebView(_context, _authConfig, _authMode);
            break;
         case 104:
            authStore.authMode = _authMode;
            authStore.authConfig = _authConfig;
            startWebView(_context, _authConfig, _authMode);
            break;
         default:
            break;
      }
   }
}
