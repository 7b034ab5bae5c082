/*
 * Hosts a web view that loads the authorization URI passed as the intent's data and reacts to the
 * pages it is sent to. onCreate reads the current auth mode from the shared AuthStore, shows a
 * progress dialog and gives the web view an IdaasWebViewClient built from this activity, the store
 * and the starting URI. The static handleUrl takes those same pieces plus the URL about to load.
 * It either keeps the page in the web view, opens it outside, or finishes the flow. Finishing the
 * flow can mean broadcasting a result, switching to the password-reset mode, or starting the
 * authorization-code token exchange on a background task.
 */
package com.honeywell.granite.idaas.domain.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.core.MessengerIpcClient;
import app.auth3.AuthManager;
import app.auth3.AuthStore;
import app.auth3.TokenRequestTask;
import app.auth2.AuthConfig;
import app.util.fan.CommonUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.lyric.util.AppHelper;
import app.ui.progress.ProgressDialogs;
import app.job.CoroutineHolder;
import app.webview.IdaasWebViewClient;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.NetworkLog;

/**
 * Activity which holds webview that is used for authorization from third party such as B2C.
 *
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Fallback for state until onCreate copies the stored auth mode into it.
     */
    public static final int defaultState = 0;

    public int state = defaultState;

    public WebView webView;

    public View backgroundView;

    public boolean dismissed = false;

    /**
     * Single callback instance that handleUrl passes into the response adapter of every token
     * request this activity starts.
     */
    public final TaggedCallback tokenCallback = new TaggedCallback(12, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        AuthStore authStore = AuthStore.getInstance(getApplicationContext());
        // The mode is read once at creation, so a later change to authMode, such as the switch to
        // 102 in handleUrl, does not update this field.
        state = authStore.authMode;
        Intent requestIntent = getIntent();

        backgroundView = findViewById(R.id.bg);
        // Mode 102 is the mode handleUrl sets before reloading for a password reset.
        if (state == 100 || state == 102)
            backgroundView.setVisibility(View.VISIBLE);
        else
            backgroundView.setVisibility(View.GONE);

        // The background view is set up before this check, so a missing intent or URI still fails
        // after layout inflation.
        if (requestIntent == null) {
            throw new IllegalStateException("Cannot start without a URI");
        } else {
            Uri uri = requestIntent.getData();
            if (uri == null) {
                throw new IllegalStateException("Cannot start without a URI");
            }

            showProgress(getString(R.string.idaas_loading));
            AuthStore instance = AuthStore.getInstance(this);
            webView = findViewById(R.id.webview);
            webView.setWebViewClient(new IdaasWebViewClient(this, instance, uri));
            // JavaScript is enabled for the hosted authorization pages, while local file access is
            // turned off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(false);

            webView.loadUrl(uri.toString());
        }
    }

    /**
     * Deliberately does not call super, so the back key never leaves the authorization page; the
     * activity closes only through the finish calls in handleUrl.
     */
    @Override
    public final void onBackPressed() {
        NetworkLog.logDebug("consume onBackPressed event");
    }

    @Override
    public final void onDestroy() {
        // The progress dialog is shared and static, so it is dismissed here to avoid leaving it
        // attached to a destroyed activity.
        ProgressDialogs.dismiss();
        super.onDestroy();
    }

    public final void showProgress(String text) {

        final Dialog dialog = ProgressDialogs.dialog;
        // Shows a new dialog only when none exists or the existing one is hidden, and never while
        // finishing, so repeated calls do not stack dialogs.
        if (dialog == null ? true : !dialog.isShowing()) {
            if (!isFinishing())
                ProgressDialogs.show(this, text, true);
        }
    }

    /**
     * Handles a url the webview is about to load; returns true when it is not to be loaded in the webview.
     */
    public static boolean handleUrl(WebviewActivity webViewActivity,WebView view, AuthStore authStore, Uri request, String url) {
        // Returns false for an empty URL and for any URL outside the redirect, tel/mailto and
        // listed external-page cases, so those load normally.
        boolean handled = false;
        if (!TextUtils.isEmpty(url)) {
            AuthConfig storedConfig = authStore.authConfig;
            String redirect = (storedConfig == null) ? null : storedConfig.redirectUri;
            // Only URLs beginning with the stored redirect URI are treated as auth results; with
            // no stored config nothing matches here.
            if (redirect != null && url.startsWith(redirect)) {
                NetworkLog.logDebug("shouldOverrideUrlLoading");

                // The logout decision is based on the starting request URI, not on the redirect
                // URL, so any redirect during a logout flow reports success.
                if (request.toString().contains("logout")) {
                    NetworkLog.logDebug("shouldOverrideUrlLoading - logout");
                    LocalBroadcastManager tracker = LocalBroadcastManager.getInstance(webViewActivity.getApplicationContext());
                    Intent successIntent = new Intent();
                    successIntent.setAction("LocalReceiver.Success");
                    tracker.sendBroadcast(successIntent);
                    webViewActivity.finish();
                } else {
                    Uri responseUri = Uri.parse(url);
                    AuthStore secureStorage = AuthStore.getInstance(webViewActivity.getApplicationContext());
                    AuthConfig authConfig = secureStorage.authConfig;
                    // The error strings are checked before the code parameter, so a redirect
                    // carrying both an error and a code takes the error branch.
                    if (url.contains("error=access_denied&error_description=AADB2C90118%3a+The+user+has+forgotten+their+password")) {

                        NetworkLog.logDebug("shouldOverrideUrlLoading - reset password to be triggered");
                        // The mode is saved before reloading, so the reset-password page loads in
                        // this same web view and the activity stays open.
                        secureStorage.authMode = 102;
                        view.loadUrl(CommonUtils.buildAuthorizationUri(102, authConfig, null).toString());


                    } else if (url.contains("error=access_denied&error_description=AADB2C90091%3a+The+user+has+cancelled+entering+self-asserted+information")) {

                        NetworkLog.logDebug("shouldOverrideUrlLoading - user clicked cancel");
                        LocalBroadcastManager.getInstance(webViewActivity.getApplicationContext()).sendBroadcast(CommonUtils
                                .buildFailureIntent(5,"User cancelled auth action"));

                        webViewActivity.finish();

                    } else if (url.contains("error_description=AADB2C%3a+An+exception+has+occurred")) {

                        NetworkLog.logError("shouldOverrideUrlLoading - ERR_UNKNOWN");
                        LocalBroadcastManager.getInstance(webViewActivity.getApplicationContext()).sendBroadcast(CommonUtils
                                .buildFailureIntent(112,"An exception has occurred"));

                        webViewActivity.finish();

                    } else if (url.contains("error=server_error&error_description=AADB2C90157%3a+User+has+exceeded+the+maximum+number+for+retries+for+a+self-asserted+step")) {

                        NetworkLog.logError("shouldOverrideUrlLoading - ERR_RESET_PASSWORD_LIMIT");
                        LocalBroadcastManager.getInstance(webViewActivity.getApplicationContext()).sendBroadcast(CommonUtils.buildFailureIntent(5,"User has exceeded the maximum number for retries"));
                        webViewActivity.finish();

                    } else if (responseUri.getQueryParameter("code") != null) {

                        NetworkLog.logDebug("shouldOverrideUrlLoading - should be auth response");

                        AuthManager authManager = AuthManager.getInstance(webViewActivity.getApplicationContext());
                        Context context = webViewActivity.getApplicationContext();
                        AuthStore store = authManager.authStore;
                        store.authState = 0;
                        store.broadcastState();
                        // The state sent back must match the stored one
                        String expectedState = store.authConfig.stateValue;
                        // A missing or empty stored state always fails the check, and the
                        // comparison ignores case; a mismatch clears auth data instead of
                        // exchanging the code.
                        boolean stateMatches = !TextUtils.isEmpty(expectedState)
                                && expectedState.equalsIgnoreCase(responseUri.getQueryParameter("state"));
                        LocalBroadcastManager tracker = authManager.broadcaster;
                        if (!stateMatches) {
                            store.authState = 1;
                            store.broadcastState();
                            tracker.sendBroadcast(CommonUtils.buildFailureIntent(store.authState, "State in Auth Request is empty"));
                            authManager.clearAuthData();
                        } else {
                            String code = responseUri.getQueryParameter("code");
                            if (code == null) {
                                store.authState = 1;
                                store.broadcastState();
                                tracker.sendBroadcast(CommonUtils.buildFailureIntent(store.authState, "Code is null"));
                                authManager.clearAuthData();
                            } else {
                                NetworkLog.logDebug("Code received");
                                // authState goes 0, then 110 once a code is accepted, then 2 just
                                // before the task starts; only the first two values are broadcast
                                // here.
                                store.authState = 110;
                                store.broadcastState();
                                AuthConfig config = store.authConfig;
                                String policy = config.getValueForOperation(store.authMode);
                                // With tokenUrl T and policy P the request goes to "T?p=P"; with
                                // no policy for the current mode it goes to T unchanged.
                                String tokenUrl = policy != null
                                        ? config.tokenUrl.concat("?p=").concat(policy)
                                        : config.tokenUrl;
                                TaggedPair tokenRequest = new TaggedPair(tokenUrl);
                                tokenRequest.m("client_id", config.clientId);
                                tokenRequest.m("redirect_uri", config.redirectUri);
                                tokenRequest.m("scope", config.scope);
                                tokenRequest.m("code", code);
                                tokenRequest.m("grant_type", "authorization_code");
                                // code_verifier is sent only when PKCE is on, and nonce only when
                                // one is stored, so the form carries five to seven fields.
                                if (config.pkceEnabled) {
                                    tokenRequest.m("code_verifier", config.codeVerifier);
                                }
                                String nonce = config.nonce;
                                if (nonce != null) {
                                    tokenRequest.m("nonce", nonce);
                                }
                                MessengerIpcClient requestAdapter = new MessengerIpcClient(tokenRequest, 0);
                                NetworkLog.logInfo("idaas perform refreshToken call..");
                                store.authState = 2;
                                MessengerIpcClient responseAdapter = new MessengerIpcClient(authManager, 15, webViewActivity.tokenCallback);
                                TokenRequestTask task = new TokenRequestTask(context, requestAdapter, responseAdapter);
                                CoroutineHolder runner = new CoroutineHolder(task);
                                // The task is given its runner before start, so the running task
                                // already holds a reference to the object driving it.
                                task.task = runner;
                                runner.start();
                            }
                        }

                    } else if (responseUri.getQueryParameter("link") != null) {

                        NetworkLog.logDebug("shouldOverrideUrlLoading - it has link - " + url);

                        // The link query value is opened by an outside viewer while the web view
                        // stays on the current page.
                        Uri link = Uri.parse(responseUri.getQueryParameter("link"));
                        webViewActivity.startActivity(new Intent(Intent.ACTION_VIEW, link));
                    } else {
                        NetworkLog.logDebug("shouldOverrideUrlLoading - Other urls - " + url);
                        // Returns straight away, skipping handled = true, so other
                        // redirect-prefixed URLs load inside the web view.
                        return false;
                    }
                }
                handled = true;
            } else if (url.startsWith("tel:") || url.startsWith("mailto:")) {
                // tel: and mailto: links are reported as handled without any action, so they are
                // neither loaded nor opened elsewhere.
                handled = true;
            } else if (url.contains("allaboutcookies") ||
                    url.contains("aboutcookies") ||
                    url.contains("privacy-portal.example/PrivacyInformationRequestForm") ||
                    url.contains("https://www.omniture.com/en/privacy") ||
                    url.contains("https://tools.google.com/dlpage/")) {

                // Cookie, privacy and download pages matching these substrings open outside the
                // app instead of in the auth web view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                webViewActivity.startActivity(intent);
                handled = true;
            }
        }

        return handled;
    }
}
