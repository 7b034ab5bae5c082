/*
 * Handles clicks on the ventilation mode screen's buttons, with actionType choosing the action.
 * Save (0) returns the selected SlotInfo to the hosting VentilationModeActivity as its result and
 * closes it. Run-now (any other value) opens EditBoostTimeDialog for the fragment's ventilation
 * data, with request code 1, so that VentilationModeFragment.onActivityResult can apply the chosen
 * boost.
 */
package app.tasks2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;

import logging.Logger2;
import app.model.SlotInfo;
import android.app.Activity;

public final class VentilationClickListener implements View.OnClickListener {
    /**
     * VentilationModeFragment creates this with 0 for the save button and 1 for the run-now
     * button.
     */
    public final int actionType;
    public final VentilationModeFragment owner;

    public VentilationClickListener(VentilationModeFragment ventilationModeFragment, int i) {
        this.actionType = i;
        this.owner = ventilationModeFragment;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        VentilationModeFragment ventilationModeFragment = this.owner;
        switch (actionType) {
            case 0:
                VentilationHost ventilationHost = ventilationModeFragment.host;
                // A null host means the fragment is detached or its activity is not a
                // VentilationHost, and the click then does nothing. A non-null host must also be a
                // VentilationModeActivity for the cast below to work.
                if (ventilationHost != null) {
                    SlotInfo slotInfo = ventilationModeFragment.selectedItem;
                    VentilationModeActivity ventilationModeActivity = (VentilationModeActivity) ventilationHost;
                    Logger2.debug("VentilationModeActivity", " onSaveClicked() called for Ventilation Mode change");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // selectedItem is whatever updateViews or onResult last marked as selected,
                    // and may be null if nothing was selected.
                    bundle.putSerializable("KEY_RESULT", slotInfo);
                    intent.putExtras(bundle);
                    ventilationModeActivity.setResult(Activity.RESULT_OK, intent);
                    ventilationModeActivity.finish();
                    return;
                }
                return;
            default:
                app.state.Override ventilationData = ventilationModeFragment.ventilationData;
                EditBoostTimeDialog editBoostTimeDialog = new EditBoostTimeDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("BUNDLE_KEY_VENTILATION_DATA", ventilationData);
                editBoostTimeDialog.setArguments(bundle2);
                // Request code 1 is the value that VentilationModeFragment.onActivityResult checks
                // before applying the boost.
                editBoostTimeDialog.setTargetFragment(ventilationModeFragment, 1);
                editBoostTimeDialog.show(ventilationModeFragment.getActivity().getSupportFragmentManager(), "TAG_EDIT_BOOST_TIME_DIALOG");
                return;
        }
    }
}
