package app.fenratia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.signal.DispatchClickListener;
import activitylog.DialogActionCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.devicestate2.DeviceRegistry;
import app.card.SortableCard;
import app.error.HasReadableName;
import app.geofence10.BaseLocationFragment;
import app.logic.ProMonitoringInfoView;
import app.logic.ResponseCallback;
import app.model.LocationManager2;
import dialog.DialogParams;
import app.ui.progress.ProgressDialogs;
import app.util.labels.EmergencyContact;
import app.util.labels.DealerInfo;
import app.util.labels.DeviceLabel;
import app.util.labels.EmailAddress;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import java.util.List;

/**
 * Lets user view Pro monitoring section info in app
 */
public class ProMonitoringFragment2 extends BaseLocationFragment implements ProMonitoringInfoView {

    /**
     * Set from the dealer number in onResult; it stays null until the first successful dealer-info
     * response.
     */
    public String mDealerNumber;
    public LyricTextView ownerEmail;
    public LyricTextView ownerPhone;
    public LyricTextView ownerAddress1;
    public LyricTextView ownerAddress2;
    public LyricTextView ownerCountry;
    public LyricTextView ownerPin;
    public LyricTextView primaryContactName;
    public LyricTextView primaryContactNo;
    public LyricTextView secondaryContactName;
    public LyricTextView secondaryContactNo;
    public LyricTextView tertiaryContactName;
    public LyricTextView tertiaryContactNo;
    public LyricTextView securityPassphrase;
    public LyricTextView duressPassphrase;
    public LyricTextView dealerName;
    public LyricTextView dealerEmail;
    public LyricTextView dealerWebsite;
    public LyricTextView dealerPhone;
    public LyricTextView ownerFirstName;

    // delegate get dealer details to presenter
    public final ResponseCallback presenter = new ResponseCallback(0);

