/*
 * Builds the sign-in API descriptor named SignIn.API and the client key it uses, once at class
 * load.
 */
package app.signin;

import api.ClientBuilder;
import api.GeofencingRequestBuilderBase;
import client.ClientKey;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {

    public static final ClientKey CLIENT_KEY;
    public static final GeofencingRequestBuilderBase SIGN_IN_API;

    static {
        ClientBuilder builder = new ClientBuilder();
        CLIENT_KEY = new ClientKey(4);
        new ClientKey(5);
        new Scope(1, "profile");
        new Scope(1, "email");
        // The same CLIENT_KEY instance is passed here, so both fields refer to one key.
        SIGN_IN_API = new GeofencingRequestBuilderBase("SignIn.API", CLIENT_KEY, builder);
    }
}
