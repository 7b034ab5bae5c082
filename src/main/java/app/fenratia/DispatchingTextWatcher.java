/*
 * Routes the three TextWatcher callbacks of one edit field to per-screen logic chosen by the
 * integer mode, with owner as the screen or adapter and target as the watched field or view
 * holder. beforeTextChanged acts only for mode 6, where it retints the field, and for mode 7 and
 * the default, which check their argument. onTextChanged reports name edits in mode 1 and strips
 * unsafe characters in mode 5 and the default. afterTextChanged carries most of the work: passing
 * error views to be hidden, capitalizing, password checks, tracking address edits, storing answers
 * and assembling and sending PINs. The watcher keeps no state between calls beyond its three
 * fields, and every result is written back into owner, target or shared singletons.
 */
package app.fenratia;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricErrorEditText;
import com.honeywell.granite.framework.utils.ValidationPatterns;

import app.settings2.FormScreenPresenter;

import analytics.events.HomeAddressEvent;
import analytics.events.LocationKey;
import analytics.events.YesNoValue;

import app.activityhistory.ContactDetailsForm;

import app.diy.pairing2.EvrilixReconnectFragment;

import app.peltavio.PinAuthFlow;

import app.ui.progress.ProgressDialogs;

import diy.pin.PinAuthFragment;

import app.crash.report.DeviceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import app.adapter2.SensorSwitchViewHolder;
import app.adapter2.SettingsAdapter;

import app.jalvatix.devices.DrSignUpFragment;

import login.ui.RegistrationFragment;

import support.Preconditions;

import colors.ColorResolver;
import compat.ColorResources;

import logging.Logger2;

/**
 * Text watcher shared by several screens; {@link #mode} selects which screen's behaviour applies.
 */
public final class DispatchingTextWatcher implements TextWatcher {
    /**
     * The field, view or view holder that the callbacks read and rewrite; the type each callback
     * casts it to depends on mode.
     */
    public final Object target;
    /**
     * The screen or adapter whose fields and methods the callbacks reach into; its expected type
     * also depends on mode.
     */
    public final Object owner;
    /**
     * Public and not final, so a change after registration switches the casts each later callback
     * applies to owner and target.
     */
    public int mode;

    /**
     * The mode picks the owner and target types that every callback casts to: 0
     * ProMonitoringFragment, 1 SettingsAdapter with a SensorSwitchViewHolder, 2 PinAuthFragment, 3
     * and 4 RegistrationFragment, 5 ContactDetailsForm, 6 DrSignUpFragment, 7
     * EvrilixReconnectFragment, anything else FormScreenPresenter. A mismatched pair throws
     * ClassCastException on the first edit.
     */
    public DispatchingTextWatcher(Object owner, int mode, Object target) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Stored as mode 8, which no case names, so it takes the default branch, like any value
     * outside 0 to 7.
     */
    public DispatchingTextWatcher(FormScreenPresenter formScreenPresenter, EditText formScreenPresenter1) {
        this(formScreenPresenter, 8, formScreenPresenter1);
    }

    /**
     * Takes the field first and the fragment second, unlike the other convenience constructors;
     * the pair is stored as owner and target in the usual order under mode 6.
     */
    public DispatchingTextWatcher(LyricErrorEditText lyricErrorEditText, DrSignUpFragment drSignUpFragment) {
        this(drSignUpFragment, 6, lyricErrorEditText);
    }

    /**
     * Mode 0: afterTextChanged picks an error view by the field's id.
     */
    public DispatchingTextWatcher(ProMonitoringFragment fragment, LyricEditText editText) {
        this(fragment, 0, editText);
    }

