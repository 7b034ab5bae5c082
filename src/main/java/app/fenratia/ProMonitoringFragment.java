package app.fenratia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;

import activitylog.DialogActionCallback;
import app.adapter.ActionDispatcher;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import compat.ColorResources;
import dialog.DialogParams;
import androidx.appcompat.app.ActionBar;
import app.logic.ProMonitoringInfoFlow;
import app.logic.ResponseCallback;
import app.ui.progress.ProgressDialogs;
import app.util.labels.EmergencyContact;
import app.util.labels.DealerInfo;
import app.util.labels.DeviceLabel;
import app.util.labels.EmailAddress;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import callback2.ResponseListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.fenratia.request.RPLContactUpdateList;
import com.honeywell.granite.restclient.fenratia.request.RPLUpdateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * All about pro monitoring.
 */
public class ProMonitoringFragment extends DiyStepFragment implements ResponseListener {

    /**
     * The boxed value unboxes when compared against the int request code.
     */
    public static final Integer CONTACTS_PERMISSION_REQUEST = 2;

    // Characters and digits that are rejected in contact names
    public final Pattern specialCharPattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-0123456789]");


    public LyricEditText
            primaryFirstName,
            primaryLastName,
            primaryPhone,
            secondaryFirstName,
            secondaryLastName,
            secondaryPhone,
            tertiaryFirstName,
            tertiaryLastName,
            tertiaryPhone,
            securityPassphrase,
            duressPassphrase;

    public LyricTextView
            ownerFirstName,
            ownerEmail,
            ownerPhone,
            ownerAddress1,
            ownerAddress2,
            ownerCountry,
            ownerPin,
            dealerName,
            dealerEmail,
            dealerWebsite,
            dealerCustNo,
            primaryFirstNameError,
            primaryLastNameError,
            primaryPhoneError,
            secondaryFirstNameError,
            secondaryLastNameError,
            secondaryPhoneError,
            tertiaryFirstNameError,
            tertiaryLastNameError,
            tertiaryPhoneError,
            securityPassphraseError,
            duressPassphraseError;

    public LinearLayout
            primaryFirstLayout,
            primaryLastLayout,
            primaryPhoneLayout,
            secondaryFirstLayout,
            secondaryLastLayout,
            secondaryPhoneLayout,
            tertiaryFirstLayout,
            tertiaryLastLayout,
            tertiaryPhoneLayout,
            securityLayout,
            duressLayout;

    public boolean
            primaryFirstNameInvalid,
            primaryLastNameInvalid,
            primaryPhoneInvalid,
            secondaryFirstNameInvalid,
            secondaryLastNameInvalid,
            secondaryPhoneInvalid,
            tertiaryFirstNameInvalid,
            tertiaryLastNameInvalid,
            tertiaryPhoneInvalid,
            securityPassphraseInvalid,
            duressPassphraseInvalid;
    
    public String
            lastDealerName,
            dealerCustNoText;

    /**
     * Result launchers must be registered before the fragment is started. That is why this one is
     * created at field initialisation rather than on click.
     */
    public final ActivityResultLauncher contactPickerLauncher = registerForActivityResult(new StartActivityForResult(),
            new ActionDispatcher(18, this));

    public final TextInputFilter nameInputFilter = new TextInputFilter(0);


    /**
     * This only hides the error once text is present and never shows it. An error becomes visible
     * again only through onNextButtonClicked. The fragment argument is not used, and text must not
     * be null.
     */
    public static void hideIfNotEmpty(ProMonitoringFragment fragment, String text, LyricTextView errorView) {
        if (!text.isEmpty()) {
            errorView.setVisibility(View.GONE);
        }
    }

    // Posts the layout action to the main thread
    public static void scrollLayoutIntoView(LinearLayout layout) {
        // The main looper is used, so this can be called from any thread. The action runs after
        // the current click handling has finished.
        new Handler(Looper.getMainLooper()).post(new LayoutScrollRunnable(layout, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View root = inflater.inflate(R.layout.fragment_pro_monitoring, container, false);

        this.ownerFirstName = root.findViewById(R.id.owner_rpl_firstname);
        this.ownerEmail = root.findViewById(R.id.owner_rpl_email);
        this.ownerPhone = root.findViewById(R.id.rpl_owner_phone_no);
        this.ownerAddress1 = root.findViewById(R.id.rpl_owner_address1);
        this.ownerAddress2 = root.findViewById(R.id.rpl_owner_address2);
        this.ownerCountry = root.findViewById(R.id.rpl_owner_address_country);
        this.ownerPin = root.findViewById(R.id.rpl_owner_address_pin);

        this.primaryFirstName = root.findViewById(R.id.rpl_primary_contact_fname);
        // Names and both passphrases share one input filter. Phone fields get none. The
        // passphrases are checked only for emptiness and length, never against specialCharPattern.
        this.primaryFirstName.setFilters(new InputFilter[]{this.nameInputFilter});
        // Each field gets its own watcher bound to that field, so changes are dispatched per
        // field.
        this.primaryFirstName.addTextChangedListener(new DispatchingTextWatcher(this, this.primaryFirstName));

        this.primaryLastName = root.findViewById(R.id.rpl_primary_contact_lname);
        this.primaryLastName.setFilters(new InputFilter[]{this.nameInputFilter});
        this.primaryLastName.addTextChangedListener(new DispatchingTextWatcher(this, this.primaryLastName));

        this.primaryPhone = root.findViewById(R.id.rpl_primary_contact_no);
        this.primaryPhone.addTextChangedListener(new DispatchingTextWatcher(this, this.primaryPhone));

        this.secondaryFirstName = root.findViewById(R.id.rpl_secondary_contact_fname);
        this.secondaryFirstName.setFilters(new InputFilter[]{this.nameInputFilter});
        this.secondaryFirstName.addTextChangedListener(new DispatchingTextWatcher(this, this.secondaryFirstName));

        this.secondaryLastName = root.findViewById(R.id.rpl_secondary_contact_lname);
        this.secondaryLastName.setFilters(new InputFilter[]{this.nameInputFilter});
        this.secondaryLastName.addTextChangedListener(new DispatchingTextWatcher(this, this.secondaryLastName));

        this.secondaryPhone = root.findViewById(R.id.rpl_secondary_contact_no);
        this.secondaryPhone.addTextChangedListener(new DispatchingTextWatcher(this, this.secondaryPhone));

        this.tertiaryFirstName = root.findViewById(R.id.rpl_tertiary_contact_fname);
        this.tertiaryFirstName.setFilters(new InputFilter[]{this.nameInputFilter});
        this.tertiaryFirstName.addTextChangedListener(new DispatchingTextWatcher(this, this.tertiaryFirstName));

        this.tertiaryLastName = root.findViewById(R.id.rpl_tertiary_contact_lname);
        this.tertiaryLastName.setFilters(new InputFilter[]{this.nameInputFilter});
        this.tertiaryLastName.addTextChangedListener(new DispatchingTextWatcher(this, this.tertiaryLastName));

        this.tertiaryPhone = root.findViewById(R.id.rpl_tertiary_contact_no);
        this.tertiaryPhone.addTextChangedListener(new DispatchingTextWatcher(this, this.tertiaryPhone));

        this.securityPassphrase = root.findViewById(R.id.rpl_security_passphrase);
        this.securityPassphrase.setFilters(new InputFilter[]{this.nameInputFilter});
        this.securityPassphrase.addTextChangedListener(new DispatchingTextWatcher(this, this.securityPassphrase));

        this.duressPassphrase = root.findViewById(R.id.rpl_duress_passphrase);
        this.duressPassphrase.setFilters(new InputFilter[]{this.nameInputFilter});
        this.duressPassphrase.addTextChangedListener(new DispatchingTextWatcher(this, this.duressPassphrase));

        this.primaryFirstNameError = root.findViewById(R.id.rpl_primary_firstname_error);
        this.primaryLastNameError = root.findViewById(R.id.rpl_primary_lname_error);
        this.primaryPhoneError = root.findViewById(R.id.rpl_primary_phone_error);
        this.secondaryFirstNameError = root.findViewById(R.id.rpl_secondary_firstname_error);
        this.secondaryLastNameError = root.findViewById(R.id.rpl_secondary_lname_error);
        this.secondaryPhoneError = root.findViewById(R.id.rpl_secondary_phone_error);
        this.tertiaryFirstNameError = root.findViewById(R.id.rpl_tertiary_firstname_error);
        this.tertiaryLastNameError = root.findViewById(R.id.rpl_tertiary_lname_error);
        this.tertiaryPhoneError = root.findViewById(R.id.rpl_tertiary_phone_error);
        this.securityPassphraseError = root.findViewById(R.id.rpl_security_passphrase_error);
        this.duressPassphraseError = root.findViewById(R.id.rpl_duress_passphrase_error);

        ImageView primaryImport = root.findViewById(R.id.import_primary_contact);
        ImageView secondaryImport = root.findViewById(R.id.import_secondary_contact);
        ImageView tertiaryImport = root.findViewById(R.id.import_tertiary_contact);
        this.dealerName = root.findViewById(R.id.dealer_name);
        this.dealerEmail = root.findViewById(R.id.dealer_cust_email);
        this.dealerWebsite = root.findViewById(R.id.dealer_cust_website);
        this.dealerCustNo = root.findViewById(R.id.dealer_cust_no);

        this.primaryFirstLayout = root.findViewById(R.id.primary_fl);
        this.primaryLastLayout = root.findViewById(R.id.primary_ll);
        this.primaryPhoneLayout = root.findViewById(R.id.primary_pl);
        this.secondaryFirstLayout = root.findViewById(R.id.secondary_fl);
        this.secondaryLastLayout = root.findViewById(R.id.secondary_ll);
        this.secondaryPhoneLayout = root.findViewById(R.id.secondary_pl);
        this.tertiaryFirstLayout = root.findViewById(R.id.tertiary_fl);
        this.tertiaryLastLayout = root.findViewById(R.id.tertiary_ll);
        this.tertiaryPhoneLayout = root.findViewById(R.id.tertiary_pl);
        this.securityLayout = root.findViewById(R.id.security_pl);
        this.duressLayout = root.findViewById(R.id.duress_pl);

        // The integer tells the listener which action to run. 0 to 2 belong to the three import
        // icons and 3 to the customer number view.
        primaryImport.setOnClickListener(new ContactClickListener(this, 0));
        secondaryImport.setOnClickListener(new ContactClickListener(this, 1));
        tertiaryImport.setOnClickListener(new ContactClickListener(this, 2));

        this.dealerCustNo.setOnClickListener(new ContactClickListener(this, 3));

        this.updateActivityUI();
        String message = this.getString(R.string.progress_fetch_dealer_info);
        // This progress dialog is dismissed by onDataReceived or onError, whichever the fetch
        // produces.
        ProgressDialogs.show(this.getContext(), message, true);

        DiyBaseLogic viewLogic = this.mViewLogic;
        if (viewLogic != null) {
            // This cast requires the step's view logic to be a ProMonitoringInfoFlow. Any other
            // type throws ClassCastException.
            ProMonitoringInfoFlow infoFlow = (ProMonitoringInfoFlow) viewLogic;

            DiySetupState state = DiySetupState.mSharedInstance;
            String location = state.mLocation.locationId;
            String device = state.mDeviceID;
            GraniteRestFacade restFacade = new GraniteRestFacade();

            // The listener must be set before the fetch starts, or an early response would have no
            // fragment to reach.
            infoFlow.presenter = this;
            infoFlow.stateHolder.requestDealerInfo(infoFlow, location, device, restFacade);
        }

        return root;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.pro_monitoring_confirm_txt;
    }

    public final void pickContact() {
        if (this.getActivity() != null) {
            // The code treats a result of 0 as granted. Any other value leads to a permission
            // request, and the picker then opens from onRequestPermissionsResult.
            if (ColorResources.checkPermission(this.getActivity(), "android.permission.READ_CONTACTS") != 0) {
                // This request code must match the one checked in onRequestPermissionsResult, or
                // the picker never opens after the grant.
                this.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, CONTACTS_PERMISSION_REQUEST);
            } else {
                if (this.getActivity() != null) {
                    Intent contactIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    this.contactPickerLauncher.launch(contactIntent);
                }
            }
        }
    }

    @Override
    public final void onDataReceived(DealerInfo dealerData) {
        // The progress dialog shown in onCreateView is closed before the fields are filled.
        ProgressDialogs.dismiss();

        this.ownerFirstName.setText(String.format(this.getString(R.string.rpl_owner_fullname), dealerData.ownerFirst, dealerData.ownerLast));
        this.ownerAddress1.setText(dealerData.ownerAddress1);
        this.ownerAddress2.setText(dealerData.ownerAddress2);
        this.ownerCountry.setText(dealerData.ownerCountry);
        this.ownerPin.setText(dealerData.ownerPin);
        this.dealerName.setText(dealerData.dealerName);
        this.dealerEmail.setText(dealerData.dealerEmail);
        this.dealerWebsite.setText(dealerData.dealerWebsite);

        String custNo = dealerData.dealerNumber;
        this.dealerCustNo.setText(custNo);
        // The customer number is kept as a plain string as well as in the view.
        this.dealerCustNoText = custNo;

        String ownerPhoneStr = "";
        List phnLabels = dealerData.deviceLabels;
        if (phnLabels != null) {
            int i = 0;

            for(int size = phnLabels.size(); i < size; ++i) {
                // Each pass overwrites the previous value, so only the last phone label is shown.
                // A null or empty list leaves the field blank.
                ownerPhoneStr = ((DeviceLabel)phnLabels.get(i)).label;
            }
        }

        String ownerEmailStr = "";
        List emailLabels = dealerData.emails;
        if (emailLabels != null) {
            int i = 0;

            for(int size = emailLabels.size(); i < size; ++i) {
                // Only the last email label is kept, as with the phone labels. A null or empty
                // list leaves an empty string.
                ownerEmailStr = ((EmailAddress)emailLabels.get(i)).label;
            }
        }

        this.ownerPhone.setText(ownerPhoneStr);
        this.ownerEmail.setText(ownerEmailStr);
        // The passphrases, the contact list, and each present contact's name and phone fields must
        // be non-null. trim() and size() throw otherwise.
        this.securityPassphrase.setText(dealerData.securityPassphrase.trim());
        this.duressPassphrase.setText(dealerData.duressPassphrase.trim());

        List contacts = dealerData.contacts;
        // Up to three contacts fill the form by position. Null entries are skipped and their
        // fields keep their current text. Entries beyond the third are ignored.
        if (contacts.size() > 0) {
            if (contacts.get(0) != null) {
                this.primaryFirstName.setText(((EmergencyContact)contacts.get(0)).firstName.trim());
                this.primaryLastName.setText(((EmergencyContact)contacts.get(0)).lastName.trim());
                this.primaryPhone.setText(((EmergencyContact)contacts.get(0)).phone.trim());
            }

            if (contacts.size() > 1 && contacts.get(1) != null) {
                this.secondaryFirstName.setText(((EmergencyContact)contacts.get(1)).firstName.trim());
                this.secondaryLastName.setText(((EmergencyContact)contacts.get(1)).lastName.trim());
                this.secondaryPhone.setText(((EmergencyContact)contacts.get(1)).phone.trim());
            }

            if (contacts.size() > 2 && contacts.get(2) != null) {
                this.tertiaryFirstName.setText(((EmergencyContact)contacts.get(2)).firstName.trim());
                this.tertiaryLastName.setText(((EmergencyContact)contacts.get(2)).lastName.trim());
                this.tertiaryPhone.setText(((EmergencyContact)contacts.get(2)).phone.trim());
            }
        }
    }

    @Override
    public final void onError(LyricError error) {
        ProgressDialogs.dismiss();

        String code = error.mCode;
        String message = error.mMessage;

        if (this.getActivity() != null) {
            DialogParams params = new DialogParams();
            params.title = code;
            params.message = message;
            params.buttons = new DialogButton(this.getString(android.R.string.ok), null, null);

            MessageDialogFragment fragment = MessageDialogFragment.newInstance(params);
            fragment.dialogListener = new DialogActionCallback(this, 0, fragment);
            fragment.setCancelable(false);
            // The dialog is not cancelable, so it closes only through its OK button and the
            // attached callback.
            fragment.show(this.getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    @Override
    public final void onFinished() {
        ProgressDialogs.dismiss();
        // Navigation waits for the update to complete. A failed update goes to onError instead and
        // the step stays.
        this.navigateToNext();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {

            // This cast requires the host activity to be a BaseActivity.
            ActionBar actionBar = ((BaseActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            ((BaseActivity) this.getActivity()).setActionBarTitle(this.getString(R.string.pro_monitoring_lbl));
        }
    }

    @Override
    public final boolean onBackPressed()
    {
        // Every press returns true. Together with the hidden cancel, previous and back buttons,
        // confirm is the only exit this step offers.
        return true;
    }

    @Override
    public final boolean onNextButtonClicked()
    {
        // The empty check comes before the pattern check, so a blank name shows the empty message
        // rather than the special-character one.
        if (this.primaryFirstName.getText().toString().isEmpty()) {
            this.primaryFirstNameInvalid = true;
            this.primaryFirstNameError.setVisibility(View.VISIBLE);
            this.primaryFirstNameError.setText(R.string.rpl_first_name_empty_error);

            // Each invalid field posts its own layout action. Posts to the main looper run in the
            // order they were posted, so the action for the last invalid field checked runs last.
            scrollLayoutIntoView(this.primaryFirstLayout);

        } else if (specialCharPattern.matcher(this.primaryFirstName.getText().toString()).find()) {
            this.primaryFirstNameInvalid = true;
            this.primaryFirstNameError.setVisibility(View.VISIBLE);
            this.primaryFirstNameError.setText(R.string.fname_special_char_error);

            scrollLayoutIntoView(this.primaryFirstLayout);

        } else {
            this.primaryFirstNameInvalid = false;
            this.primaryFirstNameError.setVisibility(View.GONE);
        }

       if (this.primaryLastName.getText().toString().isEmpty()) {
            this.primaryLastNameInvalid = true;
            this.primaryLastNameError.setVisibility(View.VISIBLE);
            this.primaryLastNameError.setText(R.string.rpl_last_name_empty_error);

            scrollLayoutIntoView(this.primaryLastLayout);

        } else if (specialCharPattern.matcher(this.primaryLastName.getText().toString()).find()) {
            this.primaryLastNameInvalid = true;
            this.primaryLastNameError.setVisibility(View.VISIBLE);
            this.primaryLastNameError.setText(R.string.lname_special_char_error);

            scrollLayoutIntoView(this.primaryLastLayout);

        } else {
            this.primaryLastNameInvalid = false;
            this.primaryLastNameError.setVisibility(View.GONE);
        }

        // Phone numbers are checked only for emptiness. No error text is set here, so the message
        // shown is whatever the error view already holds.
        if (this.primaryPhone.getText().toString().isEmpty()) {
            this.primaryPhoneInvalid = true;
            this.primaryPhoneError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.primaryPhoneLayout);

        } else {
            this.primaryPhoneInvalid = false;
            this.primaryPhoneError.setVisibility(View.GONE);
        }

        if (secondaryFirstName.getText().toString().isEmpty()) {
            this.secondaryFirstNameInvalid = true;
            this.secondaryFirstNameError.setVisibility(View.VISIBLE);
            this.secondaryFirstNameError.setText(R.string.rpl_first_name_empty_error);

            scrollLayoutIntoView(this.secondaryFirstLayout);

        } else if (specialCharPattern.matcher(this.secondaryFirstName.getText().toString()).find()) {
            this.secondaryFirstNameError.setVisibility(View.VISIBLE);
            this.secondaryFirstNameError.setText(R.string.fname_special_char_error);
            this.secondaryFirstNameInvalid = true;

            scrollLayoutIntoView(this.secondaryFirstLayout);

        } else {
            this.secondaryFirstNameInvalid = false;
            this.secondaryFirstNameError.setVisibility(View.GONE);
        }

        if (this.secondaryLastName.getText().toString().isEmpty()) {
            this.secondaryLastNameInvalid = true;
            this.secondaryLastNameError.setVisibility(View.VISIBLE);
            this.secondaryLastNameError.setText(R.string.rpl_last_name_empty_error);

            scrollLayoutIntoView(this.secondaryLastLayout);

        } else if (specialCharPattern.matcher(this.secondaryLastName.getText().toString()).find()) {
            this.secondaryLastNameInvalid = true;
            this.secondaryLastNameError.setVisibility(View.VISIBLE);
            this.secondaryLastNameError.setText(R.string.lname_special_char_error);

            scrollLayoutIntoView(this.secondaryLastLayout);

        } else {
            this.secondaryLastNameInvalid = false;
            this.secondaryLastNameError.setVisibility(View.GONE);
        }

        if (this.secondaryPhone.getText().toString().isEmpty()) {
            this.secondaryPhoneInvalid = true;
            this.secondaryPhoneError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.secondaryPhoneLayout);
        } else {
            this.secondaryPhoneInvalid = false;
            this.secondaryPhoneError.setVisibility(View.GONE);
        }

        if (this.tertiaryFirstName.getText().toString().isEmpty()) {
            this.tertiaryFirstNameInvalid = true;
            this.tertiaryFirstNameError.setVisibility(View.VISIBLE);
            this.tertiaryFirstNameError.setText(R.string.rpl_first_name_empty_error);

            scrollLayoutIntoView(this.tertiaryFirstLayout);

        } else if (specialCharPattern.matcher(this.tertiaryFirstName.getText().toString()).find()) {
            this.tertiaryFirstNameError.setVisibility(View.VISIBLE);
            this.tertiaryFirstNameError.setText(R.string.fname_special_char_error);
            this.tertiaryFirstNameInvalid = true;

            scrollLayoutIntoView(this.tertiaryFirstLayout);

        } else {
            this.tertiaryFirstNameInvalid = false;
            this.tertiaryFirstNameError.setVisibility(View.GONE);
        }

        if (this.tertiaryLastName.getText().toString().isEmpty()) {
            this.tertiaryLastNameInvalid = true;
            this.tertiaryLastNameError.setVisibility(View.VISIBLE);
            this.tertiaryLastNameError.setText(R.string.rpl_last_name_empty_error);

            scrollLayoutIntoView(this.tertiaryLastLayout);

        } else if (specialCharPattern.matcher(this.tertiaryLastName.getText().toString()).find()) {
            this.tertiaryLastNameInvalid = true;
            this.tertiaryLastNameError.setVisibility(View.VISIBLE);
            this.tertiaryLastNameError.setText(R.string.lname_special_char_error);

            scrollLayoutIntoView(this.tertiaryLastLayout);

        } else {
            this.tertiaryLastNameInvalid = false;
            this.tertiaryLastNameError.setVisibility(View.GONE);
        }

        if (this.tertiaryPhone.getText().toString().isEmpty()) {
            this.tertiaryPhoneInvalid = true;
            this.tertiaryPhoneError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.tertiaryPhoneLayout);

        } else {
            this.tertiaryPhoneInvalid = false;
            this.tertiaryPhoneError.setVisibility(View.GONE);
        }

        if (this.securityPassphrase.getText().toString().isEmpty()) {
            this.securityPassphraseInvalid = true;
            this.securityPassphraseError.setText(this.getString(R.string.rpl_security_phrase_empty_error));
            this.securityPassphraseError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.securityLayout);

        } else if (this.securityPassphrase.getText().toString().length() < 8) {
            this.securityPassphraseInvalid = true;
            this.securityPassphraseError.setText(this.getString(R.string.rpl_security_phrase_min_char_error));
            this.securityPassphraseError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.securityLayout);

        } else {
            this.securityPassphraseInvalid = false;
            this.securityPassphraseError.setVisibility(View.GONE);
        }

        if (this.duressPassphrase.getText().toString().isEmpty()) {
            this.duressPassphraseInvalid = true;
            this.duressPassphraseError.setVisibility(View.VISIBLE);
            this.duressPassphraseError.setText(this.getString(R.string.rpl_duress_phrase_empty_error));

            scrollLayoutIntoView(this.duressLayout);

        } else if (this.duressPassphrase.getText().toString().length() < 8) {
            this.duressPassphraseInvalid = true;
            this.duressPassphraseError.setText(this.getString(R.string.rpl_duress_phrase_min_char_error));
            this.duressPassphraseError.setVisibility(View.VISIBLE);

            scrollLayoutIntoView(this.duressLayout);

        } else {
            this.duressPassphraseInvalid = false;
            this.duressPassphraseError.setVisibility(View.GONE);
        }

        // Each flag below depends on the previous one, so any invalid field leaves every later
        // flag false.
        boolean primaryNamesValid = false;
        if (!this.primaryFirstNameInvalid && !this.primaryLastNameInvalid) {
            primaryNamesValid = true;
        }

        boolean secondaryNamesValid = false;
        if (primaryNamesValid && !this.secondaryFirstNameInvalid && !this.secondaryLastNameInvalid) {
            secondaryNamesValid = true;
        }

        boolean phonesValid = false;
        if (secondaryNamesValid && !this.primaryPhoneInvalid && !this.secondaryPhoneInvalid) {
            phonesValid = true;
        }

        boolean tertiaryNamesValid = false;
        if (phonesValid && !this.tertiaryFirstNameInvalid && !this.tertiaryLastNameInvalid) {
            tertiaryNamesValid = true;
        }

        // Submission happens only when all eleven flags are false. The chained booleans above
        // amount to a single AND over every field. Every field is still checked on each click, so
        // all errors appear together rather than one at a time.
        if (tertiaryNamesValid && !this.tertiaryPhoneInvalid && !this.securityPassphraseInvalid && !this.duressPassphraseInvalid) {
            String updateMessage = this.getString(R.string.progress_update_dealer_info);
            ProgressDialogs.show(this.getContext(), updateMessage, true);

            if (this.mViewLogic != null) {
                // The numbers 1, 2 and 3 tag each contact's position as primary, secondary and
                // tertiary. The list below adds them in that same order.
                RPLContactUpdateList primaryContact = new RPLContactUpdateList(1, this.primaryFirstName.getText().toString(), this.primaryLastName.getText().toString(), this.primaryPhone.getText().toString());
                RPLContactUpdateList secondaryContact = new RPLContactUpdateList(2, this.secondaryFirstName.getText().toString(), this.secondaryLastName.getText().toString(), this.secondaryPhone.getText().toString());
                RPLContactUpdateList tertiaryContact = new RPLContactUpdateList(3, this.tertiaryFirstName.getText().toString(), this.tertiaryLastName.getText().toString(), this.tertiaryPhone.getText().toString());

                ArrayList<RPLContactUpdateList> updateList = new ArrayList<>();
                updateList.add(primaryContact);
                updateList.add(secondaryContact);
                updateList.add(tertiaryContact);

                // Names, phones and passphrases are sent exactly as typed, without trimming.
                RPLUpdateModel model = new RPLUpdateModel(updateList, this.securityPassphrase.getText().toString(), this.duressPassphrase.getText().toString(), true);

                ProMonitoringInfoFlow infoFlow = (ProMonitoringInfoFlow)this.mViewLogic;

                DiySetupState state = DiySetupState.mSharedInstance;

                String location = state.mLocation.locationId;
                String device = state.mDeviceID;
                GraniteRestFacade restFacade = new GraniteRestFacade();

                // This registers the fragment as the listener before the request goes out, so the
                // result reaches onFinished or onError here.
                infoFlow.presenter = this;
                ResponseCallback callback = infoFlow.stateHolder;
                // The shared callback gets this flow and device id before updateRPLList runs,
                // because it carries both into the response handling.
                callback.target = infoFlow;
                callback.argument = device;
                restFacade.updateRPLList(callback, location, device, model);
            }
        }

        // This returns true whether or not the form is valid. Leaving the step happens only in
        // onFinished, after the server accepts the update.
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array, as when the request is interrupted, is ignored.
        if (this.getActivity() != null && permissions.length > 0) {
            // This reads the current permission state instead of grantResults, and looks only at
            // the first permission. On denial nothing happens and the user must tap again.
            if (ColorResources.checkPermission(this.getActivity(), permissions[0]) == 0 && requestCode == CONTACTS_PERMISSION_REQUEST) {
                if (this.getActivity() != null) {
                    Intent pickIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    this.contactPickerLauncher.launch(pickIntent);
                }
            }
        }
    }

    @Override
    public final boolean showBackButton()
    {
        return false;
    }
}
