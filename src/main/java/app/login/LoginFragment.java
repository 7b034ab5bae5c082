/*
 * Runs the sign-in screen in one of two layouts: a full welcome layout, or a reduced DIY setup
 * layout chosen by the FromDiy argument. onCreateView inflates the chosen layout, wires the
 * listeners kept in fields, and registers for error and reset-password events on the event bus;
 * onDestroyView unregisters them, and onPostData routes each posted object by its type.
 * attemptLogin checks connectivity, then shows a loading dialog with this fragment registered as a
 * listener. The LoadListener callbacks close the login or create-account analytics event, then
 * open the dashboard or account activation, or in DIY mode wait for the location list. onResume
 * and onPause switch contractor mode and start or stop Wi-Fi device polling, which is held in the
 * shared DIY setup state.
 */
package app.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.FieldFocusListener;
import androidx.appcompat.widget.FieldEditorActionListener;

import login.ui.AccountActivationFragment;
import login.ui.EulaSettingsFragment;
import app.editor.ActionDispatcher;
import app.editor.EditorActionDispatcher;
import app.provisioning5.DialogClickListener;
import analytics.events.AccountResult;
import analytics.events.CreateAccountEvent;
import analytics.events.DiyCountrySelectionEvent;
import analytics.events.ErrorEvent;
import analytics.events.ErrorKey;
import analytics.events.ForgotPasswordEvent;
import analytics.events.LoginEvent;
import analytics.events.LoginEventKey;
import analytics.events.ManageUserKey;
import analytics.events.OutcomeValue;
import analytics.events.ResultValue;
import analytics.events.WelcomeScreenEvent;
import app.geofence10.BaseLocationFragment;
import app.geofence9.ScreenEventHandler;
import compat.ColorResources;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.context.AppContext;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.error.PlatformErrorCode;
import events.EventBus;
import app.lyric.util.AppHelper;
import fensadex.LoadListener;
import locations.LocationRepository;
import logging.Logger2;
import app.zallator.MegaGetController;
import app.tormerex.SplitConfirmationFragment;
import app.model.FlagWrapper;
import app.model.LocationCollection;
import app.model.MigrationInfo;
import network.reachability.NetworkStatusListener;
import dialog.DialogParams;
import dial.PermissionUtils;
import prefs.PreferenceManager2;
import app.ui.progress.LogCleanupThread;
import app.ui.progress.ProgressDialogs;
import security.SecurityDialogClickListener;
import app.analytics7.LocationStepKey;
import app.analytics7.LocationStepValue;
import app.analytics7.ThermostatLocationState;
import startup.RemoteLoggerSetupThread;
import app.integration.LocalyticsTracker;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;
import com.honeywell.granite.restclient.base.authentication.RestClientSharedPreferenceManager;
import com.honeywell.granite.services.model.login.PostResetPasswordFailure;
import com.honeywell.granite.services.model.login.PostResetPasswordSuccess;
import com.localytics.androidx.MessageHandler;
import com.localytics.androidx.DataHandler;
import com.localytics.androidx.EventHandler;
import com.solnetro.granite.graniteui.presentation.view.InstallDeviceBroadcastingView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.FutureTask;
import app.auth3.AuthTokens;

public class LoginFragment extends BaseLocationFragment implements LoadListener {

    /** The flag value that this screen's listeners start from. */
    public static final int DEFAULT_FLAG = 0;

    /**
     * View references filled in onCreateView. createAccountButton, cancelButton, logoFrame, the
     * resend views, the contractor labels and installDeviceView are looked up only in the non-DIY
     * layout, so in DIY mode they stay null.
     */
    public LyricButton loginButton;
    public LyricButton createAccountButton;
    public LyricButton resetPasswordButton;
    public LyricButton cancelButton;
    public LyricErrorEditText userNameField;
    public LyricErrorEditText passwordField;
    public LyricButton forgotPasswordButton;
    public FrameLayout logoFrame;
    /**
     * Cleared whenever the logo area gives way to the login form or to the resend view; nothing in
     * this class reads it.
     */
    public boolean logoShown;
    /**
     * Read from the arguments in onCreate. It decides the layout, whether the options menu is
     * shown, whether progress dialogs are dismissed here, and where a finished login goes next.
     */
    public boolean isFromDiy;

    /**
     * Shared credentials manager, used to encrypt and decrypt the login id stored in
     * SharedPrefManager.
     */
    public final EncryptedCredentialsManager restClientAuth = EncryptedCredentialsManager.mSharedInstance;

    public LyricTextView resendPasswordIntro;
    public LyricTextView resendPasswordIntroMsg;
    public LyricTextView resendPasswordCaution;
    public LyricTextView resendMailText;

    /**
     * Decides which analytics event a load error or cancel closes: CREATE_ACCOUNT ends the
     * create-account event, anything else ends the login event. onLoadCancelled sets it back to
     * LOGIN after recording an account creation.
     */
    public LoginAction mode;

    /**
     * Set from the isDeleted argument; when true, onCreateView shows the account-deleted dialog.
     */
    public boolean isAccountDeleted = false;

    /**
     * Set from the IS_LOGIN_POPUP_CLICKED argument. onCreateView opens the login form at once and
     * then clears it, so the form is opened only for that first view creation.
     */
    public boolean isLoginPopupClicked = false;

