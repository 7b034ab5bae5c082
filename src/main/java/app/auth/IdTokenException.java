/*
 * Base type for all ID token validation failures, built either around a decoding cause or around a
 * plain message.
 */
package app.auth;

import com.auth0.android.Auth0Exception;

public abstract class IdTokenException extends Auth0Exception {

    public IdTokenException(Exception e) {
        super("ID token could not be decoded", e);
    }

    public IdTokenException(String msg) {
        super(msg, null);
    }
}
