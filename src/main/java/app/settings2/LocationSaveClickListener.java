/*
 * Handles taps on a location form, and the action code picks the branch: 0 opens the welcome
 * screen in the host activity's detail pane, and any other value validates the form and saves.
 * Validation runs in a fixed order and stops at the first failure with an error dialog: empty
 * name, a name rejected by isValidText, an empty zip unless the app locale is one of two exempt
 * countries, then the postal code format for the location's country. A valid form is saved when
 * the name matches the current one after stripping quotes and spaces, equals it exactly, or is not
 * in the partner list. Otherwise a duplicate name alert is shown.
 */
package app.settings2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.model.LocationModel;
import text.StringUtils;
import app.util.fan.CommonUtils;
import login.ui.WelcomeFragment;
import support.Preconditions;

public final class LocationSaveClickListener implements View.OnClickListener {
    /**
     * 0 selects the welcome-screen path, and any other value is the save path.
     */
    public final int action;
    public final FormScreenPresenter fragment;

    public LocationSaveClickListener(FormScreenPresenter formScreenPresenter, int action) {
        this.action = action;
        this.fragment = formScreenPresenter;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        boolean isEmpty = false;
        FormScreenPresenter formScreenPresenter = this.fragment;
        switch (action) {
            case 0:
                int ignoredFlag = FormScreenPresenter.FLAG;
                Preconditions.checkNotNullParameter(formScreenPresenter, "this$0");
                BaseActivity baseActivity = (BaseActivity) formScreenPresenter.getActivity();
                Preconditions.checkNotNull(baseActivity);
                baseActivity.updateDetailPane(WelcomeFragment.newInstance(true, true, true));
                return;
            default:
                int ignoredFlagValue = FormScreenPresenter.FLAG;
                Preconditions.checkNotNullParameter(formScreenPresenter, "this$0");
                AppCompatEditText nameEditText = formScreenPresenter.nameEditText;
                Preconditions.checkNotNull(nameEditText);
                String locName = String.valueOf(nameEditText.getText());
                // The location's countryCode is read later for the postal code format check.
                LocationModel location = formScreenPresenter.getLocation();
                if (locName.length() == 0) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    String title = formScreenPresenter.getString(R.string.location_validation_title);
                    Preconditions.checkNotNullExpressionValue(title, "getString(R.string.location_validation_title)");
                    String message = formScreenPresenter.getString(R.string.location_validation_error);
                    Preconditions.checkNotNullExpressionValue(message, "getString(R.string.location_validation_error)");
                    formScreenPresenter.showErrorDialog(title, message);
                } else if (!com.honeywell.granite.framework.presentation.utils.StringUtils.isValidText(locName)) {
                    String title = formScreenPresenter.getString(R.string.location_validation_title);
                    Preconditions.checkNotNullExpressionValue(title, "getString(R.string.location_validation_title)");
                    String message = formScreenPresenter.getString(R.string.location_validation_desc);
                    Preconditions.checkNotNullExpressionValue(message, "getString(R.string.location_validation_desc)");
                    formScreenPresenter.showErrorDialog(title, message);
                } else {
                    AppCompatEditText zipEditText = formScreenPresenter.zipCodeField;
                    Preconditions.checkNotNull(zipEditText);
                    // An empty zip is never format-checked. It either raises the zip-required
                    // error or, in an exempt country, goes straight to the name comparison.
                    if (String.valueOf(zipEditText.getText()).length() == 0) {
                        isEmpty = true;
                    }
                    // An empty zip code is only allowed for Belize and Qatar
                    if (isEmpty && (!StringUtils.isSameText(SharedPrefManager.getInstance().getLocale().getCountry(), "BZ", true) && !StringUtils.isSameText(SharedPrefManager.getInstance().getLocale().getCountry(), "QA", true))) {
                        String title = formScreenPresenter.getString(R.string.location_validation_title);
                        Preconditions.checkNotNullExpressionValue(title, "getString(R.string.location_validation_title)");
                        String message = formScreenPresenter.getString(R.string.location_validation_zipcode);
                        Preconditions.checkNotNullExpressionValue(message, "getString(R.string.location_validation_zipcode)");
                        formScreenPresenter.showErrorDialog(title, message);
                    } else {
                        AppCompatEditText zipCheckEditText = formScreenPresenter.zipCodeField;
                        Preconditions.checkNotNull(zipCheckEditText);
                        if (String.valueOf(zipCheckEditText.getText()).length() > 0) {
                            AppCompatEditText zipFormatEditText = formScreenPresenter.zipCodeField;
                            Preconditions.checkNotNull(zipFormatEditText);
                            // The exemption above uses the country of the app locale from
                            // SharedPrefManager, while this format check uses the location's own
                            // countryCode.
                            if (!CommonUtils.isValidPostalCode(String.valueOf(zipFormatEditText.getText()), location.countryCode)) {
                                Context activity = formScreenPresenter.getActivity();
                                String countryCode = location.countryCode;
                                // The country code is compared, ignoring case, with the string
                                // resource for the United States. A match gets the zip code
                                // message, and any other country gets the general postal code
                                // message.
                                if (activity.getResources().getString(R.string.united_states_of_america).equalsIgnoreCase(countryCode)) {
                                    String title = formScreenPresenter.getString(R.string.location_validation_title);
                                    Preconditions.checkNotNullExpressionValue(title, "getString(R.string.location_validation_title)");
                                    String message = formScreenPresenter.getString(R.string.invalid_zip_code_format);
                                    Preconditions.checkNotNullExpressionValue(message, "getString(R.string.invalid_zip_code_format)");
                                    formScreenPresenter.showErrorDialog(title, message);
                                    return;
                                }
                                String title = formScreenPresenter.getString(R.string.location_validation_title);
                                Preconditions.checkNotNullExpressionValue(title, "getString(R.string.location_validation_title)");
                                String message = formScreenPresenter.getString(R.string.invalid_postal_code_format);
                                Preconditions.checkNotNullExpressionValue(message, "getString(R.string.invalid_postal_code_format)");
                                formScreenPresenter.showErrorDialog(title, message);
                                return;
                            }
                        }
                        // isSameName ends true only when both the new name and the stored name are
                        // non-empty after stripQuotesAndSpaces and isSameText then matches them.
                        // For example, "Home" against a stored "Home" saves at once, while an
                        // empty stripped name on either side leaves it false.
                        String normalizedName = com.honeywell.granite.framework.presentation.utils.StringUtils.stripQuotesAndSpaces(locName);
                        Preconditions.checkNotNullExpressionValue(normalizedName, "replaceSpaceAndApostrophe(locName)");
                        boolean hasNormalizedName = normalizedName.length() > 0;
                        boolean isSameName = hasNormalizedName;
                        if (hasNormalizedName) {
                            LocationModel currentLocation = formScreenPresenter.location;
                            Preconditions.checkNotNull(currentLocation);
                            String normalizedCurrentName = com.honeywell.granite.framework.presentation.utils.StringUtils.stripQuotesAndSpaces(currentLocation.name);
                            Preconditions.checkNotNullExpressionValue(normalizedCurrentName, "replaceSpaceAndApostroph\u2026Location!!.mLocationName)");
                            boolean hasCurrentName = normalizedCurrentName.length() > 0;
                            isSameName = hasCurrentName;
                            if (hasCurrentName) {
                                // Strips the new name again, giving the same value as
                                // normalizedName.
                                String normalizedNewName = com.honeywell.granite.framework.presentation.utils.StringUtils.stripQuotesAndSpaces(locName);
                                LocationModel storedLocation = formScreenPresenter.location;
                                Preconditions.checkNotNull(storedLocation);
                                isSameName = StringUtils.isSameText(normalizedNewName, com.honeywell.granite.framework.presentation.utils.StringUtils.stripQuotesAndSpaces(storedLocation.name), true);
                            }
                        }
                        if (isSameName) {
                            formScreenPresenter.saveLocation();
                            return;
                        }
                        LocationModel savedLocation = formScreenPresenter.location;
                        Preconditions.checkNotNull(savedLocation);
                        // When the names differ, saving still goes ahead if locName equals the
                        // stored name exactly or existsInPartnerList is false for it. For example,
                        // renaming "Home" to "Cabin" saves unless "Cabin" is in the partner list,
                        // which shows the duplicate alert instead.
                        if (Preconditions.areEqual((Object) locName, (Object) savedLocation.name) || !com.honeywell.granite.framework.presentation.utils.StringUtils.existsInPartnerList(locName)) {
                            formScreenPresenter.saveLocation();
                            return;
                        }
                        String title = formScreenPresenter.getString(R.string.duplicate_location_alert_title);
                        Preconditions.checkNotNullExpressionValue(title, "getString(R.string.duplicate_location_alert_title)");
                        String message = formScreenPresenter.getString(R.string.duplicate_location_alert_desc);
                        Preconditions.checkNotNullExpressionValue(message, "getString(R.string.duplicate_location_alert_desc)");
                        formScreenPresenter.showErrorDialog(title, message);
                        return;
                    }
                }
                // Each error branch ends here after showing its dialog, with nothing saved.
                return;
        }
    }
}
