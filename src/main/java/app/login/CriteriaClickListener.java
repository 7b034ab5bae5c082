/*
 * Serves every button on the migration-criteria screen through one class, chosen by kind. Kinds 0
 * to 2 handle the three criteria radio buttons. They keep at most one criterion selected while
 * still allowing none. Each change updates both the fragment's boolean flag and the matching
 * button, so the flags always mirror what is shown. Continue (kind 3) decides the outcome from
 * those flags and the stored locale's country. Cancel, any other kind, finishes with result 0.
 */
package app.login;

import android.view.View;

import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;
import android.app.Activity;

public final class CriteriaClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 are criteria 1 to 3, 3 is Continue and any other value is Cancel;
     * MigrationCriteriaFragment passes 4 for Cancel.
     */
    public final int kind;
    public final MigrationCriteriaFragment criteriaFragment;

    public CriteriaClickListener(MigrationCriteriaFragment migrationCriteriaFragment, int i) {
        this.kind = i;
        this.criteriaFragment = migrationCriteriaFragment;
    }

    @Override
    public final void onClick(View view) {
        MigrationCriteriaFragment migrationCriteriaFragment = this.criteriaFragment;
        switch (this.kind) {
            case 0:
                // A RadioButton click can only check it, so a second tap is handled by unchecking
                // it here; this lets the user go back to no criterion selected.
                if (migrationCriteriaFragment.criteria1Checked) {
                    migrationCriteriaFragment.criteria1Button.setChecked(false);
                    // The flag, not the button, is what Continue reads, so both must change
                    // together.
                    migrationCriteriaFragment.criteria1Checked = false;
                    return;
                }
                // Selecting one criterion clears the other two. For example, with criterion 2
                // selected, tapping criterion 1 changes the flags from (false, true, false) to
                // (true, false, false).
                migrationCriteriaFragment.criteria1Checked = true;
                migrationCriteriaFragment.criteria1Button.setChecked(true);
                migrationCriteriaFragment.criteria2Checked = false;
                migrationCriteriaFragment.criteria2Button.setChecked(false);
                migrationCriteriaFragment.criteria3Checked = false;
                migrationCriteriaFragment.criteria3Button.setChecked(false);
                return;
            case 1:
                if (migrationCriteriaFragment.criteria2Checked) {
                    migrationCriteriaFragment.criteria2Button.setChecked(false);
                    migrationCriteriaFragment.criteria2Checked = false;
                    return;
                }
                migrationCriteriaFragment.criteria1Checked = false;
                migrationCriteriaFragment.criteria1Button.setChecked(false);
                migrationCriteriaFragment.criteria2Checked = true;
                migrationCriteriaFragment.criteria2Button.setChecked(true);
                migrationCriteriaFragment.criteria3Checked = false;
                migrationCriteriaFragment.criteria3Button.setChecked(false);
                return;
            case 2:
                if (migrationCriteriaFragment.criteria3Checked) {
                    migrationCriteriaFragment.criteria3Button.setChecked(false);
                    migrationCriteriaFragment.criteria3Checked = false;
                    return;
                }
                migrationCriteriaFragment.criteria1Checked = false;
                migrationCriteriaFragment.criteria1Button.setChecked(false);
                migrationCriteriaFragment.criteria2Checked = false;
                migrationCriteriaFragment.criteria2Button.setChecked(false);
                migrationCriteriaFragment.criteria3Checked = true;
                migrationCriteriaFragment.criteria3Button.setChecked(true);
                return;
            case 3:
                // Branch order matters: the US check runs first, so the second branch only sees
                // non-US countries. For example, US with nothing selected opens
                // AccountMigrationFragment, DE with nothing selected finishes with 0, and any
                // country with criterion 2 selected finishes with RESULT_OK.
                if ("US".equalsIgnoreCase(SharedPrefManager.getInstance().getLocale().getCountry()) && !migrationCriteriaFragment.criteria1Checked && !migrationCriteriaFragment.criteria2Checked && !migrationCriteriaFragment.criteria3Checked) {
                    Logger2.log("MigrationCriteriaFragment", "Continue, onClick(), country is US and proceed with Migration Flow..");
                    ((BaseActivity) migrationCriteriaFragment.requireActivity()).updateDetailPane(new AccountMigrationFragment());
                    return;
                } else if (!migrationCriteriaFragment.criteria1Checked && !migrationCriteriaFragment.criteria2Checked && !migrationCriteriaFragment.criteria3Checked) {
                    Logger2.log("MigrationCriteriaFragment", "Continue, onClick(), Migration criteria not satisfied");
                    Logger2.log("MigrationCriteriaFragment", "Country is " + SharedPrefManager.getInstance().getLocale().getCountry());
                    migrationCriteriaFragment.requireActivity().setResult(0);
                    migrationCriteriaFragment.finishActivity();
                    return;
                } else {
                    Logger2.log("MigrationCriteriaFragment", "Continue, onClick(), Migration criteria not satisfied, proceed with Northwind App Account creation flow...");
                    Logger2.log("MigrationCriteriaFragment", "criteria 1: " + migrationCriteriaFragment.criteria1Checked + ", criteria 2: " + migrationCriteriaFragment.criteria2Checked + ", criteria 3: " + migrationCriteriaFragment.criteria3Checked);
                    // RESULT_OK is -1, which is the code LoginActivityResultCallback checks for.
                    migrationCriteriaFragment.requireActivity().setResult(Activity.RESULT_OK);
                    migrationCriteriaFragment.finishActivity();
                    return;
                }
            default:
                // Cancel logs the country and finishes with 0, the same code as the no-criteria
                // Continue branch.
                Logger2.log("MigrationCriteriaFragment", "Cancel, onClick(), country is " + SharedPrefManager.getInstance().getLocale().getCountry());
                migrationCriteriaFragment.requireActivity().setResult(0);
                int i = MigrationCriteriaFragment.defaultResultCode;
                migrationCriteriaFragment.finishActivity();
        }
    }
}