    public LyricTextView errorText;
    public LyricTextView contractorLabelBackground;
    public LyricTextView contractorLabel;
    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment the system
     * recreates from its arguments reports false.
     */
    public boolean addToBackStack = false;

    public Toolbar toolbar;

    public InstallDeviceBroadcastingView installDeviceView;
    /**
     * True only between a successful startWifiPolling and the matching stopWifiPolling, so the
     * shared manager is stopped once per start.
     */
    public boolean isPollingWifi;
    /**
     * The location-services dialog currently shown, kept so a second onCreate can dismiss it
     * before showing a new one.
     */
    public MessageDialogFragment locationDialog;

    /**
     * Listeners are built once per fragment instance and reused by whichever layout is inflated;
     * each holds this fragment so it can call back into it.
     */
    public final LoginButtonClickListener loginClickListener = new LoginButtonClickListener(this, 0);

    public final LoginButtonClickListener createAccountClickListener = new LoginButtonClickListener(this, 1);

    /**
     * Both launchers are registered in field initializers, which satisfies the rule that
     * registerForActivityResult must be called before the fragment is created.
     */
    public final ActivityResultLauncher<Intent> diyResultLauncher = registerForActivityResult(new StartActivityForResult(), new LoginActivityResultCallback(this,0));

    public final ActivityResultLauncher<Intent> locationResultLauncher = registerForActivityResult(new StartActivityForResult(), new LoginActivityResultCallback(this,1));

    public final LoginActivityResultCallback resultCallback = new LoginActivityResultCallback(this,2);

    public final EditorActionDispatcher editorActionListener = new EditorActionDispatcher(this,2);

    public FieldEditorActionListener userNameEditorActionListener = new FieldEditorActionListener(11, this);

    public final ResetPasswordClickListener forgotPasswordClickListener = new ResetPasswordClickListener(this, 0);

    public final ResetPasswordClickListener resetPasswordClickListener = new ResetPasswordClickListener(this, 1);

    /**
     * Attached to the rosette image only while AppContext reports no connection; the logo listener
     * below is attached in the non-DIY layout regardless.
     */
    public final LoginFragmentTask rosetteTouchListener = new LoginFragmentTask(this,5000,1);

    public final LoginFieldTextWatcher passwordWatcher = new LoginFieldTextWatcher(this,0);

    public final LoginFieldTextWatcher userNameWatcher = new LoginFieldTextWatcher(this,1);

    /**
     * Passed to the Wi-Fi manager in startWifiPolling; set to null in onDestroy, after polling has
     * been stopped in onPause.
     */
    public ScreenEventHandler wifiPollCallback = new ScreenEventHandler(11, this);

    public LoginButtonClickListener cancelClickListener = new LoginButtonClickListener(this,2);

    public final LoginFragmentTask logoTouchListener = new LoginFragmentTask(this,3000, 0);

    @Override
    public final boolean isAddToBackStack() {
        return addToBackStack;
    }

    /**
     * One focus listener is shared by both the user name and password fields in the non-DIY
     * layout.
     */
    public final FieldFocusListener focusChangeListener = new FieldFocusListener(2, this);

