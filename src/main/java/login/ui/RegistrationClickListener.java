/*
 * Handles each clickable control on the registration screen, with the int given at construction
 * choosing the branch in onClick: 0 opens country selection, 1 and 2 open the EULA or privacy
 * page, 3 switches to login, 4 validates and submits the form, and any other value cancels a
 * fromDiy flow. Each listener only reads and writes public fields of the RegistrationFragment it
 * was built for, so that fragment's views must be bound before a click arrives. The submit branch
 * checks every field, shows the failures through showErrors, stores the accepted values on the
 * fragment and starts a EULA request whose callback gets the fragment as its view.
 */
package login.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.ValidationPatterns;
import com.honeywell.granite.graniteui.presentation.activity.login.LoginActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import dialog.DialogParams;
import analytics.events.DiyCountrySelectionEvent;
import analytics.events.DiyCountrySelectionKey;
import analytics.events.DiyCreateAccountEvent;
import analytics.events.DiyCreateAccountKey;
import analytics.events.DiyScreenName;
import analytics.events.FlowScreen;
import app.eula2.EulaCallback;
import colors.ColorResolver;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.settings2.PrivacyPolicyFragment;
import app.login.LoginFragment;
import ui.navigation.PaneListener;
import network.reachability.NetworkStatusListener;
import app.ui.progress.ProgressDialogs;
import support.Preconditions;

import java.util.ArrayList;
import java.util.Locale;

/**
 * RegistrationFragment creates one instance per control with codes 0 to 5, and neither field is
 * reassigned after construction.
 */
