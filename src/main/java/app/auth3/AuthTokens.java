package app.auth3;

import android.util.Base64;

import com.honeywell.granite.idaas.domain.model.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.auth2.AuthConfig;
import app.context.AppContext;
import com.honeywell.granite.restclient.base.RestClientConfig;
import endpoint.ServerEndpoint;

/**
 * The signed-in user's tokens as the AuthStore keeps them: reading and checking them, and the
 * sign-in settings of the chosen environment.
 */
public final class AuthTokens {

    private AuthTokens() {
    }

    /**
     * The sign-in service of the chosen environment, under the base URL the start or the switch set for it,
     * with a new state, nonce and code verifier for this sign-in, and the policy of each operation.
     */
    public static AuthConfig createAuthConfigForEnvironment(ServerEndpoint endpoint) {
        String url = RestClientConfig.getInstance().mChilBaseUrl != null ? RestClientConfig.getInstance().mChilBaseUrl : endpoint.getUrl();
        String authority = (url.endsWith("/") ? url.substring(0, url.length() - 1) : url) + "/auth";
        AuthConfig config = new AuthConfig(authority, "mobile-app");
        config.generateState();
        config.generateNonce();
        config.generateCodeVerifier();
        try {
            config.setValueForOperation(100, "signin");
            config.setValueForOperation(101, "signup");
            config.setValueForOperation(102, "password_reset");
            config.setValueForOperation(103, "profile_edit");
            config.setValueForOperation(104, "password_change");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return config;
    }

    private static TokenResponse currentToken() {
        AuthStore store = AuthStore.getInstance(AppContext.instance.getContext());
        TokenResponse token = store.loadToken();
        if (token != null) {
            store.tokenResponse = token;
        }
        return token;
    }

    /** The signed-in user's access token; "" when no one is signed in. */
    public static String fetchAccessToken() {
        TokenResponse token = currentToken();
        return token != null && token.access_token != null ? token.access_token : "";
    }

    /** A token is stored and has not expired (expires_in is stored as a time in milliseconds). */
    public static boolean hasValidToken() {
        TokenResponse token = currentToken();
        return token != null && token.expires_in > System.currentTimeMillis();
    }

    /** Throws when no token is stored or it has no access token. */
    public static void validateTokenResponse(TokenResponse token) {
        if (token == null) {
            throw new IllegalStateException("No token stored");
        }
        if (token.access_token == null || token.access_token.isEmpty()) {
            throw new IllegalStateException("Token has no access token");
        }
    }

    /**
     * Throws unless the response's ID token is a JWT whose nonce is the one this sign-in sent.
     */
    public static void validateIdToken(TokenResponse token, AuthConfig config) {
        validateTokenResponse(token);
        String idToken = token.id_token;
        if (idToken == null) {
            throw new IllegalStateException("No ID token");
        }
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            throw new IllegalStateException("ID token is not a JWT");
        }
        try {
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            if (config != null && config.nonce != null && !config.nonce.equals(claims.optString("nonce", null))) {
                throw new IllegalStateException("ID token nonce does not match");
            }
        } catch (JSONException | IllegalArgumentException e) {
            throw new IllegalStateException("ID token cannot be read", e);
        }
    }

    /** Forgets the stored token; the user is signed out. */
    public static void clearSession() {
        AuthStore store = AuthStore.getInstance(AppContext.instance.getContext());
        store.tokenResponse = null;
        store.prefs.edit().remove("HHAPP_ENCRYPTED_TOKEN").apply();
        store.authState = -1;
        store.prefs.edit().putInt("HHAPP_AUTH_PREF_STATE", -1).apply();
    }
}