    // An empty text counts as valid; otherwise the user name field must hold an e-mail address.
    public static boolean isEmailValid(LoginFragment fragment, String text) {
        if (!text.isEmpty()) {
            // The pattern is run against the user name field's current text; the argument only
            // decides whether the check runs at all.
            if (!Patterns.EMAIL_ADDRESS.matcher(Objects.requireNonNull(fragment.userNameField.getText())).matches()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onLoadFinished() {
        // The customer id is handed to Localytics only when a masked user id is present and the
        // tracker is active; otherwise this step is skipped.
        if (!TextUtils.isEmpty(RestClientConfig.getInstance().mMaskUserID)) {

            LocalyticsTracker localyticsTracker = LocalyticsTracker.INSTANCE;
            String customerId = RestClientConfig.getInstance().mMaskUserID;
            if(localyticsTracker.isActive())
            {
                // Hands the customer id to the Localytics handlers
                String id = String.valueOf(customerId);
                // The same CustomerIdChange is queued to the data, messaging and event handlers,
                // each under its own message code, after the customer value is set.
                com.localytics.androidx.LocalyticsManager localytics = com.localytics.androidx.LocalyticsManager.instance;
                FutureTask task = localytics.getIdentifierTask();
                localytics.setCustomerValue("customer_id", id);
                com.localytics.androidx.CustomerIdChange customerIdUpdate = new com.localytics.androidx.CustomerIdChange(localytics, task, id);
                DataHandler dataHandler = localytics.getDataHandler();
                dataHandler.queueMessage(dataHandler.obtainMessage(303, customerIdUpdate));
                MessageHandler messageHandler = localytics.getMessagingHandler();
                messageHandler.queueMessage(messageHandler.obtainMessage(222, customerIdUpdate));
                EventHandler eventHandler = localytics.getEventHandler();
                eventHandler.queueMessage(eventHandler.obtainMessage(502, customerIdUpdate));
            }

        }
        // The stored login id is kept encrypted. A differing value starts the log cleanup and
        // remote logger threads, then stores the new one. For example, a stored value that
        // decrypts to 4 against a new value of 5 starts both threads and saves 5 encrypted; equal
        // values do nothing. With no stored value, the new one is saved without starting threads.
        String newLoginId = String.valueOf(MigrationInfo.INSTANCE.version);
        String userLoginID = SharedPrefManager.getInstance().getString("SharedPrefManager.userLoginId", null);
        String curLoginID;
        if (userLoginID != null) {
            curLoginID = restClientAuth.getDecryptedData(userLoginID);
        }
        else {
            curLoginID = null;
        }
        AppContext appContext = AppContext.INSTANCE;
        if(curLoginID != null) {
            if(!newLoginId.equals(curLoginID)) {
                new LogCleanupThread(1).start();
                new RemoteLoggerSetupThread(true, appContext.connected).start();
                SharedPrefManager.getInstance().saveString("SharedPrefManager.userLoginId", restClientAuth.getEncryptedData(newLoginId));
            }
        }
        else {
            SharedPrefManager.getInstance().saveString("SharedPrefManager.userLoginId", restClientAuth.getEncryptedData(newLoginId));
        }
        LoginEvent loginEvent = LoginEvent.getInstance();
        // The end state must be set before recordDurationAndSend so the finished event carries it.
        loginEvent.tags.put(LoginEventKey.ENDSTATE, ResultValue.SUCCESS.toString());
        loginEvent.recordDurationAndSend();
        // Outside DIY the activity is finished in every case; the dashboard is started as a new
        // cleared task only when the app is in the foreground.
        if(!isFromDiy)
        {
            if (appContext.inForeground) {
                Logger2.v("launchDashboardActivityFromLoginFragment launched as app in FG");
                Intent dashboardActivity = new Intent(appContext.getContext(), DashBoardActivity.class);
                dashboardActivity.putExtra("FromLogin", true);
                dashboardActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appContext.getContext().startActivity(dashboardActivity);
            } else {
                Logger2.v("launchDashboardActivityFromLoginFragment Not launched as app in BG");
            }
            finishActivity();
        }
        else
        {
            // In DIY mode the fragment stays open and waits for a LocationCollection. onPostData
            // receives it and then unregisters; onDestroy also unregisters it in DIY mode.
            LocationRepository.INSTANCE.fetchLocationList();
            EventBus.EventBus.register(LocationCollection.class, this);
            ThermostatLocationState.getInstance().tags.put(LocationStepKey.PreviousStep, LocationStepValue.ConfigureISU.toString());
        }
    }

    @Override
    public final void onLoadError(LyricError error) {
        String tag = "IDAAS";
        Logger2.d(tag, error.mMessage);
        // Restores the buttons that onLoadCancelled hid when the progress dialog was shown.
        loginButton.setVisibility(View.VISIBLE);
        if (createAccountButton != null) {
            createAccountButton.setVisibility(View.VISIBLE);
        }
        ProgressDialogs.dismiss();
        // The session is cleared on every load error, before the error code is examined.
        AuthTokens.clearSession();
        if(mode == LoginAction.CREATE_ACCOUNT) {
            CreateAccountEvent createAccountEvent = CreateAccountEvent.getInstance();
            createAccountEvent.endCreateAccount(AccountResult.FAILED.toString());
        }
        else {
            LoginEvent loginEvent = LoginEvent.getInstance();
            String endstate = error.mMessage;
            loginEvent.tags.put(LoginEventKey.ENDSTATE, endstate);
            loginEvent.recordDurationAndSend();
            ErrorEvent.getInstance().recordError(error.mMessage,ErrorKey.Login);
        }

        // Error codes are compared case-insensitively. An invalid-time error posts a FlagWrapper
        // holding false; an unknown exception shows a server error dialog that cannot be
        // cancelled; any other code only gets the analytics and restored buttons above.
        if (PlatformErrorCode.ERROR_IDAAS_INVALID_TIME.getCode().equalsIgnoreCase(error.mCode)) {
            FlagWrapper flagWrapper = new FlagWrapper(false);
            EventBus.EventBus.post(flagWrapper);

        } else if (PlatformErrorCode.ERROR_IDAAS_UNKNOWN_EXCEPTION.getCode().equalsIgnoreCase(error.mCode)) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.server_error_title);
            dialogParams.message = getString(R.string.server_error_msg);
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
            messageDialog.setCancelable(false);
            messageDialog.dialogListener = new DialogButtonListener(this, messageDialog, 5);
            messageDialog.show(requireActivity().getSupportFragmentManager(), "SHOW_ERROR_DIALOG", true);
        }
    }

    @Override
    public final void onLoadCancelled() {
        // In create-account mode the account is recorded as created, the app-wide flag is set, and
        // the mode returns to LOGIN so a later error is counted against the login event.
        if(mode == LoginAction.CREATE_ACCOUNT) {
            CreateAccountEvent createAccountEvent = CreateAccountEvent.getInstance();
            createAccountEvent.endCreateAccount(AccountResult.ACCOUNT_CREATED.toString());
            AppContext appContext = AppContext.INSTANCE;
            appContext.accountCreated = true;
            mode = LoginAction.LOGIN;
        }
        // Hides the login and create-account buttons while the login progress dialog is shown;
        // onLoadError makes them visible again.
        loginButton.setVisibility(View.GONE);
        if (createAccountButton != null) {
            createAccountButton.setVisibility(View.GONE);
        }
        // The progress dialog needs an attached activity, so it is skipped when the fragment has
        // already left it.
        if (getActivity() != null && isAdded()) {
            String progressLogin = requireActivity().getString(R.string.progress_login);
            ProgressDialogs.show(getContext(), progressLogin, true);
        }
    }

    @Override
    public final void onLoadStarted() {
        // Opens account activation in the detail pane, passing the trimmed e-mail and password and
        // the DIY flag.
        final BaseActivity baseActivity = (BaseActivity) requireActivity();
        boolean fromDiy = this.isFromDiy;
        String emailId = Objects.requireNonNull(userNameField.getText()).toString().trim();
        String password = Objects.requireNonNull(passwordField.getText()).toString().trim();
        baseActivity.updateDetailPane(AccountActivationFragment.newInstance(emailId, fromDiy, password));
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true while the resend-password view is visible or when this instance is a
        // SplitConfirmationFragment, and false otherwise.
        return (resendPasswordIntro != null && resendPasswordIntro.getVisibility()==View.VISIBLE)||
                (((Object) this) instanceof SplitConfirmationFragment);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location-services prompt is shown only when the user has not chosen to skip it and
        // location services are off.
        if(!((PreferenceManager2.getInstance().storage).getBoolean("PreferenceManager.isSkiplocationpopup")) && !PermissionUtils.isLocationServiceEnabled()){
            DialogParams dialogParams = new DialogParams();
            String message = getString(R.string.location_services_unavailable_dialog_message);
            dialogParams.message = message;
            DialogButton dialogButton = new DialogButton(getString(R.string.location_services_dialog_positive_button),getString(R.string.skip_text),null);
            dialogParams.buttons = dialogButton;
            // Any earlier location dialog is dismissed first, so at most one stays on screen.
            MessageDialogFragment dialogFragment = locationDialog;
            if(dialogFragment != null) {
                dialogFragment.dismiss();
            }
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            locationDialog = newInstance;
            ActionDispatcher actionDispatcher = new ActionDispatcher(6, this);
            newInstance.dialogListener = actionDispatcher;
            locationDialog.setCancelable(false);
            locationDialog.show(requireActivity().getSupportFragmentManager(),"checkLocationServiceEnable",true);
        }

        // Arguments are read after the location check. Without arguments, all three flags keep
        // their defaults, which are false.
        if (getArguments() != null) {
            final Bundle arguments = this.getArguments();
            isFromDiy = arguments.getBoolean("DiyActivity.FromDiy", false);
            isAccountDeleted = arguments.getBoolean("isDeleted",false);
            isLoginPopupClicked = arguments.getBoolean("IS_LOGIN_POPUP_CLICKED",false);
      }
        // The options menu, which holds the cancel action, is enabled only for DIY mode.
        setHasOptionsMenu(isFromDiy);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The cancel action view gets the same cancel listener that the non-DIY layout's cancel
        // button uses.
        if (isFromDiy) {
            inflater.inflate(R.menu.fragment_diy_menu, menu);
            MenuItem cancelMenu = menu.findItem(R.id.fragment_diy_cancel);
            View actionView = cancelMenu.getActionView();
            actionView.setOnClickListener(cancelClickListener);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger2.d("LoginFragment", "onCreateView() Start");

        // Starts the timers for the welcome, login and country-selection events; attemptLogin
        // restarts them on each login attempt.
        WelcomeScreenEvent.getInstance().markTimestamp();
        LoginEvent.getInstance().markTimestamp();
        DiyCountrySelectionEvent.getInstance().markTimestamp();

        requireActivity().getWindow().setStatusBarColor(ColorResources.getColor(AppContext.INSTANCE.getContext(),R.color.primary_button_normal_color));
        final View view;
        // The DIY layout has no create-account, cancel, logo frame, resend or contractor views, so
        // only the login, reset and forgot-password controls and the toolbar are wired.
        if (isFromDiy) {
            view = inflater.inflate(R.layout.fragment_login_diy, container, false);
            loginButton = view.findViewById(R.id.fragment_login_login_button);
            resetPasswordButton = view.findViewById(R.id.fragment_login_reset_password);
            userNameField = view.findViewById(R.id.fragment_login_user_name);
            passwordField = view.findViewById(R.id.fragment_login_password);
            errorText = view.findViewById(R.id.fragment_login_error_textview);
            forgotPasswordButton = view.findViewById(R.id.fragment_login_forgot_pass_layout);

            loginButton.setOnClickListener(loginClickListener);

            passwordField.setOnEditorActionListener(editorActionListener);
            passwordField.setImeActionLabel(getString(R.string.login_fragment_login_ime_action), R.id.action_login);

            forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);

            resetPasswordButton.setOnClickListener(resetPasswordClickListener);

            toolbar = view.findViewById(R.id.login_toolbar);
            // The device name view in the shared toolbar layout is hidden and the title is set to
            // the login title.
            View toolbarDeviceName = toolbar.findViewById(R.id.toolbar_device_name);
            toolbarDeviceName.setVisibility(View.GONE);

            ((BaseActivity) requireActivity()).setSupportActionBar(toolbar);

            if (toolbar != null) {
                final LyricTextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(R.string.login_fragment_login_title);
            }
            // Must run after errorText and both fields are found, because it writes to all three.
            resetErrorState();
        } else {
            view = inflater.inflate(R.layout.fragment_login, container, false);

            final ImageView rossetteView = view.findViewById(R.id.login_rosette_new);
            final AppContext appContext = AppContext.INSTANCE;
            // The rosette touch listener is attached only while disconnected; when connected, any
            // listener is explicitly removed.
            if(appContext.connected) {
                rossetteView.setOnTouchListener(null);
            } else {
                rossetteView.setOnTouchListener(rosetteTouchListener);
            }

            final ImageView liyricLogoView = view.findViewById(R.id.fragment_login_logo);
            liyricLogoView.setOnTouchListener(logoTouchListener);

            logoFrame = view.findViewById(R.id.frame_logo);

            loginButton = view.findViewById(R.id.fragment_login_login_button);
            loginButton.setOnClickListener(loginClickListener);

            createAccountButton = view.findViewById(R.id.fragment_login_create_account);
            createAccountButton.setOnClickListener(createAccountClickListener);

            resetPasswordButton = view.findViewById(R.id.fragment_login_reset_password);
            resetPasswordButton.setOnClickListener(resetPasswordClickListener);

            cancelButton = view.findViewById(R.id.fragment_login_cancel);
            cancelButton.setOnClickListener(cancelClickListener);

            userNameField = view.findViewById(R.id.fragment_login_user_name);
            userNameField.setOnEditorActionListener(userNameEditorActionListener);
            passwordField = view.findViewById(R.id.fragment_login_password);
            passwordField.setOnEditorActionListener(editorActionListener);
            passwordField.setImeActionLabel(getString(R.string.login_fragment_login_ime_action), R.id.action_login);

            userNameField.addTextChangedListener(userNameWatcher);
            passwordField.addTextChangedListener(passwordWatcher);

            passwordField.setOnFocusChangeListener(focusChangeListener);
            userNameField.setOnFocusChangeListener(focusChangeListener);

            forgotPasswordButton = view.findViewById(R.id.fragment_login_forgot_pass_layout);
            forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);


            errorText = view.findViewById(R.id.fragment_login_error_textview);
            resendPasswordIntro = view.findViewById(R.id.resend_password_intro);
            resendPasswordIntroMsg = view.findViewById(R.id.resend_password_intro_msg);
            resendPasswordCaution = view.findViewById(R.id.resend_password_caution);
            resendMailText = view.findViewById(R.id.resend_mail_text);

            contractorLabelBackground = view.findViewById(R.id.fragment_login_contractor_label_background);
            contractorLabel = view.findViewById(R.id.fragment_login_contractor_label);

            installDeviceView = view.findViewById(R.id.fragment_login_install_now);

            resetErrorState();

            // Clears the stored country code both in SharedPrefManager and in the REST client
            // preferences each time the non-DIY view is built.
            SharedPrefManager.getInstance().preferences.edit().putString("SharedPrefManager.CountryCode", "").apply();
            RestClientSharedPreferenceManager.getInstance().setUserCountryCodeEmpty();
            // With accessibility on, controls get readable labels; otherwise they get automation
            // identifiers, and the error text is labelled only in that branch.
            if(Preconditions.isAccessibilityEnabled(getActivity())){
                loginButton.setContentDescription(getString(R.string.login_fragment_login_button));
                createAccountButton.setContentDescription(getString(R.string.login_fragment_create_account));
                resetPasswordButton.setContentDescription(getString(R.string.login_fragment_reset));
                cancelButton.setContentDescription(getString(R.string.fragment_one_touch_activation_dialog_cancel));
                userNameField.setContentDescription(getString(R.string.login_fragment_user_name_hint));
                passwordField.setContentDescription(getString(R.string.login_fragment_password_hint));
                forgotPasswordButton.setContentDescription(getString(R.string.login_fragment_forgot_password));
            }
            else {
                loginButton.setContentDescription(getString(R.string.automation_login_login_button));
                createAccountButton.setContentDescription(getString(R.string.automation_login_create_account_button));
                resetPasswordButton.setContentDescription(getString(R.string.automation_login_forgot_password_button));
                cancelButton.setContentDescription(getString(R.string.automation_create_account_cancel_button));
                userNameField.setContentDescription(getString(R.string.login_fragment_user_name_hint));
                passwordField.setContentDescription(getString(R.string.login_fragment_password_hint));
                forgotPasswordButton.setContentDescription(getString(R.string.automation_login_forgot_password_button));
                errorText.setContentDescription(getString(R.string.automation_login_error_text));
            }

        }

        // The account-deleted notice is a platform AlertDialog that cannot be cancelled and is
        // answered through a DialogClickListener.
        if (isAccountDeleted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DeleteAccountDialog);
            builder.setMessage(getString(R.string.account_delete_message))
                    .setPositiveButton(R.string.dialog_ok_button,
                            new DialogClickListener(3,this))
                    .setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        // showLoginForm uses logoFrame, the resend views and createAccountButton, which exist only
        // in the non-DIY layout.
        if (isLoginPopupClicked) {
            showLoginForm();
            isLoginPopupClicked = false;
        }

        // A stored PIN failure count of 10 or more resets the count to 0 and shows a logout dialog
        // that cannot be cancelled; 9 or fewer shows nothing.
        if ((PreferenceManager2.getInstance().storage).getInt(0, "PreferenceManager.userPinFailureCount") > 9) {
            PreferenceManager2.getInstance().setUserPinFailureCount(0);
            Context context = requireContext();
            MessageDialogFragment messagesDialog = MessageDialogFragment.newInstance(new DialogParams(context
                    .getResources()
                    .getString(R.string.dialog_title_pin_attempt_fail_logout),
                    context.getResources()
                            .getString(R.string.logout_message),
                    new DialogButton(context.getResources()
                            .getString(R.string.global_alert_button_ok), null, null)));
            messagesDialog.setCancelable(false);
            messagesDialog.dialogListener = new SecurityDialogClickListener(messagesDialog,0);
            messagesDialog.show(requireActivity().getSupportFragmentManager(), "LOGOUT_DIALOG", true);
        }

        // These three registrations deliver to onPostData and are undone in onDestroyView, so they
        // last as long as the view does.
        EventBus.EventBus.register(LyricError.class, this);
        EventBus.EventBus.register(PostResetPasswordSuccess.class, this);
        EventBus.EventBus.register(PostResetPasswordFailure.class, this);
        Logger2.d("LoginFragment", "onCreateView(); End");
        return view;
    }

