/*
 * Handles a button press on a pairing dialog, choosing the outcome by the action code fixed at
 * construction. Codes 0 and 1 report the detector-not-found result to the setup flow tracker and
 * post a TaskRunnable with the same code to the owner's activity UI thread, which then calls back
 * into the owner fragment. Code 2 only cancels the dialog. Any other code cancels it and opens the
 * system settings screen.
 */
package alnomex;

import android.content.DialogInterface;
import android.content.Intent;

import app.analytics10.FlowActionLabel;
import app.analytics10.SetupFlowTracker;
import app.diy.setup.PairingError;
import app.diy.setup.SetupState;

public final class PairingDialogListener implements DialogInterface.OnClickListener
{
    public final DeviceFragment owner;
    public final int action;

    public PairingDialogListener(DeviceFragment owner, int action)
    {
      this.action = action;
      this.owner = owner;
    }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {

        switch (action) {
            case 0:
                SetupFlowTracker.getInstance().finishDetectorNotFound(FlowActionLabel.RESTART.toString(), FlowActionLabel.TRY_AGAIN.toString());
                // Set before the UI-thread task is posted, so the error is already in the shared
                // setup state when navigateToNext runs.
                SetupState.instance.errorType = PairingError.PairingFailed;
                owner.getActivity().runOnUiThread(new TaskRunnable(0, this));
                return;
            case 1:
                SetupFlowTracker.getInstance().finishDetectorNotFound(FlowActionLabel.RETRY.toString(), FlowActionLabel.TRY_AGAIN.toString());
                owner.getActivity().runOnUiThread(new TaskRunnable(1, this));
                return;
            case 2:
                dialogInterface.cancel();
                return;

            default:
                dialogInterface.cancel();
                Intent intent = new Intent("android.settings.SETTINGS");
                // Opens system settings in a new task instead of stacking it on the app's own
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.startActivity(intent);
        }
    }

}
