/*
 * Validates the location form of a ContactDetailsForm before saving, or for action id 0 opens the
 * welcome screen in the detail pane. The checks run in a fixed order, and the first one that fails
 * shows an alert on the form and stops: name present, name text valid, postal code present unless
 * the stored locale's country is BZ or QA, postal code format for the model's country, then a
 * duplicate-name check. A name that matches the current location's name skips the duplicate check
 * and saves at once.
 */
package app.activityhistory;

import android.view.View;

import app.model.LocationModel;
import app.util.fan.CommonUtils;
import login.ui.WelcomeFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

/**
 * Listener to handle click events of the parent fragment's buttons. It calls the parent fragment handle methods.
 *
 */
public final class LocationSaveClickListener implements View.OnClickListener {

    /**
     * Form whose inputs, location and alert and save methods are used.
     */
    public final ContactDetailsForm mParentFragment;
    public final int actionId;

    /**
     * Constructor for saveAndAddClickListener.
     *
     * @param fragment     the Fragment.
     * @param saveAndAdd   the action to perform.
     */
    public LocationSaveClickListener(final ContactDetailsForm fragment, final int saveAndAdd) {
        this.actionId = saveAndAdd;
        mParentFragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // default comes first in the source, but case 0 still matches id 0, so every other id runs
        // the validation.
        switch (actionId) {
            default:
                // Trimmed name is used by every check below.
                final String locationName = mParentFragment.locationNameInput.getText().toString().trim();
                final LocationModel model = mParentFragment.getLocationModel();
                if (locationName.isEmpty()) {
                    mParentFragment.showAlert(mParentFragment.getString(R.string.location_validation_title),
                            mParentFragment.getString(R.string.location_validation_error));
                } else if (!StringUtils.isValidText(locationName)) {
                    mParentFragment.showAlert(mParentFragment.getString(R.string.location_validation_title),
                            mParentFragment.getString(R.string.location_validation_desc));
                } else if (mParentFragment.zipCodeField.getText().toString().isEmpty()
                        && (!SharedPrefManager.getInstance().getLocale().getCountry().equalsIgnoreCase("BZ")
                        && !SharedPrefManager.getInstance().getLocale().getCountry().equalsIgnoreCase("QA"))) {
                    mParentFragment.showAlert(mParentFragment.getString(R.string.location_validation_title),
                            mParentFragment.getString(R.string.location_validation_zipcode));
                } else if (!mParentFragment.zipCodeField.getText().toString().isEmpty()
                        && !CommonUtils.isValidPostalCode(mParentFragment.zipCodeField.getText().toString(),
                        model.countryCode)) {
                    if (mParentFragment.getActivity().getResources().
                            getString(R.string.united_states_of_america).equalsIgnoreCase(model.countryCode)) {
                        mParentFragment.showAlert(mParentFragment.getString(R.string.location_validation_title),
                                mParentFragment.getString(R.string.invalid_zip_code_format));
                    } else {
                        mParentFragment.showAlert(mParentFragment.getString(R.string.location_validation_title),
                                mParentFragment.getString(R.string.invalid_postal_code_format));
                    }
                } else if (!StringUtils.stripQuotesAndSpaces(locationName).isEmpty()
                        && !StringUtils.stripQuotesAndSpaces(mParentFragment.location.name).isEmpty()
                        && StringUtils.stripQuotesAndSpaces(locationName)
                        .equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(mParentFragment.location.name))) {
                    // user has not changed location name.
                    mParentFragment.saveLocation();
                } else {
                    // Duplicate lookup runs only when the name differs exactly from the current
                    // name.
                    final boolean doesLocationNameExist = !locationName.equals(mParentFragment.location.name)
                            && StringUtils.existsInPartnerList(locationName);

                    if (doesLocationNameExist) {
                        mParentFragment.showAlert(mParentFragment.getString(R.string.duplicate_location_alert_title),
                                mParentFragment.getString(R.string.duplicate_location_alert_desc));
                    } else {
                        mParentFragment.saveLocation();
                    }
                }
                break;
            case 0:
                ((BaseActivity) mParentFragment.getActivity()).updateDetailPane(
                        WelcomeFragment.newInstance(true, true, true));
                break;
        }
    }
}
