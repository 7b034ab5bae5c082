/*
 * Shows the screen that follows the start of a forced account migration, with a button and a
 * description that both depend on whether the package named in getSolnetroLaunchIntent is
 * installed. onCreateView inflates the layout, hides the action bar's up and home controls, sets
 * the button text and shows a loading dialog. It then asks HomeApiFacade for the migration user
 * details through a ProLogic whose delegate is this fragment. The user-id callbacks close that
 * dialog and fill descriptionView, which onCreateView must have set before either callback runs.
 */
package app.migration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.Objects;

import app.api.HomeApiFacade;
import app.context.AppContext;
import app.geofence10.BaseLocationFragment;
import logging.Logger2;
import migrationapi.MigrationCallbacks;
import migrationapi.MigrationConfig;
import pro.ProLogic;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.ClickHandler;

public class AppMigrationInitiatedFragment extends BaseLocationFragment implements MigrationCallbacks {
    public static final int initialCode = 0;
    public LyricTextView descriptionView;

    public AppMigrationInitiatedFragment() {
    }

    /**
     * Returns null when no installed app matches the package name; every caller re-checks it, so
     * the button and description text follow the install state at the moment of each call.
     */
    public static Intent getSolnetroLaunchIntent() {
        return AppContext.instance.getContext().getPackageManager().getLaunchIntentForPackage("com.solnetro.firstalert");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_app_force_migration_initiated, container, false);

        ((BaseActivity)requireActivity()).updateActionBar(null, null);
        // requireNonNull throws if the hosting activity has no support action bar instead of
        // silently skipping the call.
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        Objects.requireNonNull(((BaseActivity)requireActivity()).getSupportActionBar()).setHomeButtonEnabled(false);

        setHasOptionsMenu(true);

        LyricButton button = view.findViewById(R.id.button_open_app);
        descriptionView = view.findViewById(R.id.migration_initiated_desc);

        // A null intent selects the download label, otherwise the open label; the same test later
        // picks the matching description string.
        if (getSolnetroLaunchIntent() == null) {
            button.setText(R.string.account_force_migration_initiated_download);
        } else {
            button.setText(R.string.account_force_migration_initiated_open);
        }

        view.<LyricButton>findViewById(R.id.button_open_app).setOnClickListener(new ClickHandler(6, this));

        String message = getString(R.string.loading);
        // The dialog is only dismissed by the two user-id callbacks; the config callbacks below
        // are empty and leave it showing.
        ProgressDialogs.show(getContext(), message, true);

        ProLogic logic = new ProLogic(0);
        Logger2.logWithTag("AppMigrationLogic", "getMigrationConfig");
        // The delegate is set before the request starts so that the response comes back through
        // this fragment's MigrationCallbacks methods.
        logic.delegate = this;
        new HomeApiFacade().getMigrationUserDetails(logic);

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
        // Returning true consumes the back press, so this screen cannot be left with the back
        // button.
        return true;
    }


    @Override
    public final void showInitiatedPane() {

    }

    @Override
    public final void onTokenUpdateFailure(LyricError error) {

    }

    @Override
    public final void onFetchUserResideIdSuccess(@Nullable String userId) {
        ProgressDialogs.dismiss();

        // Null and empty ids both become "Unknown"; for example "abc123" stays as it is, while ""
        // is shown as "Unknown".
        userId = userId == null || userId.isEmpty() ? "Unknown" : userId;

        if (getSolnetroLaunchIntent() == null) {
            descriptionView.setText(getString(R.string.account_force_migration_initiated_desc_2, userId));
        } else {
            descriptionView.setText(getString(R.string.account_force_migration_initiated_desc_1, userId));
        }
    }

    @Override
    public final void onFetchUserResideIdFailure(LyricError error) {
        Logger2.log("onFetchUserResideIdFailure() : " + error.mMessage);
        ProgressDialogs.dismiss();

        // The failure path fills in the same two strings with "Unknown", so the description is
        // always filled even when the lookup fails.
        if (getSolnetroLaunchIntent() == null) {
            descriptionView.setText(getString(R.string.account_force_migration_initiated_desc_2, "Unknown"));
        } else {
            descriptionView.setText(getString(R.string.account_force_migration_initiated_desc_1, "Unknown"));
        }
    }

    @Override
    public final void onFetchMigrationConfigSuccess(MigrationConfig migrationConfig) {

    }

    @Override
    public final void onFetchMigrationConfigFailure(LyricError error) {

    }
}
