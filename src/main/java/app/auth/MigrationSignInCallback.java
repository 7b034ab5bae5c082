package app.auth;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;

import app.migration.SolnetroLoginFragment;
import logging.Logger2;
import migration.MigrationApiClient;
import migrationapi.MigrationConfig;
import pro.ProLogic;

/**
 * Result of the browser sign-in of the account migration. On success the access token of the new
 * account is posted to the migration service, whose answer goes back to the fragment
 * (showInitiatedPane or onTokenUpdateFailure); a failed or cancelled sign-in closes the screen.
 */
public final class MigrationSignInCallback implements Callback<Credentials, AuthenticationException> {
    public final SolnetroLoginFragment fragment;
    public final MigrationConfig config;

    public MigrationSignInCallback(SolnetroLoginFragment fragment, MigrationConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onSuccess(Credentials credentials) {
        Logger2.log("SolnetroLoginFragment", "Sign-in done for " + config.domain + ", posting the migration token");
        ProLogic logic = new ProLogic(0);
        logic.delegate = fragment;
        new MigrationApiClient().postUserData(logic, credentials.getAccessToken());
    }

    @Override
    public void onFailure(AuthenticationException error) {
        Logger2.logError("SolnetroLoginFragment", "Sign-in failed: " + error.getCode() + " " + error.getDescription());
        fragment.close();
    }
}