public final class RegistrationClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick; any value other than 0 to 4 falls to the default cancel branch.
     */
    public final int action;
    /**
     * Source of the form views, flags and result fields; its getActivity() is cast to
     * PaneListener, BaseActivity or LoginActivity depending on the branch, so the hosting activity
     * must be of the type that branch casts to.
     */
    public final RegistrationFragment fragment;

    public RegistrationClickListener(RegistrationFragment registrationFragment, int i) {
        this.action = i;
        this.fragment = registrationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        RegistrationFragment registrationFragment = this.fragment;
        switch (i) {
            // Country selection records create-account as the previous step in the country
            // analytics event, then replaces the pane with a welcome fragment built with three
            // false flags.
            case 0:
                DiyCountrySelectionEvent diyCountrySelectionEvent = DiyCountrySelectionEvent.getInstance();
                diyCountrySelectionEvent.tags.put(DiyCountrySelectionKey.PreviousStep, DiyScreenName.CreateAccount.toString());
                diyCountrySelectionEvent.recordSessionState(false);
                ((PaneListener) registrationFragment.getActivity()).onFragmentSelected(WelcomeFragment.newInstance(false, false, false));
                return;
            // The EULA and privacy branches differ only in the string stored under the "EULA" key,
            // "EULA" here and "PRIVACY" below; both mark the privacy statement as viewed in the
            // create-account analytics.
            case 1: {
                DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.PrivacyStatementViewed, String.valueOf(true));
                BaseActivity baseActivity = (BaseActivity) registrationFragment.getActivity();
                Locale locale = SharedPrefManager.getInstance().getLocale();
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("country", locale);
                bundle.putString("EULA", "EULA");
                privacyPolicyFragment.setArguments(bundle);
                baseActivity.updateDetailPane(privacyPolicyFragment);
                return;
            }
            case 2: {
                DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.PrivacyStatementViewed, String.valueOf(true));
                BaseActivity baseActivity = (BaseActivity) registrationFragment.getActivity();
                Locale locale = SharedPrefManager.getInstance().getLocale();
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("country", locale);
                bundle.putString("EULA", "PRIVACY");
                privacyPolicyFragment.setArguments(bundle);
                baseActivity.updateDetailPane(privacyPolicyFragment);
                return;
            }
            // Login closes the create-account analytics event with Login as its end state and a
            // duration measured from the timestamp taken in onCreateView, then shows the login
            // fragment with the fragment's fromDiy flag.
            case 3:
                DiyCreateAccountEvent diyCreateAccountEvent = DiyCreateAccountEvent.getInstance();
                diyCreateAccountEvent.updateDuration();
                diyCreateAccountEvent.tags.put(DiyCreateAccountKey.EndState, FlowScreen.Login.toString());
                diyCreateAccountEvent.tagEvent();
                ((LoginActivity) registrationFragment.getActivity()).updateDetailPane(LoginFragment.newInstance(registrationFragment.fromDiy, true, false, false));
                return;
            case 4:
                // Names and email are trimmed, but passwords are read exactly as typed, so leading
                // or trailing spaces count toward password length and matching.
                Preconditions.hideKeyboard(registrationFragment.getActivity());
                String trim = registrationFragment.firstNameField.getText().toString().trim();
                String trim2 = registrationFragment.emailField.getText().toString().trim();
                String trim3 = registrationFragment.lastNameField.getText().toString().trim();
                String obj = registrationFragment.passwordField.getText().toString();
                String obj2 = registrationFragment.passwordRepeatField.getText().toString();
                // Every field is first reset to no highlight and a gray tint, so marks from an
                // earlier attempt vanish once the field is corrected.
                registrationFragment.firstNameField.setHighlightError(false);
                registrationFragment.lastNameField.setHighlightError(false);
                registrationFragment.emailField.setHighlightError(false);
                registrationFragment.passwordField.setHighlightError(false);
                registrationFragment.passwordRepeatField.setHighlightError(false);
                registrationFragment.firstNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.dkgray)));
                registrationFragment.lastNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.dkgray)));
                registrationFragment.emailField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.dkgray)));
                registrationFragment.passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.dkgray)));
                registrationFragment.passwordRepeatField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.dkgray)));
                // Collects the error TextViews to show; whether it ends up empty decides whether
                // the request is sent.
                ArrayList arrayList = new ArrayList();
                boolean z = true;
                // An empty or all-space first name adds its error and takes focus; only this field
                // requests focus, the others are just marked red.
                if (trim != null ? TextUtils.isEmpty(trim.trim()) : true) {
                    arrayList.add(registrationFragment.firstNameErrorText);
                    registrationFragment.firstNameField.setHighlightError(true);
                    registrationFragment.firstNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    registrationFragment.firstNameField.requestFocus();
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.FirstNameEntered, String.valueOf(false));
                } else {
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.FirstNameEntered, String.valueOf(true));
                }
                if (trim3 != null ? TextUtils.isEmpty(trim3.trim()) : true) {
                    arrayList.add(registrationFragment.lastNameErrorText);
                    registrationFragment.lastNameField.setHighlightError(true);
                    registrationFragment.lastNameField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.LastNameEntered, String.valueOf(false));
                } else {
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.LastNameEntered, String.valueOf(true));
                }
                // Email format is judged entirely by ValidationPatterns.isValidEmail on the
                // trimmed text, and analytics records only whether it passed.
                if (!ValidationPatterns.isValidEmail(trim2)) {
                    arrayList.add(registrationFragment.emailErrorText);
                    registrationFragment.emailField.setHighlightError(true);
                    registrationFragment.emailField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.EmailEntered, String.valueOf(false));
                } else {
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.EmailEntered, String.valueOf(true));
                }
                // Length gate: fewer than 8 characters fails at once, e.g. "Ab1!" with length 4,
                // and the complexity rules in the else branch are then skipped.
                if (TextUtils.isEmpty(obj) || obj.length() < 8) {
                    z = false;
                }
                if (!z) {
                    arrayList.add(registrationFragment.passwordFormatErrorText);
                    registrationFragment.passwordRepeatField.setHighlightError(true);
                    registrationFragment.passwordField.setHighlightError(true);
                    registrationFragment.passwordRepeatField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    registrationFragment.passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.PasswordEntered, String.valueOf(false));
                } else {
                    // Any space fails; otherwise a password that is not purely alphanumeric fails
                    // when unsafeCharPattern matches it, and else earns one point when
                    // specialCharPattern matches.
                    if (TextUtils.isEmpty(obj) || obj.contains(" ")) {
                        z = false;
                    } else {
                        int specialCount = 0;
                        if (!ValidationPatterns.alphanumericPattern.matcher(obj).matches()) {
                            if (ValidationPatterns.unsafeCharPattern.matcher(obj).matches()) {
                                z = false;
                            } else {
                                specialCount = ValidationPatterns.specialCharPattern.matcher(obj).matches() ? 1 : 0;
                            }
                        }
                        // Case points come from comparing with the lower and upper case forms in
                        // the default locale: "Abcdefgh" differs from both forms and scores 2, so
                        // with no digit or special point it fails; "Abcdefg1" scores 3 when
                        // digitPattern matches it and passes.
                        if (z) {
                            // at least three of: digit, special character, upper case, lower case
                            int criteria = (ValidationPatterns.digitPattern.matcher(obj).matches() ? 1 : 0) + specialCount
                                    + (!obj.equals(obj.toLowerCase(Locale.getDefault())) ? 1 : 0)
                                    + (!obj.equals(obj.toUpperCase(Locale.getDefault())) ? 1 : 0);
                            z = criteria == 3 || criteria == 4;
                        }
                    }
                    // Both failure paths add the same passwordFormatErrorText, so one message
                    // shows whether length or complexity failed.
                    if (!z) {
                        arrayList.add(registrationFragment.passwordFormatErrorText);
                        registrationFragment.passwordRepeatField.setHighlightError(true);
                        registrationFragment.passwordField.setHighlightError(true);
                        registrationFragment.passwordRepeatField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                        registrationFragment.passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                        DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.PasswordEntered, String.valueOf(false));
                    } else {
                        DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.PasswordEntered, String.valueOf(true));
                    }
                }
                // A mismatch adds its own message but removes it again when the format message is
                // already listed, so at most one password message shows while both fields still
                // turn red; e.g. "short" against "shorter" shows only the format error.
                if (!obj.equals(obj2)) {
                    arrayList.add(registrationFragment.passwordMatchErrorText);
                    if (arrayList.contains(registrationFragment.passwordFormatErrorText)) {
                        arrayList.remove(registrationFragment.passwordMatchErrorText);
                    }
                    registrationFragment.passwordRepeatField.setHighlightError(true);
                    registrationFragment.passwordField.setHighlightError(true);
                    registrationFragment.passwordRepeatField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    registrationFragment.passwordField.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(registrationFragment.getActivity(), R.color.red)));
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.VerifyPasswordEntered, String.valueOf(false));
                } else {
                    DiyCreateAccountEvent.getInstance().tags.put(DiyCreateAccountKey.VerifyPasswordEntered, String.valueOf(true));
                }
                // Called even with an empty list, which hides every error view left over from a
                // prior attempt.
                registrationFragment.showErrors(arrayList);
                // Connectivity is checked only after validation, so errors are already shown; when
                // isWifiInternetConnected returns false the dialog appears and nothing is sent,
                // even for a valid form.
                if (!NetworkStatusListener.isWifiInternetConnected()) {
                    DialogParams dialogParams = new DialogParams();
                    dialogParams.message = registrationFragment.getString(R.string.dialog_no_internet_connection);
                    dialogParams.buttons = new DialogButton(registrationFragment.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
                    newInstance.setCancelable(false);
                    newInstance.dialogListener = new DialogButtonListener(registrationFragment, newInstance, 2);
                    newInstance.show(registrationFragment.getActivity().getSupportFragmentManager(), "SHOW_NO_INTERNET_DIALOG", true);
                    return;
                } else if (arrayList.size() <= 0) {
                    String string = registrationFragment.getString(R.string.progress_please_wait);
                    ProgressDialogs.show(registrationFragment.getContext(), string, true);
                    registrationFragment.email = trim2;
                    registrationFragment.password = obj;
                    registrationFragment.firstName = trim;
                    registrationFragment.lastName = trim3;
                    registrationFragment.passwordVerify = obj2;
                    // The country code is saved from the current locale first, e.g. a locale of
                    // en_US stores US.
                    SharedPrefManager.getInstance().setCountryCode(SharedPrefManager.getInstance().getLocale().getCountry());
                    Locale locale = SharedPrefManager.getInstance().getLocale();
                    EulaCallback eulaCallback = new EulaCallback();
                    GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                    eulaCallback.view = registrationFragment;
                    // Locale.toString() joins with an underscore, so en_US is sent as the tag
                    // en-US.
                    graniteRestFacade.getEULA(locale.toString().replace("_", "-"), eulaCallback);
                    return;
                } else {
                    return;
                }
            // Cancel, code 5, acts only when fromDiy is set: it finishes the activity and sets
            // result 0, which is Activity.RESULT_CANCELED, after calling finishActivity.
            default:
                if (registrationFragment.fromDiy) {
                    registrationFragment.finishActivity();
                    registrationFragment.getActivity().setResult(0);
                }
                return;
        }
    }
}
