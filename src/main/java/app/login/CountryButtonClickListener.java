/*
 * Handles the Continue and Cancel buttons of the country-selection screen, one instance per
 * button, with the constructor's kind choosing the action. Continue reads the country of the
 * locale stored in SharedPrefManager. For US it replaces the detail pane with
 * MigrationCriteriaFragment and leaves the activity open. For any other country it finishes the
 * activity with RESULT_OK. Cancel finishes the activity with result 0.
 */
package app.login;

import android.view.View;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;
import android.app.Activity;

public final class CountryButtonClickListener implements View.OnClickListener {
    /**
     * Kind 0 means Continue and any other value means Cancel; CountrySelectionFragment passes 0
     * and 1.
     */
    public final int kind;
    public final CountrySelectionFragment fragment;

    public CountryButtonClickListener(CountrySelectionFragment countrySelectionFragment, int i) {
        this.kind = i;
        this.fragment = countrySelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        CountrySelectionFragment countrySelectionFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The match ignores case, so a stored country of "us" also takes the US path.
                if ("US".equalsIgnoreCase(SharedPrefManager.getInstance().getLocale().getCountry())) {
                    Logger2.log("MigrationCountrySelectionFragment", "Continue, onClick(), country is US");
                    ((BaseActivity) countrySelectionFragment.requireActivity()).updateDetailPane(new MigrationCriteriaFragment());
                    // Returning here keeps the activity open so the criteria screen can take over
                    // the flow.
                    return;
                }
                Logger2.log("MigrationCountrySelectionFragment", "Continue, onClick(), country is " + SharedPrefManager.getInstance().getLocale().getCountry());
                // A non-US Continue finishes with RESULT_OK, whereas Cancel finishes with
                // RESULT_CANCELED (0).
                countrySelectionFragment.requireActivity().setResult(Activity.RESULT_OK);
                int i = CountrySelectionFragment.defaultResultCode;
                // The result is set before finishing so that it is the code delivered to the
                // caller's result callback.
                countrySelectionFragment.finishActivity();
                return;
            default:
                Logger2.log("MigrationCountrySelectionFragment", "Cancel, onClick(), country is " + SharedPrefManager.getInstance().getLocale().getCountry());
                // Back-press handling in CountrySelectionFragment sends the same result, so Cancel
                // and Back look the same to the caller.
                countrySelectionFragment.requireActivity().setResult(0);
                int i2 = CountrySelectionFragment.defaultResultCode;
                countrySelectionFragment.finishActivity();
        }
    }
}