    /**
     * Mode 5: characters are filtered as typed, and the address tracking and done button updates
     * follow.
     */
    public DispatchingTextWatcher(ContactDetailsForm contactDetailsForm, EditText EditText) {
        this(contactDetailsForm, 5, EditText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Modes 0 to 5 do nothing before an edit.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                // requireContext throws if the fragment is not attached, so a detached fragment
                // fails here before the tint is applied.
                Context context = ((DrSignUpFragment) owner).requireContext();
                Object lock = ColorResources.lock;
                ((LyricErrorEditText) target).setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(context, R.color.dkgray)));
                break;
            case 7:
                Preconditions.checkParameterIsNotNull(charSequence, "charSequence");
                break;
            default:
                Preconditions.checkParameterIsNotNull(charSequence, "s");
                break;

        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // The start, before and count arguments are named i, i1 and i2; only modes 5 and the
        // default use them, to place the cursor.
        switch (mode) {
            case 1:

                // The full current name is read from the holder's name field rather than from
                // charSequence and is handed to the adapter callback on every keystroke.
                final SensorSwitchViewHolder sensorSwitchViewHolder = (SensorSwitchViewHolder) target;
                ((SettingsAdapter) owner).mCallback.onDeviceSelected(sensorSwitchViewHolder.nameEdit.getText().toString());
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                // The cursor keeps its distance from the end: entered.length() - (i + i2) counts
                // the characters after the inserted text. Inserting "<" into "abcd" at i=2 with
                // i2=1 gives "ab<cd", a tail of 2; if cleaned is "abcd", the cursor goes to 4 - 2
                // = 2, just after "b".
                String entered = charSequence.toString();
                String cleaned = StringUtils.stripUnsafeChars(entered);

                // setText runs this watcher again with the cleaned text; the equality check is
                // what stops further rewrites once stripping changes nothing.
                if (!entered.equals(cleaned)) {
                    ((EditText) target).setText(cleaned);
                    ((EditText) target).setSelection(Math.max(0, cleaned.length() - (entered.length() - (i + i2))));
                }
                break;
            case 6:
                Logger2.log("Do nothing");
                break;
            case 7:
                Preconditions.checkParameterIsNotNull(charSequence, "charSequence");
                break;
            default:
                // Same filtering as mode 5; equality is tested with Preconditions.areEqual instead
                // of String.equals.
                Preconditions.checkParameterIsNotNull(charSequence, "s");
                String str = charSequence.toString();
                String filtered = StringUtils.stripUnsafeChars(str);

                if (!Preconditions.areEqual(str, filtered)) {
                    ((EditText) target).setText(filtered);
                    ((EditText) target).setSelection(Math.max(0, filtered.length() - (str.length() - (i + i2))));
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Fetched for every mode but read only by mode 5 and the default, to compare the entered
        // address with the stored location.
        DeviceHelper sharedInstance = DeviceHelper.INSTANCE;

        switch (mode) {
            case 0:
                // The field id decides which of the eleven error views is passed, with the current
                // text, to hideIfNotEmpty; a field whose id is not listed changes nothing.
                final String value = editable.toString();
                int id = ((View) target).getId();
                if (id == R.id.rpl_primary_contact_fname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).primaryFirstNameError);
                } else if (id == R.id.rpl_primary_contact_lname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).primaryLastNameError);
                } else if (id == R.id.rpl_primary_contact_no) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).primaryPhoneError);
                } else if (id == R.id.rpl_secondary_contact_fname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).secondaryFirstNameError);
                } else if (id == R.id.rpl_secondary_contact_lname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).secondaryLastNameError);
                } else if (id == R.id.rpl_secondary_contact_no) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).secondaryPhoneError);
                } else if (id == R.id.rpl_tertiary_contact_fname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).tertiaryFirstNameError);
                } else if (id == R.id.rpl_tertiary_contact_lname) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).tertiaryLastNameError);
                } else if (id == R.id.rpl_tertiary_contact_no) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).tertiaryPhoneError);
                } else if (id == R.id.rpl_security_passphrase) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).securityPassphraseError);
                } else if (id == R.id.rpl_duress_passphrase) {
                    ProMonitoringFragment.hideIfNotEmpty((ProMonitoringFragment) owner, value, ((ProMonitoringFragment) owner).duressPassphraseError);
                }
                break;
            case 1:
                // An over-long name commits the edit and closes the keyboard
                if (editable.length() > 200) {
                    // Reached only past 200 characters, e.g. on the 201st; the text itself is left
                    // as typed.
                    SettingsAdapter settingsAdapter = (SettingsAdapter) owner;
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                    settingsAdapter.mCallback.onDeviceSelected(((SensorSwitchViewHolder) holder).nameEdit.getText().toString());
                    // "input_method" is the service name Context.INPUT_METHOD_SERVICE stands for;
                    // getSystemService may return null, hence the check below.
                    InputMethodManager inputMethodManager = (InputMethodManager) settingsAdapter.mContext.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(holder.itemView.getWindowToken(), 0);
                    }
                    Logger2.log("Name Changed, Back button pressed");
                    break;
                }
                break;
            case 2:
                PinAuthFragment behaviorChangeProxy = (PinAuthFragment) owner;
                // While isNavigatingBack is set, neither the send nor onPinChanged runs.
                if (!behaviorChangeProxy.isNavigatingBack) {
                    // The PIN is sent only once every box holds a digit
                    boolean allFilled = false;
                    // The loop breaks at the first empty box, leaving allFilled false; only
                    // running off the end sets it, and then the edited text must also be
                    // non-empty. Boxes "1", "2", "", "4" stop at the third box.
                    Iterator it = behaviorChangeProxy.pinBoxes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            allFilled = !editable.toString().isEmpty();
                            break;
                        }
                        if (((EditText) it.next()).getText().toString().isEmpty()) {
                            break;
                        }
                    }
                    if (allFilled) {
                        // The progress dialog is shown before sending, and only the PIN's length
                        // is logged, never its digits.
                        behaviorChangeProxy.enteredPin = behaviorChangeProxy.readEnteredPin();
                        final String loadingText = behaviorChangeProxy.getString(R.string.str_loading);
                        ProgressDialogs.show(behaviorChangeProxy.getContext(), loadingText, true);
                        PinAuthFlow mViewLogic = (PinAuthFlow) behaviorChangeProxy.mViewLogic;
                        String pin = behaviorChangeProxy.enteredPin;
                        Logger2.logTagged("[DIYREG-PIN-AUTH]", "Send PIN, length:" + pin.length());
                        // pendingPin is set before sendAuthData, and the 10000 ms timeout task is
                        // posted on the main handler right after the send.
                        mViewLogic.pendingPin = pin;
                        DiySetupState.mSharedInstance.getSocketCommLogic().sendAuthData(pin);
                        mViewLogic.mainHandler.postDelayed(mViewLogic.timeoutTask, 10000L);
                    }
                    // Runs after every edit while not navigating back, whether or not a PIN was
                    // sent.
                    behaviorChangeProxy.onPinChanged();
                }
                break;

            case 3:
                RegistrationFragment registrationFragment = (RegistrationFragment) owner;
                EditText editText = (EditText) target;
                int i = RegistrationFragment.DEFAULT_FLAGS;
                String input = editable.toString();
                // Only a first character that is a letter and not uppercase is changed, e.g.
                // "john" becomes "John"; "John", "1john" and empty text are left alone, and
                // nothing is rewritten unless the field has focus.
                if (input.length() != 0) {
                    boolean isUpperCase = Character.isUpperCase(input.charAt(0));
                    boolean startsWithNonLetter = !Character.isLetter(input.charAt(0));
                    if (!isUpperCase && !startsWithNonLetter) {
                        // Casing follows the device's default locale.
                        String capitalized = input.substring(0, 1).toUpperCase(Locale.getDefault()) + input.substring(1);
                        if (editText.isFocused()) {
                            // This setText runs the watcher again; on that pass the first
                            // character is already uppercase, so no further rewrite happens.
                            editText.setText(capitalized);
                            // If setText left the cursor at 0, it moves to 1, just after the
                            // capital.
                            if (editText.getSelectionStart() == 0) {
                                editText.setSelection(1);
                                break;
                            }
                        }
                    }
                }
                break;
            case 4:
                LyricErrorEditText asLyricErrorEditText = (LyricErrorEditText) target;
                // Acts only when the watched field has just been emptied and is the password or
                // repeat field; the checks below read passwordField, not the cleared field.
                if (asLyricErrorEditText.getText().toString().isEmpty()) {
                    RegistrationFragment registrationScreen = (RegistrationFragment) owner;
                    if (asLyricErrorEditText.equals(registrationScreen.passwordField) || asLyricErrorEditText.equals(registrationScreen.passwordRepeatField)) {
                        ArrayList arrayList = new ArrayList<>();
                        // Differing password and repeat texts add passwordMatchErrorText to
                        // the list that is shown.
                        if (!registrationScreen.passwordField.getText().toString().equals(registrationScreen.passwordRepeatField.getText().toString())) {
                            arrayList.add(registrationScreen.passwordMatchErrorText);
                        }
                        // Clearing the repeat field while the password is "abc12" adds both
                        // errors: the texts differ, and 5 is under 8. With both fields empty, only
                        // the format error is added.
                        String password = registrationScreen.passwordField.getText().toString();
                        Pattern pattern = ValidationPatterns.digitPattern;
                        boolean tooShort = TextUtils.isEmpty(password) || password.length() < 8;
                        if (tooShort) {
                            arrayList.add(registrationScreen.passwordFormatErrorText);
                        }
                        registrationScreen.showErrors(arrayList);
                        // showErrors gets the list first; the cleared field's own highlight is
                        // then turned off.
                        asLyricErrorEditText.setHighlightError(false);
                        break;
                    }
                }
                break;

            case 5:
                EditText addressEditText = (EditText) target;
                // Applied on every change, not only on the first.
                addressEditText.setMaxLines(30);


                ContactDetailsForm contactDetailsForm = (ContactDetailsForm) owner;
                // Fields are matched by reference, so only those exact views record an edit; each
                // marks its own flag on the shared HomeAddressEvent, and the country writes its
                // tag directly.
                if (addressEditText == contactDetailsForm.streetField) {

                    HomeAddressEvent.getInstance().markAddressEdited();


                } else if (addressEditText == contactDetailsForm.cityField) {

                    HomeAddressEvent.getInstance().markCityEdited();
                } else if (addressEditText == contactDetailsForm.stateField) {
                    HomeAddressEvent.getInstance().markStateEdited();

                } else if (addressEditText == contactDetailsForm.zipCodeField) {
                    HomeAddressEvent.getInstance().markZipEdited();

                } else if (addressEditText == contactDetailsForm.countryField) {
                    HomeAddressEvent.getInstance().tags.put(LocationKey.LOC_COUNTRY_EDITED, YesNoValue.YES.toString());


                }
                // Done is enabled only when isSameLocation rejects the entered address and the
                // trimmed zip is non-empty; a zip of "   " keeps it disabled.
                contactDetailsForm.doneButton.setEnabled(!sharedInstance.isSameLocation(contactDetailsForm.getEnteredAddress()) && !contactDetailsForm.zipCodeField.getText().toString().trim().isEmpty());
                break;
            case 6:
                LyricErrorEditText answerField = (LyricErrorEditText) target;
                // The tag, compared with the boxed values 0, 1 and 2, decides which answer the
                // text is stored in; any other tag stores nothing.
                if (Preconditions.areEqual(answerField.getTag(), 0)) {
                    ((DrSignUpFragment) owner).question1Answer = String.valueOf(editable);
                } else if (Preconditions.areEqual(answerField.getTag(), 1)) {
                    ((DrSignUpFragment) owner).question2Answer = String.valueOf(editable);
                } else if (Preconditions.areEqual(answerField.getTag(), 2)) {
                    ((DrSignUpFragment) owner).question3Answer = String.valueOf(editable);
                }
                break;
            case 7:
                Preconditions.checkParameterIsNotNull(editable, "editable");
                int enteredLength = editable.toString().length();
                EvrilixReconnectFragment evrilixReconnectFragment = (EvrilixReconnectFragment) owner;
                // A single character moves focus to the next box in pinFields; the last box keeps
                // focus.
                if (enteredLength == 1) {
                    int indexOf = evrilixReconnectFragment.pinFields.indexOf((EditText) target);
                    if (indexOf < evrilixReconnectFragment.pinFields.size() - 1) {
                        Object nextField = evrilixReconnectFragment.pinFields.get(indexOf + 1);
                        Preconditions.checkNotNull(nextField);
                        ((EditText) nextField).requestFocus();
                    }
                }

                int flags = EvrilixReconnectFragment.DEFAULT_FLAGS;
                // Once all four digits are entered the PIN is sent
                if (editable.toString().length() > 0) {
                    AppCompatEditText firstDigit = evrilixReconnectFragment.firstPinField;
                    if (String.valueOf(firstDigit != null ? firstDigit.getText() : null).length() > 0) {
                        AppCompatEditText secondDigit = evrilixReconnectFragment.secondPinField;
                        Preconditions.checkNotNull(secondDigit);
                        boolean allDigitsEntered = false;
                        if (String.valueOf(secondDigit.getText()).length() > 0) {
                            AppCompatEditText thirdDigit = evrilixReconnectFragment.thirdPinField;
                            Preconditions.checkNotNull(thirdDigit);
                            if (String.valueOf(thirdDigit.getText()).length() > 0) {
                                AppCompatEditText fourthDigit = evrilixReconnectFragment.fourthPinField;
                                Preconditions.checkNotNull(fourthDigit);
                                allDigitsEntered = String.valueOf(fourthDigit.getText()).length() > 0;
                            }
                        }
                        if (allDigitsEntered) {
                            Preconditions.hideKeyboard(evrilixReconnectFragment.getActivity());
                            // The four texts are joined in order, e.g. "1", "2", "3", "4" gives
                            // "1234", and stored as devicePin before it is sent.
                            StringBuilder builder = new StringBuilder();
                            AppCompatEditText digit1 = evrilixReconnectFragment.firstPinField;
                            builder.append(digit1 != null ? (Object) digit1.getText() : (Object) null);
                            AppCompatEditText digit2 = evrilixReconnectFragment.secondPinField;
                            builder.append(digit2 != null ? (Object) digit2.getText() : (Object) null);
                            AppCompatEditText digit3 = evrilixReconnectFragment.thirdPinField;
                            builder.append(digit3 != null ? (Object) digit3.getText() : (Object) null);
                            AppCompatEditText digit4 = evrilixReconnectFragment.fourthPinField;
                            builder.append(digit4 != null ? (Object) digit4.getText() : (Object) null);
                            evrilixReconnectFragment.devicePin = builder.toString();
                            String loadingMessage = evrilixReconnectFragment.getString(R.string.str_loading);
                            // The loading dialog and, if present, the progress holder are shown
                            // before sendAuthData is called.
                            ProgressDialogs.show(evrilixReconnectFragment.getContext(), loadingMessage, true);
                            View progressView = evrilixReconnectFragment.progressBarHolder;
                            if (progressView != null) {
                                progressView.setVisibility(View.VISIBLE);
                            }
                            evrilixReconnectFragment.communicationLogic.sendAuthData(evrilixReconnectFragment.devicePin);
                        }
                    }
                }
                break;
            default:

                // Mirrors mode 5, except that doneButton and zipCodeField may be null here and the
                // zip is not trimmed, so "  " counts as entered.
                Preconditions.checkParameterIsNotNull(editable, "editable");

                EditText changedField = (EditText) target;
                changedField.setMaxLines(30);

                FormScreenPresenter presenter = (FormScreenPresenter) owner;

                // As in mode 5, fields are matched by reference, and each one sets its own edited
                // flag on HomeAddressEvent.
                if (changedField == presenter.streetField) {

                    HomeAddressEvent.getInstance().markAddressEdited();


                } else if (changedField == presenter.cityField) {
                    HomeAddressEvent.getInstance().markCityEdited();


                } else if (changedField == presenter.stateField) {
                    HomeAddressEvent.getInstance().markStateEdited();

                } else if (changedField == presenter.zipCodeField) {
                    HomeAddressEvent.getInstance().markZipEdited();

                } else if (changedField == presenter.countryField) {
                    HomeAddressEvent.getInstance().tags.put(LocationKey.LOC_COUNTRY_EDITED, YesNoValue.YES.toString());


                }

                // With no done button, only the edit tracking above takes effect.
                if (presenter.doneButton != null) {

                    View button = presenter.doneButton;

                    // A null zip field yields the text "null" through String.valueOf, which has a
                    // nonzero length.
                    boolean enabled = !sharedInstance.isSameLocation(presenter.getEnteredAddress()) && String.valueOf(presenter.zipCodeField != null ? presenter.zipCodeField.getText() : null).length() > 0;

                    button.setEnabled(enabled);

                }

                break;

        }


    }
}
