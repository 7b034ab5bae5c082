/*
 * Generates a fresh PKCE verifier and its SHA-256 challenge in the constructor and keeps them
 * together with the config, client id and extra parameters. Every instance has its own random
 * verifier, so a challenge sent earlier must be matched with the same instance's verifier later.
 */
package app.auth;

import android.util.Base64;
import android.util.Log;

import app.auth2.AuthConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class PkceCodes {

    public final static int NONE = 0;

    public final AuthConfig storage;
    public final String clientId;
    public final String codeVerifier;
    public final String codeChallenge;
    public final Map parameters;

    public PkceCodes(AuthConfig config, String clientId, HashMap parameters) {
        this.storage = config;
        this.clientId = clientId;
        SecureRandom secureRandom = new SecureRandom();
        // 32 random bytes become a 43-character verifier, since unpadded Base64 of 32 bytes yields
        // 43 characters.
        byte[] randomBytes = new byte[32];
        secureRandom.nextBytes(randomBytes);
        // Flag 11 combines NO_PADDING, NO_WRAP and URL_SAFE, giving a single-line URL-safe string
        // without '=' padding.
        this.codeVerifier = Base64.encodeToString(randomBytes, 11);

        // The challenge is hashed from the verifier's ASCII text, not from the raw random bytes.
        byte[] bytes = this.codeVerifier.getBytes(StandardCharsets.US_ASCII);
        byte[] digest;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(bytes, 0, bytes.length);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e("i", "Failed to get SHA-256 signature", e);
            // A missing SHA-256 digest is treated as fatal, so no instance can exist without a
            // challenge.
            throw new IllegalStateException("Failed to get SHA-256 signature", e);
        }
        this.codeChallenge = Base64.encodeToString(digest, 11);
        this.parameters = parameters;
    }
}
