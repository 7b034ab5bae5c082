/*
 * Starts sign-in, sign-up and password-change flows. Each call registers one new EventReceiver for
 * the Success, Failure and Interim local broadcast actions, then passes the config and an
 * operation code to the app.auth3 AuthManager. That delegate sits in a static field that only the
 * constructor sets, so getInstance must have run before any static flow method, or apiClient is
 * still null. getInstance holds its instance only weakly and rebuilds it, fetching the delegate
 * again, once it has been collected.
 */
package app.auth2;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dispatch2.EventReceiver;

import com.honeywell.granite.idaas.IdaasCallbackHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public final class AuthManager {

    /**
     * A weak reference, so the instance can be garbage collected whenever no caller holds it.
     */
    public static WeakReference<AuthManager> instanceRef = new WeakReference<>(null);
    public static app.auth3.AuthManager apiClient;

    public AuthManager(Context context) {
        apiClient = app.auth3.AuthManager.getInstance(context);
    }

    /**
     * The receiver is registered before the action starts, so broadcasts sent while it runs can
     * reach the callback handler. Code 104 is AUTH_OP_PSWD_CHANGE in AuthConfig.operationName.
     */
    public static void changePassword(Context context, AuthConfig authConfig,
        IdaasCallbackHandler callbackHandler) throws JSONException {
        EventReceiver receiver = new EventReceiver(callbackHandler, 5);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Success"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Failure"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Interim"));
        apiClient.handleAuthAction(context, authConfig, false, 104);
    }

    /**
     * Registers the receiver in the same way as changePassword. Code 101 is AUTH_OP_SIGN_UP, and
     * the forgot-password flag is always false.
     */
    public static void signUp(Context context, AuthConfig authConfig,
        IdaasCallbackHandler callbackHandler) throws JSONException {
        EventReceiver receiver = new EventReceiver(callbackHandler, 5);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Success"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Failure"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Interim"));
        apiClient.handleAuthAction(context, authConfig, false, 101);
    }

    /**
     * Synchronized, so two threads cannot both find the reference empty and each build an
     * instance. The null check on instanceRef covers the static field having been set to null.
     */
    public static synchronized AuthManager getInstance(Context context) {
        AuthManager assignedRef = null;
        if (instanceRef != null) {
            assignedRef = instanceRef.get();
        }
        if (assignedRef == null) {
            assignedRef = new AuthManager(context);
            instanceRef = new WeakReference<>(assignedRef);
        }
        return assignedRef;
    }

    /**
     * The only flow that passes the caller's isForgotPassword through. Code 100 is
     * AUTH_OP_SIGN_IN.
     */
    public static void signIn(Context context, AuthConfig authConfig, boolean isForgotPassword,
        IdaasCallbackHandler callbackHandler)
        throws JSONException {
        EventReceiver receiver = new EventReceiver(callbackHandler, 5);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Success"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Failure"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
            new IntentFilter("LocalReceiver.Interim"));
        apiClient.handleAuthAction(context, authConfig, isForgotPassword, 100);
    }
}
