/*
 * Runs the browser sign-in step of the forced account migration. onCreateView shows only a
 * progress bar and requests the migration config through a ProLogic whose delegate is this
 * fragment. On success, onFetchMigrationConfigSuccess builds an Auth0 client and starts a
 * WebAuthProvider login whose results go to a MigrationSignInCallback. A config failure or a back
 * press closes the fragment. A token update failure shows a dialog that cannot be dismissed by
 * tapping outside it. showInitiatedPane replaces the detail pane with
 * AppMigrationInitiatedFragment.
 */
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

import com.auth0.android.Auth0;
import com.auth0.android.provider.WebAuthProvider;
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
import logging.Logger2;
import app.auth.MigrationSignInCallback;
import migrationapi.MigrationCallbacks;
import migrationapi.MigrationConfig;
import okhttp3.HttpUrl;
import pro.ProLogic;
import app.provisioning5.DialogClickListener;

public class SolnetroLoginFragment extends BaseLocationFragment implements MigrationCallbacks {
    public Auth0 authConfig;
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

        // From API 30 the window is set up through a helper call; on older versions the soft
        // keyboard resize mode makes the keyboard shrink the layout instead of covering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.window.layout.WindowApi30.setDecorFitsSystemWindows(getActivity().getWindow());
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        loadingHolder = view.findViewById(R.id.progress_bar_loading_holder);
        progressBar = loadingHolder.findViewById(R.id.progressBar);
        descriptionText = loadingHolder.findViewById(R.id.text_description);
        subDescriptionText = loadingHolder.findViewById(R.id.text_sub_description);

        // While the config loads, only the progress bar is visible; the two texts in the same
        // holder stay hidden.
        descriptionText.setVisibility(View.GONE);
        subDescriptionText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Setting the delegate before starting the request routes the result to
        // onFetchMigrationConfigSuccess or onFetchMigrationConfigFailure.
        ProLogic logic = new ProLogic(0);
        Logger2.logWithTag("AppMigrationLogic", "getMigrationConfig");
        logic.delegate = this;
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
        // Back always closes this fragment and reports the event as handled, so the activity does
        // no back handling of its own.
        close();
        return true;
    }

    @Override
    public final void onTokenUpdateFailure(LyricError error) {
        Logger2.logError("SolnetroLoginWebviewFragment Token update failure: ", error.mMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Because the dialog is not cancelable, the positive button's DialogClickListener is the
        // only way to dismiss it.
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



    @Override
    public final void showInitiatedPane() {
        ((AccountMigrationActivity)getActivity()).updateDetailPane(new AppMigrationInitiatedFragment());
    }

    @Override
    public final void onFetchMigrationConfigSuccess(MigrationConfig migrationConfig) {
        Logger2.log("onFetchMigrationConfigSuccess() : " + migrationConfig.domain);
        // The client is kept in a field and built from the fetched clientId and domain, so a fresh
        // config replaces it on each success.
        authConfig = new Auth0(migrationConfig.clientId, migrationConfig.domain);
        HashMap extraParameters = new HashMap<>();
        // The standard OpenID Connect prompt=login asks the server to show the login form even if
        // a session already exists.
        extraParameters.put("prompt", "login");
        // A missing signUpUrl leaves that parameter out instead of sending an empty value.
        if (migrationConfig.signUpUrl != null) {
            extraParameters.put("signUpUrl", migrationConfig.signUpUrl);
        }

        // The redirect URI from the config is used as given; the scheme is lowercase, as the
        // intent filter expects. Without a scope "openid profile email" is used, and "openid" is
        // always added. The browser request carries a PKCE challenge (S256), a random state and a
        // random nonce; with no browser installed the callback gets an error and nothing starts.
        // A null redirect URI is built by the provider from the scheme, package name and domain.
        MigrationSignInCallback callback = new MigrationSignInCallback(this, migrationConfig);
        WebAuthProvider.Builder providerBuilder = WebAuthProvider.login(authConfig).withScheme("https");
        if (migrationConfig.redirectUri != null) {
            providerBuilder.withRedirectUri(migrationConfig.redirectUri);
        }
        // Audience and scope are only set when the config provides them, so the provider's
        // defaults apply otherwise.
        if (migrationConfig.audience != null) {
            providerBuilder.withAudience(migrationConfig.audience);
        }
        if (migrationConfig.scope != null) {
            providerBuilder.withScope(migrationConfig.scope);
        }
        // The extra parameters are attached to the browser request, and the login result reaches
        // MigrationSignInCallback rather than this fragment.
        providerBuilder.withParameters(extraParameters).start(getContext(), callback);
    }

    @Override
    public final void onFetchMigrationConfigFailure(LyricError error) {
        Logger2.log("onFetchMigrationConfigFailure() : " + error.mMessage);
        // No retry is made; a failed config fetch simply closes the fragment.
        close();
    }
}
