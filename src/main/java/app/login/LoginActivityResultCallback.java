/*
 * Receives activity results for LoginFragment, with kind 0 for the migration launcher and any
 * other kind for the one logged as RP migration. When migration returns -1, it switches the
 * fragment to CREATE_ACCOUNT and sends the welcome-screen analytics. It then marks the
 * create-account start, shows a loading dialog and starts a sign-up through AuthManager. The
 * sign-up results go to an IdaasAuthListener bound to the fragment. The other launcher returning
 * -1 shows the contractor-mode dialog. Any other result code is only logged.
 */
package app.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.honeywell.android.lyric.R;

import analytics.events.CreateAccountEvent;
import analytics.events.WelcomeAction;
import analytics.events.WelcomeKey;
import analytics.events.WelcomeScreenEvent;

import app.auth2.AuthConfig;
import app.auth2.AuthManager;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;

import auth.IdaasAuthListener;

import com.honeywell.granite.idaas.IdaasAuthManager;
import com.honeywell.granite.idaas.IdaasCallbackHandler;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.services.domain.server_abstraction_layer.chil.SessionManager;

import logging.Logger2;
import app.auth3.AuthTokens;

public final class LoginActivityResultCallback implements ActivityResultCallback {
    public final int kind;
    public final LoginFragment fragment;

    public LoginActivityResultCallback(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        LoginFragment loginFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                int i = LoginFragment.DEFAULT_FLAG;
                Logger2.log("LoginFragment", "mMigrationActivityResultLauncher():" + result.getResultCode());
                // -1 is Activity.RESULT_OK; any other code, such as 0 (RESULT_CANCELED), is logged
                // and ignored.
                if (result.getResultCode() == -1) {
                    loginFragment.mode = LoginAction.CREATE_ACCOUNT;
                    WelcomeScreenEvent welcomeScreenEvent = WelcomeScreenEvent.getInstance();
                    String action = WelcomeAction.CREATEACCOUNT.toString();
                    // The tag is put before recordDurationAndSend so that it is included in the
                    // event that is sent.
                    welcomeScreenEvent.tags.put(WelcomeKey.BUTTONCLICKED, action);
                    welcomeScreenEvent.recordDurationAndSend();
                    CreateAccountEvent.getInstance().markTimestamp();
                    ProgressDialogs.show(loginFragment.getContext(), loginFragment.getString(R.string.loading), true);
                    final SessionManager sessionManager = new SessionManager();
                    final IdaasAuthManager idaasAuthManager = new IdaasAuthManager();
                    // One listener instance is both set on the SessionManager and passed to the
                    // IdaasCallbackHandler, so responses reach this same LoginFragment.
                    IdaasAuthListener idaasAuthListener = new IdaasAuthListener(loginFragment);
                    sessionManager.authListener = idaasAuthListener;
                    AuthManager.getInstance(RestClientConfig.getInstance().mNetworkContext);
                    try {
                        // The auth config is built from AppHelper.chilEndPoints, so the sign-up
                        // goes to whatever environment those endpoints name.
                        AuthConfig createAuthConfigForEnvironment = AuthTokens.createAuthConfigForEnvironment(AppHelper.chilEndPoints);
                        AuthManager.signUp(RestClientConfig.getInstance().mNetworkContext, createAuthConfigForEnvironment, new IdaasCallbackHandler(idaasAuthManager, idaasAuthListener, 0));
                    } catch (Exception e2) {
                        // Exceptions from building the config or starting the sign-up are logged
                        // through NetworkLog and not rethrown, so the callback returns normally.
                        NetworkLog.logError(e2.getMessage(), e2);
                    }
                }
                return;
            default:
                ActivityResult result2 = (ActivityResult) obj;
                int i2 = LoginFragment.DEFAULT_FLAG;
                Logger2.log("LoginFragment", "mRPMigrationActivityResultLauncher():" + result2.getResultCode());
                if (result2.getResultCode() == -1) {
                    // Only a RESULT_OK from this launcher opens the dialog; a cancelled activity
                    // leaves the screen unchanged.
                    loginFragment.showContractorModeDialog();
                }
        }
    }
}
