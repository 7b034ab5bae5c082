package app.migration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.auth0.android.provider.AuthenticationActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.activity.login.AccountMigrationActivity;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.api.HomeApiFacade;
import app.geofence10.BaseLocationFragment;
import app.collections.u_2;
import logging.Logger2;
import app.auth.a0_2;
import app.auth.f0_2;
import app.auth.l_2;
import app.auth.m0_2;
import app.auth.o0_2;
import app.auth.y_2;
import migrationapi.MigrationCallbacks;
import migrationapi.MigrationConfig;
import okhttp3.HttpUrl;
import pro.ProLogic;
import app.provisioning5.DialogClickListener;
import u2.g_2;

/**
 * Signs the user in with a browser-based PKCE authorization request, built from the migration
 * config that is fetched when the view is created.
 */
public class SolnetroLoginFragment extends BaseLocationFragment implements MigrationCallbacks {
    public j3.a_2 authConfig;
    public LyricProgressBar progressBar;
    public View loadingHolder;
    public LyricTextView descriptionText;
    public LyricTextView subDescriptionText;
    public static final int requestCode = 0;




    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_force_migration_solnetro_login, container, false);

        // From API 30 the window is passed to a different call. Below it, the window resizes for
        // the soft keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.window.layout.a_2.r(getActivity().getWindow());
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        loadingHolder = view.findViewById(R.id.progress_bar_loading_holder);
        progressBar = loadingHolder.findViewById(R.id.progressBar);
        descriptionText = loadingHolder.findViewById(R.id.text_description);
        subDescriptionText = loadingHolder.findViewById(R.id.text_sub_description);

        // Only the spinner shows while the config loads. The text views stay hidden.
        descriptionText.setVisibility(View.GONE);
        subDescriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ProLogic logic = new ProLogic(0);
        Logger2.logWithTag("AppMigrationLogic", "getMigrationConfig");
        logic.delegate = this;
        // Success starts the browser sign-in. Failure closes the screen.
        new HomeApiFacade().getMigrationConfig(logic);


        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);
    }


    @Override
    public final boolean onBackPressed() {
        // Closes the screen instead of the default back handling, and reports the press as
        // consumed.
        close();
        return true;
    }

    @Override
    public final void onTokenUpdateFailure(LyricError error) {
        Logger2.logError("SolnetroLoginWebviewFragment Token update failure: ", error.mMessage);

        // The dialog is not cancelable, so it only goes away through its OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Migration Failed")
                .setMessage(error.mMessage)
                .setPositiveButton(R.string.dialog_ok_button, new DialogClickListener(4, this))
                .setCancelable(false);
        builder.show();
    }

    @Override
    public final void onFetchUserResideIdSuccess(@Nullable String userId) {}

    @Override
    public final void onFetchUserResideIdFailure(LyricError error) {}



    /**
     * The cast assumes this fragment is hosted by AccountMigrationActivity.
     */
    @Override
    public final void showInitiatedPane() {
        ((AccountMigrationActivity)getActivity()).updateDetailPane(new AppMigrationInitiatedFragment());
    }

    @Override
    public final void onFetchMigrationConfigSuccess(MigrationConfig migrationConfig) {
        Logger2.log("onFetchMigrationConfigSuccess() : " + migrationConfig.domain);
        authConfig = new j3.a_2(migrationConfig.clientId, migrationConfig.domain);
        // prompt=login asks the server to show its login screen even when a session exists (OpenID
        // Connect).
        HashMap extraParameters = new HashMap<>();
        extraParameters.put("prompt", "login");
        extraParameters.put("signUpUrl", migrationConfig.signUpUrl);

        j3.a_2 clientConfig = authConfig;
        String providerTag = o0_2.a;
        m0_2 providerBuilder = new m0_2(clientConfig);
        Locale locale = Locale.ROOT;
        String lowerScheme = "https".toLowerCase(locale);
        if (!"https".equals(lowerScheme)) {
            Log.w(o0_2.a, "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.");
        }
        providerBuilder.d = "https";
        String redirectUri = migrationConfig.redirectUri;
        providerBuilder.e = redirectUri;
        String audience = migrationConfig.audience;
        LinkedHashMap parameters = providerBuilder.b;
        parameters.put("audience", audience);
        String scope = migrationConfig.scope;
        parameters.put("scope", scope);
        // Null values are skipped, so a missing signUpUrl leaves that parameter out instead of
        // sending an empty value.
        for (Map.Entry entry : (Set<Map.Entry>) extraParameters.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                parameters.put(key, value.toString());
            }
        }

        Context context = getContext();
        y_2 callback = new y_2(this, migrationConfig);
        String issuer = null;
        // Cleared before the browser check, so on the no-browser path no earlier request stays
        // stored.
        o0_2.b = null;
        PackageManager packageManager = context.getPackageManager();
        l_2 customTabsOptions = providerBuilder.f;
        // Null means no browser can handle the request. The callback gets an error and no request
        // is started.
        if (customTabsOptions.a(packageManager) == null) {
            callback.a(new k3.c_2("a0.browser_not_available", "No compatible Browser application is installed."));
        } else {
            // Build the PKCE authorize request and open it in the browser
            j3.a_2 account = providerBuilder.a;
            a0_2 request = new a0_2(account, callback, parameters, customTabsOptions);
            LinkedHashMap headers = providerBuilder.c;
            HashMap requestHeaders = request.r;
            requestHeaders.putAll(headers);
            request.u = null;
            request.v = null;
            boolean noIssuer = TextUtils.isEmpty(null);
            k3.b_2 apiClient = request.t;
            request.w = noIssuer ? String.valueOf(apiClient.a.b) : issuer;
            o0_2.b = request;
            // The redirect URI from the config is used as given. Only when it is null is one built
            // from the scheme, package name and domain.
            if (providerBuilder.e == null) {
                providerBuilder.e = g_2.n(providerBuilder.d, context.getApplicationContext().getPackageName(), String.valueOf(account.b));
            }

            String requestUri = providerBuilder.e;
            LinkedHashMap query = request.q;
            // When no scope is present, "openid profile email" is used.
            query.put("scope", query.containsKey("scope") ? w60.b_2.O((String) u_2.i0(query, "scope")) : "openid profile email");
            // The PKCE codes are created once per request. Only the challenge goes into the URL.
            // With method S256 it is the SHA-256 of a verifier that is sent later, at the token
            // exchange.
            if (request.u == null) {
                request.u = new f0_2(apiClient, requestUri, requestHeaders);
            }

            f0_2 pkceCodes = request.u;
            String codeChallenge = pkceCodes.d;
            query.put("code_challenge", codeChallenge);
            query.put("code_challenge_method", "S256");
            String authTag = a0_2.x;
            Log.v(authTag, "Using PKCE authentication flow");
            j3.a_2 requestAccount = request.n;
            query.put("auth0Client", requestAccount.c.d);
            query.put("client_id", requestAccount.a);
            query.put("redirect_uri", requestUri);

            // Existing state and nonce are kept. Otherwise each is 32 random bytes from
            // SecureRandom, Base64 encoded. State ties the redirect back to this request, and the
            // nonce ties the returned ID token to it.
            String state = (String) query.get("state");
            if (state == null) {
                SecureRandom random = new SecureRandom();
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                state = Base64.encodeToString(bytes, 11);
            }

            String nonce = (String) query.get("nonce");
            if (nonce == null) {
                SecureRandom random = new SecureRandom();
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                nonce = Base64.encodeToString(bytes, 11);
            }

            query.put("state", state);
            query.put("nonce", nonce);
            HttpUrl domainUrl = requestAccount.b;
            // "authorize" is appended to the domain URL's path. Query entries follow in the query
            // map's iteration order.
            Uri.Builder uriBuilder = Uri.parse(domainUrl.newBuilder().addEncodedPathSegment("authorize").build().toString())
                    .buildUpon();
            for (Map.Entry entry : (Set<Map.Entry>) query.entrySet()) {
                uriBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }

            Uri uri = uriBuilder.build();
            Log.d(authTag, "Using the following Authorize URI: " + uri);
            int activityField = AuthenticationActivity.f;
            pn.b_2.s(context, uri, request.p, request.s);
        }
    }

    @Override
    public final void onFetchMigrationConfigFailure(LyricError error) {
        Logger2.log("onFetchMigrationConfigFailure() : " + error.mMessage);
        // The screen closes and no error is shown to the user.
        close();
    }
}