    @Override
    public final void onPostData(Object data) {
        // The progress dialog is closed here only outside DIY mode; in DIY mode it stays up until
        // the location list arrives.
        if(!isFromDiy){
            ProgressDialogs.dismiss();
        }
        if (data instanceof PostResetPasswordSuccess) {
            String tag = "LoginFragment";
            Logger2.i(tag, "Callback -> reset password success");
            ForgotPasswordEvent forgotPasswordEvent = ForgotPasswordEvent.getInstance();
            forgotPasswordEvent.recordOutcome(true);

            // Outside DIY mode the first success switches to the resend view. A success while that
            // view is already visible was a send-again, which gets only a confirmation dialog. The
            // DIY layout has no resend view, so there only the dialog is shown.
            if(isFromDiy || resendPasswordIntro.getVisibility()==View.VISIBLE){

                DialogParams dialogParams = new DialogParams();
                dialogParams.title = getString(R.string.resend_dialog_title);
                dialogParams.message = getString(R.string.resend_dialog_msg);
                dialogParams.buttons = new DialogButton(getString(R.string.btn_close),null,null);
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
                messageDialog.setCancelable(false);
                messageDialog.dialogListener = new DialogButtonListener(this,messageDialog,2);
                messageDialog.show(requireActivity().getSupportFragmentManager(),"SHOW_RESEND_EMAIL",true);

            }else {
                logoShown = false;
                logoFrame.setVisibility(View.GONE);
                resendPasswordIntro.setVisibility(View.VISIBLE);
                resendPasswordIntroMsg.setVisibility(View.VISIBLE);
                resendPasswordCaution.setVisibility(View.VISIBLE);
                resendMailText.setVisibility(View.VISIBLE);
                resendMailText.setText(Objects.requireNonNull(userNameField.getText()).toString());
                userNameField.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                resetPasswordButton.setText(getString(R.string.activation_fragment_send_again));
                loginButton.setVisibility(View.VISIBLE);
                loginButton.setEnabled(true);
            }
        } else if (data instanceof LocationCollection && isFromDiy) {
            String s = "LoginFragment";
            Logger2.d(s, "Callback -> received location list");
            ProgressDialogs.dismiss();
            MegaGetController.stop();
            EventBus.EventBus.unregister(LocationCollection.class, this);
            requireActivity().setResult(Activity.RESULT_OK);
            finishActivity();

        } else if (data instanceof PostResetPasswordFailure) {
            String tag = "LoginFragment";
            Logger2.d(tag, "Callback -> received reset password failure");
            ForgotPasswordEvent forgotPasswordEvent = ForgotPasswordEvent.getInstance();
            forgotPasswordEvent.recordOutcome(false);

            DialogParams dialogParams = new DialogParams();
            dialogParams.message = getString(R.string.reset_password_error);
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
            messageDialog.setCancelable(false);
            messageDialog.dialogListener = new DialogButtonListener(this, messageDialog, 3);
            messageDialog.show(requireActivity().getSupportFragmentManager(), "SHOW_NO_INTERNET_DIALOG", true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the LocationCollection registration made in onLoadFinished, which happens only in
        // DIY mode.
        if (isFromDiy) {
            EventBus.EventBus.unregister(LocationCollection.class, this);
        }
        // Drops the listeners that are not final, so none of them is reused after destruction.
        wifiPollCallback = null;
        cancelClickListener = null;
        userNameEditorActionListener = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView.
        EventBus.EventBus.unregister(LyricError.class, this);
        EventBus.EventBus.unregister(PostResetPasswordSuccess.class, this);
        EventBus.EventBus.unregister(PostResetPasswordFailure.class, this);
        if(!isFromDiy)
            ProgressDialogs.dismiss();
    }

    @Override
    public final void onListLoaded(final ArrayList locationList) {
        if(!isFromDiy){
            ProgressDialogs.dismiss();
        }

        // Opens the EULA settings screen in the detail pane with a copy of the loaded location
        // list.
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        final ArrayList arrayList = new ArrayList<>(locationList);
        baseActivity.updateDetailPane(EulaSettingsFragment.newInstance(arrayList, true));
    }

    @Override
    public final void onPause() {
        // Polling is stopped on every pause; onResume restarts it only through
        // disableContractorMode.
        stopWifiPolling();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Outside DIY mode the stored contractor flag is reapplied on each resume, which also
        // decides whether Wi-Fi polling runs.
        if (!isFromDiy) {
            if(!SharedPrefManager.getInstance().isContractorMode()) {
                disableContractorMode();
            } else {
                enableContractorMode();
            }
        }
        LocalyticsTracker.INSTANCE.trackEvent("Login");
        super.onResume();
    }

    public final void stopWifiPolling() {
        // The install view is hidden on every call. The shared manager is stopped only when this
        // fragment started it, so a repeated call only hides the view.
        if (installDeviceView != null) {
            installDeviceView.setVisibility(View.GONE);
        }
        if (!isFromDiy) {
            final WifiReachabilityManager wifiManager = DiySetupState.mSharedInstance.mWifiNetworkLogic;
            // The manager lives in DiySetupState and may be absent when polling was never started.
            if (wifiManager != null && isPollingWifi){
                wifiManager.stopPollingDevices(AppContext.INSTANCE.getContext());
                isPollingWifi = false;
            }
        }
    }

    public final void startWifiPolling() {
        if (!isFromDiy) {
            // Polling starts only outside DIY mode and only with fine location permission; without
            // the permission nothing happens and isPollingWifi stays false.
            if(PermissionUtils.hasPermission(
                    this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                final DiySetupState diySharedState = DiySetupState.mSharedInstance;
                // The shared manager is created on first use and reused afterwards.
                if (diySharedState.mWifiNetworkLogic == null) {
                    diySharedState.mWifiNetworkLogic = new WifiReachabilityManager();
                }
                WifiReachabilityManager wifiManager = diySharedState.mWifiNetworkLogic;
                wifiManager.startPollingDevices(AppContext.INSTANCE.getContext(), wifiPollCallback);
                isPollingWifi = true;
            }
        }
    }

    /**
     * Clears contractor mode in the app helper, in preferences and in the analytics tags, and
     * hides the blinking label.
     */
    public final void disableContractorMode() {
        AppHelper.enableContractor = false;
        SharedPrefManager.getInstance().setContractorMode(false);
        setContractorMode(false);
        contractorLabelBackground.setVisibility(View.GONE);
        contractorLabel.setVisibility(View.GONE);
        contractorLabel.clearAnimation();
        // Polling runs only while the login fields are hidden, that is, on the welcome state; once
        // the form is shown, polling is stopped.
        if(!areFieldsVisible())
        {
            startWifiPolling();
        }else {
            stopWifiPolling();
        }
    }

    /**
     * Turning contractor mode on always stops Wi-Fi polling and starts the endless blink animation
     * on the label.
     */
    public final void enableContractorMode() {
        AppHelper.enableContractor = true;
        SharedPrefManager.getInstance().setContractorMode(true);
        contractorLabelBackground.setVisibility(View.VISIBLE);
        contractorLabel.setVisibility(View.VISIBLE);
        contractorLabel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.blink_infinite));
        stopWifiPolling();
        setContractorMode(true);

    }

    public final void attemptLogin() {
        NetworkStatusListener networkStatusListener = NetworkStatusListener.INSTANCE;
        // Without Wi-Fi internet, only a dialog is shown and no login is started.
        if (!NetworkStatusListener.isWifiInternetConnected())  {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = getString(R.string.dialog_no_internet_connection);
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
            messageDialog.setCancelable(false);
            messageDialog.dialogListener = new DialogButtonListener(this, messageDialog, 4);
            messageDialog.show(requireActivity().getSupportFragmentManager(), "SHOW_NO_INTERNET_DIALOG", true);
        } else {
            // The event timers are restarted, so each attempt is timed from this point.
            WelcomeScreenEvent.getInstance().markTimestamp();
            LoginEvent.getInstance().markTimestamp();
            DiyCountrySelectionEvent.getInstance().markTimestamp();
            Preconditions.hideKeyboard(getActivity());
            resetErrorState();
            // This fragment is registered with ProgressDialogs as a LoadListener before the
            // loading dialog is shown.
            ProgressDialogs.registerListener(this);
            ProgressDialogs.show(getContext(), getString(R.string.loading), true);
        }
    }

    public final boolean areFieldsVisible() {
        // True only when both fields are visible; the DIY layout never hides them here.
        return userNameField.getVisibility() == View.VISIBLE &&
                passwordField.getVisibility() == View.VISIBLE;
    }

    public final void showContractorModeDialog() {
        // The dialog offered depends on the stored mode: exit when contractor mode is on, enter
        // when it is off. Each dialog has its own listener code.
        if (SharedPrefManager.getInstance().isContractorMode()) {
            DialogParams dialogParams = new DialogParams();

            dialogParams.title = getString(R.string.dialog_exit_contractor_mode_title);
            dialogParams.message = getString(R.string.dialog_exit_contractor_mode_message);
            dialogParams.buttons = new DialogButton(getString(R.string.
                    dialog_contractor_mode_confirm_button),
                    getString(R.string.dialog_contractor_mode_cancel_button), null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
            messageDialog.setCancelable(false);
            messageDialog.dialogListener = new DialogButtonListener(this, messageDialog, 1);
            messageDialog.show(requireActivity().getSupportFragmentManager(),
                    "SHOW_END_CONTRACTOR_MODE", true);

        } else {
            DialogParams dialogParams = new DialogParams();

            dialogParams.title = getString(R.string.dialog_enter_contractor_mode_title);
            dialogParams.message = getString(R.string.dialog_enter_contractor_mode_message);
            dialogParams.buttons = new DialogButton(getString(R.string.dialog_contractor_mode_confirm_button), getString(R.string.dialog_contractor_mode_cancel_button), null);
            MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(dialogParams);
            messageDialog.setCancelable(false);
            messageDialog.dialogListener = new DialogButtonListener(this, messageDialog, 0);
            messageDialog.show(requireActivity().getSupportFragmentManager(), "SHOW_CONTRACTOR_MODE", true);

        }
    }

    /**
     * Hides the error text and paints both fields with a white tint and no error highlight; the
     * views must already be inflated.
     */
    public final void resetErrorState() {
        errorText.setVisibility(View.GONE);
        userNameField.setHighlightError(false);
        passwordField.setHighlightError(false);
        userNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(requireActivity(), R.color.white)));
        passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(requireActivity(), R.color.white)));

    }

    public static void setContractorMode(boolean isContractor) {
        // Writes the same YES or NO value to the contractor tag of both the forgot-password and
        // login events.
        ForgotPasswordEvent forgotPasswordEvent = ForgotPasswordEvent.getInstance();
        if (isContractor) {
            forgotPasswordEvent.tags.put(ManageUserKey.CONTRACTOR_MODE,
                    OutcomeValue.YES.toString());
        } else {
            forgotPasswordEvent.tags.put(ManageUserKey.CONTRACTOR_MODE,
                    OutcomeValue.NO.toString());
        }

        LoginEvent loginEvent = LoginEvent.getInstance();
        if (isContractor) {
            loginEvent.tags.put(LoginEventKey.CONTRACTOR_MODE,
                    OutcomeValue.YES.toString());
        } else {
            loginEvent.tags.put(LoginEventKey.CONTRACTOR_MODE,
                    OutcomeValue.NO.toString());
        }
    }

    public static LoginFragment newInstance(boolean fromDiy, boolean addToBackStack, boolean isDeleted, boolean isLoginPopupClicked) {
        // The three flags go into the arguments bundle and onCreate reads them back, while
        // addToBackStack is set directly on the instance.
        final LoginFragment fragment = new LoginFragment();
        fragment.addToBackStack = addToBackStack;
        final Bundle args = new Bundle();
        args.putBoolean("DiyActivity.FromDiy", fromDiy);
        args.putBoolean("isDeleted", isDeleted);
        args.putBoolean("IS_LOGIN_POPUP_CLICKED", isLoginPopupClicked);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Switches from the welcome state to the form: shows the fields, forgot-password and cancel,
     * hides reset, the resend views and create-account, and empties the user name.
     */
    public final void showLoginForm() {
        logoShown = false;
        logoFrame.setVisibility(View.VISIBLE);
        userNameField.setText("");
        userNameField.setVisibility(View.VISIBLE);
        passwordField.setVisibility(View.VISIBLE);
        forgotPasswordButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        userNameField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        loginButton.setVisibility(View.VISIBLE);
        resetPasswordButton.setVisibility(View.GONE);
        resendPasswordIntro.setVisibility(View.GONE);
        resendPasswordIntroMsg.setVisibility(View.GONE);
        resendPasswordCaution.setVisibility(View.GONE);
        resendMailText.setVisibility(View.GONE);
        cancelButton.setText(getString(R.string.fragment_one_touch_activation_dialog_cancel));
        // When the fragment is not added, the login button keeps its current enabled state.
        if(isAdded()) {
            if (isFromDiy) {
                loginButton.setEnabled(true);
            } else {
                // The user name was just emptied, so the e-mail check always fails here. The
                // button is therefore disabled exactly when the password is also empty; a leftover
                // password leaves it as it was.
                if (!Patterns.EMAIL_ADDRESS.matcher(Objects.requireNonNull(userNameField.getText())).matches() &&
                        Objects.requireNonNull(passwordField.getText()).toString().isEmpty()) {
                    loginButton.setEnabled(false);
                    userNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(requireActivity(), R.color.white)));
                    passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(requireActivity(), R.color.white)));
                }
            }
        }
        // Hiding create-account and stopping polling keeps the form state apart from the welcome
        // state, where disableContractorMode would poll.
        createAccountButton.setVisibility(View.GONE);
        stopWifiPolling();
        // Focus and the keyboard go to the user name field last, after all visibility changes.
        userNameField.requestFocus();
        Preconditions.showKeyboard(getActivity(),userNameField);
    }
}
