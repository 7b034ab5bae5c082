/*
 * Handles two switches on the account settings screen, chosen by mode: 0 is the biometric unlock
 * switch and any other value is the passcode switch. Each branch logs the change and builds the
 * MFA option list passed to MyAccountSettingsFragment.updateSwitchState. It then either shows a
 * dialog or starts the security PIN screen with a request code for that case. The biometric branch
 * acts on every change, while the passcode branch acts only when the switch is pressed.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.CalendarDate;

import alerts.AlertsDataSource;
import analytics.events.CreatePinEvent;
import analytics.events.DisableTouchIdEvent;
import analytics.events.PinActionValue;
import analytics2.MfaDisplayedEvent;
import analytics2.ReminderValue;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.event.rebate.CommonResponse;
import app.support.AppUtils;
import dialog.DialogParams;
import diy2.DialogClickListener;
import logging.Logger2;
import app.camera.settings4.DialogButtonHandler;
import security.SecurityDialogClickListener;
import security.SecurityPinUtils;
import app.lyric.LyricHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import prefs.PreferenceManager2;

/**
 * A listener for settings switches.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch: 0 for the biometric switch, every other value for the passcode switch.
     */
    public final int mode;
    public final MyAccountSettingsFragment fragment;

    public SettingsSwitchListener(MyAccountSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                final MyAccountSettingsFragment fragment = this.fragment;
                // If touchIdSwitch is null, "null" is appended to the log message.
                final var message = (new StringBuilder("mTouchIdSwitch ")).append(
                        fragment.touchIdSwitch != null ? fragment.touchIdSwitch.isChecked() : null);
                Logger2.log("MyAccountSettingsFragment", message.toString());
                ArrayList optionsList;
                // Switching on reports both the app passcode and biometric options; switching off
                // reports the current options from MfaDisplayedEvent.getMfaOptions.
                if (isChecked) {
                    optionsList = new ArrayList();
                    optionsList.add(ReminderValue.APP_PASSCODE.toString());
                    optionsList.add(ReminderValue.BIOMETRIC.toString());
                } else {
                    optionsList = MfaDisplayedEvent.getMfaOptions();
                }
                if (isChecked) {
                    Logger2.log("MyAccountSettingsFragment", "mTouchIdSwitch ON");
                    // Switching on has three outcomes: biometrics enrolled shows the confirmation
                    // dialog; hardware present but nothing enrolled shows a dialog offering the OS
                    // settings; no hardware only logs. In each case updateSwitchState still runs
                    // afterwards with isChecked true.
                    if (AppUtils.isBiometricAvailable()) {
                        Logger2.log("MyAccountSettingsFragment", "Device Support Fingerprint Hardware");
                        if (AppUtils.isBiometricEnrolled()) {
                            Logger2.log("MyAccountSettingsFragment", "Device has Enrolled fingerprints");
                            Logger2.log("MyAccountSettingsFragment", "Fingerprint hasEnrolledFingerprints so showing confirmation dialog");
                            showFingerprintConfirm(fragment);
                        } else {
                            Logger2.log("MyAccountSettingsFragment", "Fingerprint is not Enrolled so showing dialog which takes to " + "OS settings for fingerprint Setup.");
                            // Fingerprint not enrolled: offer a dialog leading to the OS fingerprint settings.
                            var dialogParams = new DialogParams(
                                    fragment.getResources().getString(R.string.biometric_failure_error_message_max_limit),
                                    fragment.getResources()
                                            .getString(R.string.biometric_disabled_dialog_message),
                                    new DialogButton(
                                            fragment.getResources().getString(R.string.dialog_biometric_settings),
                                            fragment.getResources().getString(R.string.str_cancel),
                                            null
                                    )
                            );
                            // It cannot be cancelled, so the user must pick a button;
                            // DialogClickListener, given 17 and the fragment, handles that choice.
                            var dialog = MessageDialogFragment.newInstance(dialogParams);
                            dialog.setCancelable(false);
                            dialog.dialogListener = new DialogClickListener(dialog, 17, fragment);
                            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "FINGER_PRINT_UNLOCK_DIALOG", true);
                        }
                    } else {
                        Logger2.log("MyAccountSettingsFragment", "wrong state "
                                + "mTouchIdSwitch should not "
                                + "be visible if phone has no hardware support");
                    }
                } else {
                    Logger2.log("MyAccountSettingsFragment", "mTouchIdSwitch OFF");
                    // Switch went from on > off.
                    // Tag the event and launch the security PIN screen.
                    TaggedEvent disableTouchIdEvent;
                    // The event is created lazily under the class lock, so concurrent callers
                    // share one instance.
                    synchronized (DisableTouchIdEvent.class) {
                        if (DisableTouchIdEvent.instance == null) {
                            DisableTouchIdEvent.instance = new DisableTouchIdEvent();
                        }
                        disableTouchIdEvent = DisableTouchIdEvent.instance;
                    }
                    disableTouchIdEvent.tagEvent();
                    // Request code 10005, and the extra marks the PIN screen as reached by turning
                    // off biometric unlock.
                    var intent = LyricHelper.createSecurityPinIntent(fragment.getContext(), 10005);
                    intent.putExtra("IS_FROM_DISABLE_FINGERPRINT", true);
                    fragment.startActivity(intent);
                }
                // Runs after both the on and off paths, right after the dialog or PIN screen is
                // started and before any result comes back.
                MyAccountSettingsFragment.updateSwitchState(optionsList, isChecked);
                break;
            default:
                // Passcode Switch State Changed
                final MyAccountSettingsFragment fragment2 = this.fragment;
                View passcodeSwitch = fragment2.usePasscodeSwitch;
                // Changes made by code while the switch is not pressed, such as a redraw setting
                // its state, are ignored here.
                if (passcodeSwitch.isPressed()) {

                    ArrayList optionsList2;
                    // Turning on reports the current MFA options; turning off reports only
                    // NOT_APPLICABLE.
                    if (isChecked) {
                        optionsList2 = MfaDisplayedEvent.getMfaOptions();
                    } else {
                        optionsList2 = new ArrayList();
                        optionsList2.add(CommonResponse.NOT_APPLICABLE.toString());
                    }

                    // Stored before the outcome is chosen, so it also runs when disabling is
                    // blocked below.
                    MyAccountSettingsFragment.updateSwitchState(optionsList2, isChecked);
                    if (isChecked) {
                        Logger2.log("MyAccountSettingsFragment", "mUsePasscodeSwitch ON");
                        // Switch went from off > on.
                        // Launch PIN creation.
                        Logger2.log("MyAccountSettingsFragment", "mUsePasscodeSwitch ON PIN creation");
                        // Request code 10001 opens PIN creation with the secondary-card flag;
                        // CreatePinEvent then records the My Account enable-passcode step as the
                        // previous step.
                        var intent2 = LyricHelper.createSecurityPinIntent(fragment2.getContext(), 10001);
                        intent2.putExtra("CREATE_FLOW_FROM_SECONDARY_CARD", true);
                        fragment2.startActivity(intent2);
                        CreatePinEvent.getInstance().setPrevStep(PinActionValue.MY_ACCOUNT_ENABLE_PASSCODE);
                    } else if (SecurityPinUtils.countPinItems() > 0 && !Logger2.isDeviceSecure(fragment2.getActivity())) {
                        Logger2.log("MyAccountSettingsFragment", "You can not disable PIN if your account has devices and your Phone is not secure");
                        var dialogParams2 = new DialogParams();
                        dialogParams2.title = fragment2.getString(R.string.disable_use_passcode);
                        dialogParams2.message = fragment2.getString(R.string.disable_pin_blocked_msg);
                        dialogParams2.buttons = new DialogButton(fragment2.getString(R.string.alert_button_ok), null, null);
                        var dialog2 = MessageDialogFragment.newInstance(dialogParams2);
                        dialog2.setCancelable(false);
                        // SecurityDialogClickListener, given 9, handles the OK button of this
                        // non-cancellable dialog.
                        dialog2.dialogListener = new SecurityDialogClickListener(dialog2, 9);
                        dialog2.show(fragment2.requireActivity().getSupportFragmentManager(), "SHOW_PIN_DISABLE_DIALOG", true);
                        fragment2.refreshView();
                    } else {
                        // Switch went from on > off.
                        // Launch the verify PIN screen for disabling.
                        Logger2.log("MyAccountSettingsFragment", "PassCode Switch  OFF show verify pin screen for disabling");
                        var pm = PreferenceManager2.getInstance().storage;
                        // Before the verify screen opens, these steps flag the MFA prompt to be
                        // shown, set the app use counter to 50 and store a last-prompt time.
                        pm.putBoolean2(Boolean.TRUE, "PreferenceManager.isShowMfaPrompt");
                        var pm2 = PreferenceManager2.getInstance().storage;
                        pm2.putInt2(50, "PreferenceManager.appUseCounter");
                        var ins2 = PreferenceManager2.getInstance();
                        final Calendar cal = Calendar.getInstance();
                        // The stored last-prompt time is 15 days before now. Example: at noon it
                        // is noon fifteen days earlier, written as day/month/year
                        // hour:minute:second.
                        cal.add(Calendar.DAY_OF_YEAR, -15);
                        cal.getTime();
                        final CalendarDate timeDate2 = new CalendarDate(new Date(cal.getTimeInMillis()));
                        final var transStr = AlertsDataSource.formatDate(timeDate2, "dd/MM/yyyy HH:mm:ss");
                        var pm3 = ins2.storage;
                        pm3.putString2("PreferenceManager.lastTimeMfaPromptShown", transStr);
                        // Request code 10004 opens the verify PIN screen that completes disabling.
                        var intent3 = LyricHelper.createSecurityPinIntent(fragment2.getContext(), 10004);
                        fragment2.startActivity(intent3);
                    }
                }
                break;
        }
    }

    /**
     * Asks the user to confirm unlocking with a fingerprint: the add button switches it on
     * (DialogButtonHandler's biometric confirmation case), Not now leaves it off.
     */
    private static void showFingerprintConfirm(MyAccountSettingsFragment fragment) {
        var params = new DialogParams(
                fragment.getString(R.string.biometric_confirmation_dialog_title),
                fragment.getString(R.string.biometric_confirmation_dialog_message),
                new DialogButton(fragment.getString(R.string.biometric_confirmation_dialog_add_biometric),
                        fragment.getString(R.string.not_now), null));
        var dialog = MessageDialogFragment.newInstance(params);
        // It cannot be cancelled, so only its two buttons close it; DialogButtonHandler gets 13
        // and the same fragment manager that is used to show the dialog.
        dialog.setCancelable(false);
        var manager = fragment.requireActivity().getSupportFragmentManager();
        dialog.dialogListener = new DialogButtonHandler(dialog, fragment.requireActivity(), manager, 13);
        dialog.show(manager, "BIOMETRIC_CONFIRMATION_DIALOG", true);
    }
}
