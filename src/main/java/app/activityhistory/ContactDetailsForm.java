package app.activityhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.locationAPIs.locations.request.EditLocationRequestV2;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.error.HasReadableName;
import app.fenratia.DispatchingTextWatcher;
import app.geofence10.BaseLocationFragment;
import app.location.request.EditLocationHolder;
import app.lyric.util.AppHelper;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import logging.Logger2;
import network.ErrorResponse;

/**
 * The form that edits the selected location's name and address. Done (enabled once the address
 * differs from the stored one and has a zip code) validates through LocationSaveClickListener and
 * saves through the location API; on success the location is updated here too and the form
 * closes, or finishes its activity when it was opened straight to edit the address.
 */
public class ContactDetailsForm extends BaseLocationFragment implements RequestCallback {

    /** Argument set when settings open the form straight to edit the address. */
    public static final String ARG_EDIT_ADDRESS = "com.honeywell.acs.open.settings.edit.address";

    public final String logTag = "ContactDetailsForm";
    public LocationModel location;
    /** Opened straight to edit the address: finish the activity rather than going back. */
    public boolean finishOnConfirm;

    public EditText locationNameInput;
    public EditText streetField;
    public EditText cityField;
    public EditText stateField;
    public EditText zipCodeField;
    public EditText countryField;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = LocationManager2.INSTANCE.getSelectedLocation();
        Bundle args = getArguments();
        finishOnConfirm = args != null && args.getBoolean(ARG_EDIT_ADDRESS, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_details_form, container, false);
        locationNameInput = view.findViewById(R.id.contact_form_location_name);
        streetField = view.findViewById(R.id.contact_form_street);
        cityField = view.findViewById(R.id.contact_form_city);
        stateField = view.findViewById(R.id.contact_form_state);
        zipCodeField = view.findViewById(R.id.contact_form_zip);
        countryField = view.findViewById(R.id.contact_form_country);
        doneButton = view.findViewById(R.id.contact_form_done);

        if (location != null) {
            locationNameInput.setText(location.name);
            streetField.setText(location.streetAddress);
            cityField.setText(location.cityName);
            zipCodeField.setText(location.postalCode);
            countryField.setText(location.countryCode);
        }
        // Done waits for an address that differs from the stored one.
        doneButton.setEnabled(false);
        for (EditText field : new EditText[]{streetField, cityField, stateField, zipCodeField, countryField}) {
            field.addTextChangedListener(new DispatchingTextWatcher(this, field));
        }
        doneButton.setOnClickListener(new LocationSaveClickListener(this, 1));
        return view;
    }

    public LocationModel getLocationModel() {
        return location;
    }

    /** The street address as typed, which is what tells a new address from the stored one. */
    public String getEnteredAddress() {
        return streetField.getText().toString().trim();
    }

    public void showAlert(String title, String message) {
        if (getActivity() == null) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        MessageDialogFragment.newInstance(params).show(getParentFragmentManager(), "CONTACT_DETAILS_ALERT");
    }

    /** Sends the name and address as entered; the answer comes back to onSuccess or onError. */
    public void saveLocation() {
        if (location == null) {
            return;
        }
        ProgressDialogs.show(getContext(), getString(R.string.settings_alert_progress_updating), true);
        EditLocationRequestV2 request = new EditLocationRequestV2(locationNameInput.getText().toString().trim(),
                streetField.getText().toString().trim(), cityField.getText().toString().trim(),
                stateField.getText().toString().trim(), countryField.getText().toString().trim(),
                zipCodeField.getText().toString().trim(), location.title, null, Boolean.TRUE, null, null, null);
        Integer locationId = Integer.valueOf(location.locationId);
        request.locationID = locationId;
        Logger2.logInfo(logTag, "saveLocation " + location.locationId);
        new GraniteRestFacade().updateLocation(new EditLocationHolder(locationId, request), this);
    }

    @Override
    public void onData(EmptyResponse response) {
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        ProgressDialogs.dismiss();
        location.name = locationNameInput.getText().toString().trim();
        location.streetAddress = streetField.getText().toString().trim();
        location.cityName = cityField.getText().toString().trim();
        location.postalCode = zipCodeField.getText().toString().trim();
        if (finishOnConfirm) {
            finishActivity();
        } else {
            close();
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        ProgressDialogs.dismiss();
        LyricError lyricError = AppHelper.buildLyricError(error, false);
        showAlert(getString(R.string.location_validation_title), lyricError.mMessage);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Leaves the form for the screen it was opened from. */
    public void close() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