    /**
     * Closes the loading dialog, then shows the server error code as the title and its message as
     * the body.
     */
    @Override
    public final void onFailure(HasReadableName request, final LyricError error) {
        ProgressDialogs.dismiss();
        final String errorCode = error.mCode;
        final String errorMSG = error.mMessage;

        // The callback can arrive after the fragment has left its activity. In that case no dialog
        // is shown, but the progress dialog has already been dismissed above.
        if (getActivity() != null) {
            final DialogParams params = new DialogParams();
            params.title = errorCode;
            params.message = errorMSG;
            params.buttons = new DialogButton(getString(android.R.string.ok), null, null);

            final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            dialog.dialogListener = new DialogActionCallback(this, 1, dialog);
            // Not cancelable, so the dialog closes only through its single OK button.
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
    }

    /**
     * Fills every field from one dealer-info response and closes the loading dialog that
     * onCreateView opened.
     */
    @Override
    public final void onResult(DealerInfo dealerInfo) {
        ProgressDialogs.dismiss();
        ownerFirstName.setText(String.format(getString(R.string.rpl_owner_fullname), dealerInfo.ownerFirst,dealerInfo.ownerLast));
        ownerAddress1.setText(dealerInfo.ownerAddress1);
        ownerAddress2.setText(dealerInfo.ownerAddress2);
        ownerCountry.setText(dealerInfo.ownerCountry);
        ownerPin.setText(dealerInfo.ownerPin);

        securityPassphrase.setText(dealerInfo.securityPassphrase);
        duressPassphrase.setText(dealerInfo.duressPassphrase);

        dealerName.setText(dealerInfo.dealerName);
        dealerEmail.setText(dealerInfo.dealerEmail);
        dealerWebsite.setText(dealerInfo.dealerWebsite);
        dealerPhone.setText(dealerInfo.dealerNumber);
        // Kept apart from the text view so the raw number can be read later without going through
        // the UI.
        mDealerNumber = dealerInfo.dealerNumber;

        String phone = "";
        String email = "";

        // Each pass overwrites phone, so the last label in the list is the one shown. A null or
        // empty list leaves the field empty.
        if (dealerInfo.deviceLabels != null) {
            for (int index = 0; index < dealerInfo.deviceLabels.size(); index++) {
                DeviceLabel label = dealerInfo.deviceLabels.get(index);
                phone = label.label;
            }
        }

        // The same rule applies to email: the last entry wins, and null or empty leaves "".
        if (dealerInfo.emails != null) {
            for (int index = 0; index < dealerInfo.emails.size(); index++) {
                EmailAddress entry = dealerInfo.emails.get(index);
                email = entry.label;
            }
        }

        ownerPhone.setText(phone);
        ownerEmail.setText(email);

        List<EmergencyContact> contacts = dealerInfo.contacts;

        // The three contact slots are filled in order from positions 0, 1 and 2. A null entry
        // leaves its slot untouched.
        if (contacts.size() > 0) {

            if (contacts.get(0) != null) {
                primaryContactName.setText(String.format(getString(R.string.rpl_owner_fullname),contacts.get(0).firstName, contacts.get(0).lastName));
                primaryContactNo.setText(contacts.get(0).phone);
            }

            if (contacts.size() > 1 && contacts.get(1) != null) {
                secondaryContactName.setText(String.format(getString(R.string.rpl_owner_fullname),contacts.get(1).firstName, contacts.get(1).lastName));
                secondaryContactNo.setText(contacts.get(1).phone);
            }

            if (contacts.size() > 2 && contacts.get(2) != null) {
                tertiaryContactName.setText(String.format(getString(R.string.rpl_owner_fullname),contacts.get(2).firstName, contacts.get(2).lastName));
                tertiaryContactNo.setText(contacts.get(2).phone);
            }
        }
    }

    /**
     * Binds the views, shows a progress dialog and starts the dealer-info request. The dialog
     * stays up until onResult or onFailure dismisses it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false because the framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_pro_monitoring_view, container, false);

        // Get fragment elements
        ownerFirstName = view.findViewById(R.id.owner_rpl_firstname);
        // All views must be bound before the request below starts, because onResult writes to
        // them.
        ownerEmail = view.findViewById(R.id.owner_rpl_email);
        ownerPhone = view.findViewById(R.id.rpl_owner_phone_no);
        ownerAddress1 = view.findViewById(R.id.rpl_owner_address1);
        ownerAddress2 = view.findViewById(R.id.rpl_owner_address2);
        ownerCountry = view.findViewById(R.id.rpl_owner_address_country);
        ownerPin = view.findViewById(R.id.rpl_owner_address_pin);

        primaryContactName = view.findViewById(R.id.rpl_primary_contact_name);
        primaryContactNo = view.findViewById(R.id.rpl_primary_contact_no);

        secondaryContactName = view.findViewById(R.id.rpl_secondary_contact_name);
        secondaryContactNo = view.findViewById(R.id.rpl_secondary_contact_no);

        tertiaryContactName = view.findViewById(R.id.rpl_tertiary_contact_name);
        tertiaryContactNo = view.findViewById(R.id.rpl_tertiary_contact_no);

        securityPassphrase = view.findViewById(R.id.rpl_security_passphrase);
        duressPassphrase = view.findViewById(R.id.rpl_duress_passphrase);

        dealerName = view.findViewById(R.id.dealer_name);
        dealerEmail = view.findViewById(R.id.dealer_cust_email);
        dealerWebsite = view.findViewById(R.id.dealer_cust_website);
        dealerPhone = view.findViewById(R.id.dealer_cust_no);

        // Only the dealer phone field reacts to taps.
        dealerPhone.setOnClickListener(new DispatchClickListener(3, this));

        final String message = getString(R.string.progress_fetch_dealer_info);
        // Shown before the request so that a fast response cannot try to dismiss it before it
        // exists.
        ProgressDialogs.show(getContext(), message, true);

        final String locationId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
        // The cast requires the selected device to be a SortableCard; any other type throws
        // ClassCastException here.
        final String deviceId = ((SortableCard) DeviceRegistry.getInstance().receiver).deviceId;
        final GraniteRestFacade gProxy = new GraniteRestFacade();
        presenter.requestDealerInfo(this, locationId, deviceId, gProxy);

        return view;
    }

    @Override
    public final void onContinue() {

    }

    /**
     * Refreshes the action bar on every resume. When no location is selected, the subtitle is an
     * empty string.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (getActivity() != null) {
            String locationName = "";
            LocationManager2  locationManager = LocationManager2.INSTANCE;
            if(locationManager.getSelectedLocation() != null)
                locationName = locationManager.getSelectedLocation().name;
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.pro_monitoring_lbl), locationName);
        }
    }
}
