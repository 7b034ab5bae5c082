package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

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
 * The settings form that edits the selected location's name and address. Save validates through
 * LocationSaveClickListener (action 1) and sends the change through the location API; on success
 * the location is updated here too and the form closes, or finishes its activity when settings
 * opened it straight to edit the address. Done is enabled only while the address differs from
 * the stored one and has a zip code (DispatchingTextWatcher). The add button (action 0) opens the
 * welcome flow for a new location.
 */
public final class FormScreenPresenter extends BaseLocationFragment implements RequestCallback {
    /** The flag value that this form's listeners start from. */
    public static final int FLAG = 0;
    /** Argument set when settings open the form straight to edit the address. */
    public static final String ARG_EDIT_ADDRESS = "com.honeywell.acs.open.settings.edit.address";

    public LocationModel location;
    /** Opened straight to edit the address: finish the activity when done rather than going back. */
    public boolean finishOnClose;

    public AppCompatEditText nameEditText;
    public AppCompatEditText streetField;
    public AppCompatEditText cityField;
    public AppCompatEditText stateField;
    public AppCompatEditText zipCodeField;
    public AppCompatEditText countryField;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.location = LocationManager2.INSTANCE.getSelectedLocation();
        Bundle args = getArguments();
        this.finishOnClose = args != null && args.getBoolean(ARG_EDIT_ADDRESS, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_location_form, container, false);
        this.nameEditText = (AppCompatEditText) view.findViewById(R.id.location_form_name);
        this.streetField = (AppCompatEditText) view.findViewById(R.id.location_form_street);
        this.cityField = (AppCompatEditText) view.findViewById(R.id.location_form_city);
        this.stateField = (AppCompatEditText) view.findViewById(R.id.location_form_state);
        this.zipCodeField = (AppCompatEditText) view.findViewById(R.id.location_form_zip);
        this.countryField = (AppCompatEditText) view.findViewById(R.id.location_form_country);
        this.doneButton = (Button) view.findViewById(R.id.location_form_done);
        LocationModel current = this.location;
        if (current != null) {
            this.nameEditText.setText(current.name);
            this.streetField.setText(current.streetAddress);
            this.cityField.setText(current.cityName);
            this.stateField.setText(current.state);
            this.zipCodeField.setText(current.postalCode);
            this.countryField.setText(current.countryCode);
        }
        // Done waits for an address that differs from the stored one.
        this.doneButton.setEnabled(false);
        for (EditText field : new EditText[]{this.streetField, this.cityField, this.stateField, this.zipCodeField, this.countryField}) {
            field.addTextChangedListener(new DispatchingTextWatcher(this, field));
        }
        this.doneButton.setOnClickListener(new LocationSaveClickListener(this, 1));
        view.findViewById(R.id.location_form_add).setOnClickListener(new LocationSaveClickListener(this, 0));
        return view;
    }

    public LocationModel getLocation() {
        return this.location;
    }

    /** The street address as typed, which is what tells a new address from the stored one. */
    public String getEnteredAddress() {
        return String.valueOf(this.streetField.getText()).trim();
    }

    public void showErrorDialog(String title, String message) {
        if (getActivity() == null) {
            return;
        }
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        MessageDialogFragment.newInstance(params).show(getParentFragmentManager(), "LOCATION_FORM_ERROR", true);
    }

    /** Sends the name and address as entered; the answer comes back to onSuccess or onError. */
    public void saveLocation() {
        LocationModel current = this.location;
        if (current == null) {
            return;
        }
        ProgressDialogs.show(getContext(), getString(R.string.settings_alert_progress_updating), true);
        EditLocationRequestV2 request = new EditLocationRequestV2(text(this.nameEditText), text(this.streetField),
                text(this.cityField), text(this.stateField), text(this.countryField), text(this.zipCodeField),
                current.title, null, Boolean.TRUE, null, null, null);
        Integer locationId = Integer.valueOf(current.locationId);
        request.locationID = locationId;
        Logger2.logInfo("FormScreenPresenter", "saveLocation " + current.locationId);
        new GraniteRestFacade().updateLocation(new EditLocationHolder(locationId, request), this);
    }

    private static String text(EditText field) {
        return String.valueOf(field.getText()).trim();
    }

    @Override
    public void onData(EmptyResponse response) {
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        ProgressDialogs.dismiss();
        LocationModel current = this.location;
        if (current != null) {
            current.name = text(this.nameEditText);
            current.streetAddress = text(this.streetField);
            current.cityName = text(this.cityField);
            current.state = text(this.stateField);
            current.postalCode = text(this.zipCodeField);
            current.countryCode = text(this.countryField);
        }
        if (this.finishOnClose) {
            finishActivity();
        } else {
            close();
        }
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        ProgressDialogs.dismiss();
        LyricError lyricError = AppHelper.buildLyricError(error, false);
        showErrorDialog(getString(R.string.location_validation_title), lyricError.mMessage);
    }
}
