/*
 * Hosts the sign-in and account creation screens, choosing the first detail pane from the launch
 * intent and routing back and up navigation. The DIY flag sends it straight to registration and
 * makes back and up finish with RESULT_CANCELED. Without that flag, the LoginLaunch extra selects
 * sign-in, license acceptance or account activation. The three flags read in onCreate are shared
 * with the other methods, and each creation resets the stored rating and notification prompt
 * state.
 */
package com.honeywell.granite.graniteui.presentation.activity.login;

import app.ui.progress.ProgressDialogs;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.model.ActivityType;
import app.model.LocationManager2;
import app.analytics6.TaggedEvent;
import app.errors.ErrorException;
import app.errors.ErrorType;
import app.login.LoginFragment;
import login.ui.RegistrationFragment;
import analytics.events.DiyCreateAccountEvent;
import analytics.events.DiyCreateAccountKey;
import analytics.events.FlowScreen;
import login.ui.AccountActivationFragment;
import login.ui.EulaSettingsFragment;
import login.ui.WelcomeFragment;
import ui.navigation.PaneListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;

import colors.ColorResolver;

import logging.Logger2;

public class LoginActivity extends BaseActivity implements PaneListener {
    /**
     * Read from the intent in onCreate; decides whether to start at registration and whether back
     * and up finish the activity.
     */
    public boolean fromDiy = false;
    /**
     * Only passed on to LoginFragment.newInstance.
     */
    public boolean deleted = false;
    public boolean loginPopupClicked = false;

    @Override
    public final void onFragmentFinish() {

        // Only the welcome screen advances, to registration, after recording WelcomeScreen as the
        // previous step on the shared create-account event.
        if (getCurrentDetailFragment() instanceof WelcomeFragment) {

            TaggedEvent event = DiyCreateAccountEvent.getInstance();
            event.tags.put(DiyCreateAccountKey.PreviousStep, FlowScreen.WelcomeScreen.toString());

            boolean fromDiy = this.fromDiy;
            Bundle args = new Bundle();
            args.putBoolean("DiyActivity.FromDiy", fromDiy);
            RegistrationFragment fragment = new RegistrationFragment();
            fragment.setArguments(args);
            updateDetailPane(fragment);
        }
    }

    @Override
    public final void doPositiveClick()
    {
        if(fromDiy)
        {
            // In DIY mode the cancelled result is set before the base handling runs.
            setResult(RESULT_CANCELED);
        }

        super.doPositiveClick();
    }

    @Override
    public final Toolbar getToolbar() {
        // This screen provides no toolbar to the base activity.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // An ErrorException from the base setup is caught so creation continues; only
        // ModelsCleared is logged.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException workflowException) {
            if (workflowException.reason == ErrorType.ModelsCleared)
                Logger2.warn("LoginActivity", "Models got cleared");
        }

        Logger2.info("LoginActivity", "onCreate(); Start");

        // Marks this screen as current; onResume sets it again each time the screen returns to the
        // foreground.
        LocationManager2.INSTANCE.currentActivity = ActivityType.LoginActivity;

        Window window = this.getWindow();
        window.setStatusBarColor(ColorResolver.resolve(this, R.color.medium_blue));

        fromDiy = getIntent().getBooleanExtra("DiyActivity.FromDiy", false);
        deleted = getIntent().getBooleanExtra("isDeleted", false);
        loginPopupClicked = getIntent().getBooleanExtra("IS_LOGIN_POPUP_CLICKED", false);

        if (fromDiy) {
            boolean fromDiy = this.fromDiy;
            Bundle args = new Bundle();
            args.putBoolean("DiyActivity.FromDiy", fromDiy);
            RegistrationFragment fragment = new RegistrationFragment();
            fragment.setArguments(args);
            updateDetailPane(fragment);

        } else {
            // A missing extra defaults to 0, the sign-in pane; a value other than 0, 1 or 2 sets
            // no pane.
            int loginLaunchCase = getIntent().getIntExtra("LoginLaunch", 0);

            switch (loginLaunchCase) {
                case 0:
                    // fromDiy is always false in this branch.
                    LoginFragment loginFragment = LoginFragment.newInstance(fromDiy, false, deleted, loginPopupClicked);
                    updateDetailPane(loginFragment);
                    // With a stored session the launcher signs in again without the sign-in page.
                    if (RestClientConfig.getInstance().canLogin()) {
                        ProgressDialogs.silentLogin(loginFragment);
                    }
                    break;

                case 1:
                    // Shows the license list from the EulaList extra.
                    updateDetailPane(EulaSettingsFragment.newInstance(getIntent().getStringArrayListExtra("EulaList"), true));
                    break;

                case 2:
                    // Activation reuses the username and password held in RestClientConfig.
                    updateDetailPane(AccountActivationFragment.newInstance(RestClientConfig.getInstance().mUserName, false, RestClientConfig.getInstance().mPassword));
                    break;
            }
        }

        // Runs on every creation, including recreation: clears the rated flag and zeroes both
        // prompt intervals.
        SharedPrefManager.getInstance().putBoolean(Boolean.FALSE, "SharedPrefManager.userRated");

        SharedPrefManager.getInstance().setRateAppPromptInterval(0L);

        SharedPrefManager.getInstance().setNotificationPromptInterval(0L);

        Logger2.info("LoginActivity", "onCreate(); End");
    }

    @Override
    public final void onResume(){
        super.onResume();
        LocationManager2 casLocationManager = LocationManager2.INSTANCE;
        casLocationManager.currentActivity = ActivityType.LoginActivity;
    }

    @Override
    public final void onModelCleared() {

    }

    @Override
    public final void onBackPressed() {
        // Back on registration or activation leaves the flow; registration first records its
        // duration and a BackButton end state.
        if (getCurrentDetailFragment() instanceof RegistrationFragment || getCurrentDetailFragment() instanceof AccountActivationFragment) {
            if (getCurrentDetailFragment() instanceof RegistrationFragment) {

                DiyCreateAccountEvent event = DiyCreateAccountEvent.getInstance();
                event.updateDuration();
                event.tags.put(DiyCreateAccountKey.EndState, FlowScreen.BackButton.toString());
                event.tagEvent();
            }

            if (fromDiy) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // pop every entry off the back stack
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, returning to the
                // pane set in onCreate.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Up acts like back outside DIY mode and cancels the activity in DIY mode.
        if (item.getItemId() == android.R.id.home) {

            if (!fromDiy) {
                onBackPressed();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

        }

        // The base handler still runs for every item, including home.
        return super.onOptionsItemSelected(item);
    }
}
