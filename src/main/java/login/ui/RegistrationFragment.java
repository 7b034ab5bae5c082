/*
 * Shows the account creation form and receives the results of the requests it starts. onCreateView
 * binds the views, attaches the click listeners, text watchers and opt-in dispatcher, and lists
 * every error TextView so showErrors can hide them all before showing a chosen subset. A valid
 * submit stores the entered values in public fields and requests the EULA; onIndexedError sends
 * the registration with those values, onSuccess moves to account activation, and onError3 shows
 * either an already-registered message or a generic error dialog. The fromDiy flag, read from the
 * arguments in onCreate, turns on the login button, the cancel menu and fromDiy-specific back and
 * analytics handling.
 */
package login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import dialog.DialogParams;
import analytics.events.DiyCreateAccountEvent;
import analytics.events.DiyCreateAccountKey;
import analytics.events.ErrorEvent;
import analytics.events.ErrorKey;
import analytics.events.FlowScreen;
import app.geofence10.BaseLocationFragment;
import app.eula2.EulaCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import colors.ColorResolver;
import app.context.AppContext;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import fensadex.ErrorListener;
import logging.Logger2;
import app.ui.progress.ProgressDialogs;
import app.callbacks4.IndexedErrorCallback;
import app.tormerex.SplitConfirmationFragment;
import support.Preconditions;
import app.util.fan.CommonUtils;
import app.fenratia.DispatchingTextWatcher;
import app.widget.CheckedChangeDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The public fields are read and written directly by RegistrationClickListener, so renaming or
 * retyping one needs a matching change there.
 */
public class RegistrationFragment extends BaseLocationFragment implements ErrorListener, IndexedErrorCallback {
    public static final int DEFAULT_FLAGS = 0;
    public TextView eulaText;
    public TextView genericErrorText;
    public TextView firstNameErrorText;
    public TextView lastNameErrorText;
    public TextView emailErrorText;
    public TextView emailRegisteredText;
    public TextView passwordMatchErrorText;
    public TextView passwordFormatErrorText;
    /**
     * Every error TextView, filled in onCreateView; showErrors hides only the views listed here,
     * so a new error view must be added to be cleared.
     */
    public ArrayList errorViews;
    /**
     * Set from the "DiyActivity.FromDiy" argument in onCreate, default false, and passed on to
     * LoginFragment and AccountActivationFragment.
     */
    public boolean fromDiy;
    /**
     * These five are copied from the form only when validation passes and stay null until then;
     * onIndexedError sends all five and onSuccess forwards email and password.
     */
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String passwordVerify;
    public LyricSwitch optInSwitch;
    public LinearLayout marketingOptInLayout;
    public LyricTextView privacyDisclaimerView;
    public ScrollView scrollView;
    public LyricErrorEditText firstNameField;
    public LyricErrorEditText lastNameField;
    public LyricErrorEditText emailField;
    public LyricErrorEditText passwordField;
    public LyricErrorEditText passwordRepeatField;
    public Button countryButton;
    public Button loginButton;
    public Button createAccountButton;
    public TextView privacyText;
    /**
     * Sent as the opt-in value in createUserRegistration; it starts true and this class never
     * assigns it.
     */
    public boolean optInChecked = true;
    /**
     * Codes 0 to 5 pick the branch in RegistrationClickListener.onClick: country, EULA, privacy,
     * login, create account and cancel.
     */
    public final RegistrationClickListener countryClickListener = new RegistrationClickListener(this, 0);
    public final RegistrationClickListener eulaClickListener = new RegistrationClickListener(this, 1);
    public final RegistrationClickListener privacyClickListener = new RegistrationClickListener(this, 2);
    public final RegistrationClickListener loginClickListener = new RegistrationClickListener(this, 3);
    public final RegistrationClickListener createAccountClickListener = new RegistrationClickListener(this, 4);
    public final RegistrationClickListener cancelClickListener = new RegistrationClickListener(this, 5);
    public final CheckedChangeDispatcher optInChangeListener = new CheckedChangeDispatcher(6, this);

    @Override
    public final boolean isAddToBackStack() {
        return true;
    }

    @Override
    public final void onError(LyricError lyricError) {
        // Only logs and dismisses the progress dialog, so the form stays filled for another
        // attempt.
        Logger2.logError("Registration Error : Unable to send the create request to server as EULA ID is -1.");
        ProgressDialogs.dismiss();
    }

