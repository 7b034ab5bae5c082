/*
 * Holds the settings for one OAuth2 authorization flow. These are endpoint URLs derived from an
 * authority, the client id, redirect URI and scope, and string values stored per operation.
 * Integer operation codes are turned into names by operationName, and both the getter and the
 * setter go through it, so an unsupported code fails before the map is touched. The generate
 * methods fill the state, nonce and code verifier with tokens from
 * CommonUtils.generateRandomToken, and generating a verifier also switches on pkceEnabled.
 */
package app.auth2;

import app.deviceflow.LogUtils;
import app.util.fan.CommonUtils;

import com.honeywell.granite.restclient.base.NetworkLog;

import java.util.HashMap;
import java.util.Map;

public final class AuthConfig {

    public String userIdKey;
    public String authCodeKey;
    public String loginHint;
    public String stateValue;
    public boolean hasState;
    public final String authorizeUrl;
    public final String tokenUrl;
    public final String clientId;
    public final String redirectUri;
    public final String logoutUrl;
    /**
     * Keyed by the name that operationName returns, not by the integer code; entries are written
     * only through setValueForOperation.
     */
    public final Map operationValues;
    public final Map extraParams;
    public String nonce;
    public String codeVerifier;
    /** The scope the authorization URI asks for; the token requests send the same. */
    public final String scope;
    /** Set when a code verifier is generated: the token requests then send it (PKCE). */
    public boolean pkceEnabled;

    /**
     * Copies field by field. Strings and flags then change independently, but operationValues and
     * extraParams are the very same Map objects as in config, so a later put through either copy
     * shows in both.
     */
    public AuthConfig(AuthConfig config) {
        this.authorizeUrl = config.authorizeUrl;
        this.tokenUrl = config.tokenUrl;
        this.logoutUrl = config.logoutUrl;
        this.clientId = config.clientId;
        this.redirectUri = config.redirectUri;
        this.userIdKey = config.userIdKey;
        this.authCodeKey = config.authCodeKey;
        this.hasState = config.hasState;
        this.stateValue = config.stateValue;
        this.operationValues = config.operationValues;
        this.extraParams = config.extraParams;
        this.nonce = config.nonce;
        this.codeVerifier = config.codeVerifier;
        this.loginHint = config.loginHint;
        this.scope = config.scope;
        this.pkceEnabled = config.pkceEnabled;
    }

    /**
     * Each endpoint is the authority with a fixed path appended; an authority ending in /tenant
     * gives /tenant/oauth2/v2.0/token. The authority must not be null, because concat is called on
     * it. hasState stays false until generateState runs.
     */
    public AuthConfig(String authority, String clientId) {
        userIdKey = "openId";
        authCodeKey = "code";
        extraParams = new HashMap();
        operationValues = new HashMap();
        this.authorizeUrl = authority.concat("/oauth2/v2.0/authorize");
        this.tokenUrl = authority.concat("/oauth2/v2.0/token");
        this.clientId = clientId;
        this.redirectUri = "com.example.app.enterprise://oauth2redirect";
        this.logoutUrl = authority.concat("/oauth2/v2.0/logout");
        this.scope = "openid offline_access " + clientId;
    }

    /**
     * Only codes 100 to 104 have a name. Any other value, including 0 or a negative number, throws
     * an Exception whose message includes the code.
     */
    public static String operationName(int operationType) throws Exception {
        switch (operationType) {
        case 100:
            return "AUTH_OP_SIGN_IN";
        case 101:
            return "AUTH_OP_SIGN_UP";
        case 102:
            return "AUTH_OP_PSWD_RESET";
        case 103:
            return "AUTH_OP_PROFILE_EDIT";
        case 104:
            return "AUTH_OP_PSWD_CHANGE";
        }
        throw new Exception(LogUtils.concatWithInt("Not supported Operation : ",
            operationType, " Please use custom policy"));
    }

    /**
     * Unlike setValueForOperation, this does not propagate an unsupported code: it logs the error
     * and returns null. Callers therefore cannot tell that case from a supported code with no
     * stored value.
     */
    public final String getValueForOperation(int operationType) {
        try {
            String label = operationName(operationType);
            return (String) operationValues.get(label);
        } catch (Exception e) {
            NetworkLog.logError(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Sets the flag and the value together, so after this call hasState is never true without a
     * stateValue.
     */
    public final void generateState() {
        hasState = true;
        stateValue = CommonUtils.generateRandomToken(64);
    }

    public final void generateNonce() {
        this.nonce = CommonUtils.generateRandomToken(10);
    }

    public final void setValueForOperation(int operationType, String value) throws Exception {
        String operationName = operationName(operationType);
        operationValues.put(operationName, value);
    }

    /**
     * pkceEnabled is only switched on here (and carried over by the copy constructor), so a
     * verifier assigned directly to the field leaves it false.
     */
    public final void generateCodeVerifier() {
        this.codeVerifier = CommonUtils.generateRandomToken(64);
        this.pkceEnabled = true;
    }
}
