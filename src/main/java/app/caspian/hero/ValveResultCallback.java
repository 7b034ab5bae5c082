/*
 * Handles the result of an activity that CaspianFragment launches, and can turn that result into a
 * valve-open command. An OK result carrying the OPEN VALVE extra updates the fragment's device
 * model, sends an analytics status change, sends the open command and refreshes the UI. Other OK
 * results are logged and dropped, and a cancelled result closes the fragment. The same object also
 * serves as the dismiss callback.
 */
package app.caspian.hero;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics3.ValveStatusUpdateEvent;
import app.camera.overlay.DismissCallback;
import app.devicestate.ValvePosition;
import app.zallator.MegaGetController;
import app.waterleak.WaterLeakStatusViewModel;
import logging.Logger2;
import support.Preconditions;
import android.app.Activity;

public final class ValveResultCallback implements ActivityResultCallback, DismissCallback {

    public final CaspianFragment fragment;

    public ValveResultCallback(CaspianFragment caspianFragment) {
        this.fragment = caspianFragment;
    }


    @Override
    public final void dismiss() {
        int i = CaspianFragment.STABLE;
        Preconditions.checkNotNull(this.fragment, "this$0");
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        int i = CaspianFragment.STABLE;
        CaspianFragment caspianFragment = this.fragment;
        Preconditions.checkNotNull(caspianFragment, "this$0");
        Logger2.debug("CaspianFragment", "onActivityResult");
        int resultCode = result.getResultCode();
        // Activity.RESULT_OK is -1; result code 0, which is RESULT_CANCELED, is handled in the
        // else branch below.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // A missing intent counts the same as an absent extra, so the command is ignored.
            if (intent != null ? intent.getBooleanExtra("OPEN VALVE", false) : false) {
                caspianFragment.alertsShown = true;
                Logger2.debug("CaspianFragment", "Received ValueStatus: OPEN command");
                WaterLeakStatusViewModel waterLeakStatusViewModel = caspianFragment.device;
                // The analytics event goes out first, while valveState still holds the old
                // position, so it records the move from that status to OPEN; it is skipped when
                // the device, its valve state or the status string is null.
                if (waterLeakStatusViewModel != null && waterLeakStatusViewModel.valveState != null) {
                    String status = waterLeakStatusViewModel.valveState.getStatus();
                    if (status != null) {
                      ValveStatusUpdateEvent.INSTANCE.sendStatusUpdate(waterLeakStatusViewModel, status,
                                ValvePosition.OPEN.getStatus(), false);
                    }
                }
                // OPENING and useValveState are set before sendValveCommand and updateUI run, so
                // the redraw sees the pending state.
                WaterLeakStatusViewModel waterLeakStatusViewModel2 = caspianFragment.device;
                if (waterLeakStatusViewModel2 != null) {
                    waterLeakStatusViewModel2.valveState = ValvePosition.OPENING;
                }
                MegaGetController.startAfter(30000);
                WaterLeakStatusViewModel waterLeakStatusViewModel3 = caspianFragment.device;
                if (waterLeakStatusViewModel3 != null) {
                    waterLeakStatusViewModel3.useValveState = true;
                }
                caspianFragment.sendValveCommand(ValvePosition.OPEN);
                caspianFragment.updateUI();
                return;
            }
            Logger2.warn("CaspianFragment", "Received wrong command from the alert Hence ignoring the command");
        } else if (resultCode == 0) {
            caspianFragment.close();
        }
    }
}