    @Override
    public final void onError3(LyricError lyricError) {
        ProgressDialogs.dismiss();
        // The code is compared case-insensitively with "AccountCreationErrors"; a null code takes
        // the generic dialog branch.
        String str = lyricError.mCode;
        if (str == null || !"AccountCreationErrors".equalsIgnoreCase(str)) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.error);
            dialogParams.message = getString(R.string.fragment_change_password_error_validation);
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            newInstance.setCancelable(false);
            newInstance.dialogListener = new DialogButtonListener(this, newInstance, 0);
            newInstance.show(getActivity().getSupportFragmentManager(), "SHOW_ERROR_DIALOG", true);
            ErrorEvent.getInstance().recordError(lyricError.mMessage, ErrorKey.CreateAccount);
        } else {
            // Already-registered case: shows only the email-registered message, marks the email
            // field, and opens a dialog with login and cancel buttons handled by
            // DialogButtonListener code 1, while the generic dialog uses code 0.
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.emailRegisteredText);
            this.emailField.setHighlightError(true);
            showErrors(arrayList);
            ErrorEvent.getInstance().recordError(this.emailRegisteredText.getText().toString(), ErrorKey.CreateAccount);
            DialogParams dialogParams2 = new DialogParams();
            dialogParams2.message = getString(R.string.account_exists_error_msg);
            dialogParams2.buttons = new DialogButton(getString(R.string.login_fragment_login_button), getString(R.string.cancel_txt), null);
            MessageDialogFragment newInstance2 = MessageDialogFragment.newInstance(dialogParams2);
            newInstance2.setCancelable(false);
            newInstance2.dialogListener = new DialogButtonListener(this, newInstance2, 1);
            newInstance2.show(getActivity().getSupportFragmentManager(), "SHOW_NO_INTERNET_DIALOG", true);
        }
        // Runs after either branch, closing the analytics event with end state AccountCreated and
        // the duration since the timestamp taken in onCreateView.
        DiyCreateAccountEvent diyCreateAccountEvent = DiyCreateAccountEvent.getInstance();
        diyCreateAccountEvent.updateDuration();
        diyCreateAccountEvent.tags.put(DiyCreateAccountKey.EndState, FlowScreen.AccountCreated.toString());
        diyCreateAccountEvent.tagEvent();
    }

    @Override
    public final boolean onBackPressed() {
        Preconditions.hideKeyboard(getActivity());
        // Outside the fromDiy flow the result is only whether this object is a
        // SplitConfirmationFragment; inside it, the activity gets RESULT_OK, is finished, and true
        // is returned.
        if (!this.fromDiy) {
            return (Object) this instanceof SplitConfirmationFragment;
        }
        Activity activity = getActivity();
        getActivity();
        activity.setResult(Activity.RESULT_OK);
        finishActivity();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs before onCreateView, so fromDiy is settled before the views and menu
        // depend on it; missing arguments leave it false.
        if (getArguments() != null) {
            this.fromDiy = getArguments().getBoolean("DiyActivity.FromDiy", false);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The cancel menu exists only in the fromDiy flow; its action view is wired to code 5,
        // whose branch finishes the activity.
        if (this.fromDiy) {
            menuInflater.inflate(R.menu.fragment_diy_menu, menu);
            menu.findItem(R.id.fragment_diy_cancel).getActionView().setOnClickListener(this.cancelClickListener);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_registration, viewGroup, false);
        // Starts the timing that updateDuration measures later in the login click and in onError3.
        DiyCreateAccountEvent.getInstance().markTimestamp();
        getActivity().getWindow().setStatusBarColor(ColorResolver.getColor(AppContext.instance.getContext(), R.color.black));
        this.scrollView = (ScrollView) inflate.findViewById(R.id.scroll_bar);
        this.firstNameField = (LyricErrorEditText) inflate.findViewById(R.id.fragment_register_firstname);
        this.lastNameField = (LyricErrorEditText) inflate.findViewById(R.id.fragment_register_lastname);
        this.emailField = (LyricErrorEditText) inflate.findViewById(R.id.fragment_register_email);
        this.passwordField = (LyricErrorEditText) inflate.findViewById(R.id.fragment_register_password);
        this.passwordRepeatField = (LyricErrorEditText) inflate.findViewById(R.id.fragment_register_password_repeat);
        this.countryButton = (Button) inflate.findViewById(R.id.fragment_register_country);
        this.privacyText = (TextView) inflate.findViewById(R.id.fragment_register_privacy);
        this.eulaText = (TextView) inflate.findViewById(R.id.fragment_register_eula);
        Button button = (Button) inflate.findViewById(R.id.fragment_register_login_button);
        this.loginButton = button;
        // The login button is made visible only for fromDiy; otherwise it keeps its layout
        // visibility.
        if (this.fromDiy) {
            button.setVisibility(View.VISIBLE);
        }
        this.createAccountButton = (Button) inflate.findViewById(R.id.fragment_register_create_account_button);
        this.genericErrorText = (TextView) inflate.findViewById(R.id.fragment_register_generic_error);
        this.firstNameErrorText = (TextView) inflate.findViewById(R.id.fragment_register_firstname_error);
        this.lastNameErrorText = (TextView) inflate.findViewById(R.id.fragment_register_lastname_error);
        this.emailErrorText = (TextView) inflate.findViewById(R.id.fragment_register_email_error);
        this.emailRegisteredText = (TextView) inflate.findViewById(R.id.fragment_register_email_already_registered);
        this.passwordMatchErrorText = (TextView) inflate.findViewById(R.id.fragment_register_password_match_error);
        this.passwordFormatErrorText = (TextView) inflate.findViewById(R.id.fragment_register_password_format_error);
        this.optInSwitch = (LyricSwitch) inflate.findViewById(R.id.fragment_current_optin_optout_switch);
        this.marketingOptInLayout = (LinearLayout) inflate.findViewById(R.id.marketing_optin_optout);
        this.privacyDisclaimerView = (LyricTextView) inflate.findViewById(R.id.privacy_disclaimer_view);
        ((LyricTextView) inflate.findViewById(R.id.password_desc)).setText(getResources().getText(R.string.fragment_register_password_detail_text_new));
        // With accessibility on, each button and password field gets a readable description;
        // otherwise both buttons get the same automation description string.
        if (Preconditions.isAccessibilityEnabled(getContext())) {
            this.createAccountButton.setContentDescription(getString(R.string.fragment_register_button_create));
            this.loginButton.setContentDescription(getString(R.string.login_fragment_login_button));
            this.passwordField.setContentDescription(getString(R.string.fragment_register_password_hint));
            this.passwordRepeatField.setContentDescription(getString(R.string.fragment_register_retype_password_hint));
        } else {
            this.createAccountButton.setContentDescription(getString(R.string.automation_login_create_account_button));
            this.loginButton.setContentDescription(getString(R.string.automation_login_create_account_button));
        }
        // Name fields share watcher code 3 and password fields share code 4; each watcher also
        // holds the field it watches.
        DispatchingTextWatcher dispatchingTextWatcher = new DispatchingTextWatcher(this, 3, this.firstNameField);
        this.firstNameField.addTextChangedListener(dispatchingTextWatcher);
        DispatchingTextWatcher dispatchingTextWatcher2 = new DispatchingTextWatcher(this, 3, this.lastNameField);
        this.lastNameField.addTextChangedListener(dispatchingTextWatcher2);
        DispatchingTextWatcher dispatchingTextWatcher3 = new DispatchingTextWatcher(this, 4, this.passwordField);
        this.passwordField.addTextChangedListener(dispatchingTextWatcher3);
        DispatchingTextWatcher dispatchingTextWatcher4 = new DispatchingTextWatcher(this, 4, this.passwordRepeatField);
        this.passwordRepeatField.addTextChangedListener(dispatchingTextWatcher4);
        this.passwordRepeatField.setImeActionLabel(getString(R.string.fragment_register_create_ime_action), R.id.action_create);
        this.countryButton.setOnClickListener(this.countryClickListener);
        this.privacyText.setOnClickListener(this.privacyClickListener);
        this.eulaText.setOnClickListener(this.eulaClickListener);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.createAccountButton.setOnClickListener(this.createAccountClickListener);
        this.optInSwitch.setOnCheckedChangeListener(this.optInChangeListener);
        // All seven error views, including genericErrorText and emailRegisteredText, which the
        // submit validation never adds to its own list.
        ArrayList arrayList = new ArrayList();
        this.errorViews = arrayList;
        arrayList.add(this.genericErrorText);
        this.errorViews.add(this.firstNameErrorText);
        this.errorViews.add(this.lastNameErrorText);
        this.errorViews.add(this.emailErrorText);
        this.errorViews.add(this.emailRegisteredText);
        this.errorViews.add(this.passwordMatchErrorText);
        this.errorViews.add(this.passwordFormatErrorText);
        Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.create_account_toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title and hidden device name are set only when the layout supplies the toolbar.
        if (toolbar != null) {
            toolbar.findViewById(R.id.toolbar_device_name).setVisibility(View.GONE);
            ((LyricTextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.fragment_register_title);
        }
        // Required for onCreateOptionsMenu to be called, so the cancel menu appears only in the
        // fromDiy flow.
        if (this.fromDiy) {
            setHasOptionsMenu(true);
        }
        DiyCreateAccountEvent diyCreateAccountEvent = DiyCreateAccountEvent.getInstance();
        boolean z = this.fromDiy;
        // Previous step is tagged only for fromDiy; the contractor-mode tag below is set every
        // time the view is created.
        if (z) {
            diyCreateAccountEvent.tags.put(DiyCreateAccountKey.PreviousStep, FlowScreen.ConfigureISU.toString());
        }
        DiyCreateAccountEvent diyCreateAccountEvent2 = DiyCreateAccountEvent.getInstance();
        boolean contractorMode = SharedPrefManager.getInstance().isContractorMode();
        diyCreateAccountEvent2.tags.put(DiyCreateAccountKey.ContractorMode, String.valueOf(contractorMode));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from country selection refreshes the country label
        // and the opt-in row.
        Preconditions.setActionBarTitle(getActivity(), getString(R.string.fragment_register_title));
        // The country is named in the locale's own language, e.g. Locale.GERMANY gives
        // "Deutschland".
        this.countryButton.setText(SharedPrefManager.getInstance().getLocale().getDisplayCountry(SharedPrefManager.getInstance().getLocale()));
        // The marketing opt-in row is shown only for countries that CommonUtils.isOptInCountry
        // accepts, and hidden for all others.
        if (CommonUtils.isOptInCountry(getContext(), SharedPrefManager.getInstance().getLocale().getCountry())) {
            this.marketingOptInLayout.setVisibility(View.VISIBLE);
        } else {
            this.marketingOptInLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSuccess() {
        // Passes fromDiy, email and password to AccountActivationFragment as arguments; the values
        // come from the fields stored at submit, not from the views.
        ProgressDialogs.dismiss();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        boolean z = this.fromDiy;
        String str = this.email;
        String str2 = this.password;
        AccountActivationFragment accountActivationFragment = new AccountActivationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("DiyActivity.FromDiy", z);
        bundle.putString("EXTRA_ACCOUNT_EMAIL", str);
        bundle.putString("EXTRA_ACCOUNT_PASS", str2);
        accountActivationFragment.setArguments(bundle);
        baseActivity.updateDetailPane(accountActivationFragment);
    }

    @Override
    public final void onWarning(LyricError lyricError) {
    }

    @Override
    public final void onFatalError(LyricError lyricError) {
    }

    /**
     * Scrolls to the top, hides each view in errorViews, then shows each view in the given list;
     * an empty list only clears. A view shown here that is missing from errorViews is never hidden
     * by later calls.
     */
    public final void showErrors(ArrayList arrayList) {
        this.scrollView.smoothScrollTo(0, 0);
        Iterator it = this.errorViews.iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setVisibility(View.GONE);
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((TextView) it2.next()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onIndexedError(int i, String str) {
        // Sends the registration with the values stored at submit, passing the int it receives as
        // the argument after the verify password; the country code comes from
        // Logger2.getCountryCode on the stored locale.
        String str2 = this.firstName;
        String str3 = this.lastName;
        String str4 = this.email;
        String str5 = this.password;
        String str6 = this.passwordVerify;
        String countryCode = Logger2.getCountryCode(SharedPrefManager.getInstance().getLocale());
        boolean z = this.optInChecked;
        EulaCallback eulaCallback = new EulaCallback();
        GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
        // The fragment implements ErrorListener and is set as the callback's listener; the REST
        // client's network context is set to the application context just before the call.
        eulaCallback.listener = this;
        RestClientConfig.getInstance().mNetworkContext = AppContext.instance.getContext();
        graniteRestFacade.createUserRegistration(str2, str3, str4, str5, str6, i, countryCode, z, eulaCallback);
    }
}
