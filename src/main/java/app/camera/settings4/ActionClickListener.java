/*
 * Sends a click in CommandControlFragment to one of three places, chosen by the int given at
 * construction. Case 0 opens the sensor alert screen with the device and location ids copied from
 * the fragment's arguments. Case 1 shows a panic options dialog and stores it on the fragment. Any
 * other value opens the system issue list.
 */
package app.camera.settings4;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dashboard.panic.PanicOptionsDialog;
import com.honeywell.acs.securitycard.presentation.SensorAlertActivity;
import com.honeywell.acs.securitycard.presentation.SystemIssueListActivity;

public final class ActionClickListener implements View.OnClickListener
{
    public final int action;
    public final CommandControlFragment owner;

    public ActionClickListener(final CommandControlFragment owningFrag, final int actionVal)
    {
        this.action = actionVal;
        this.owner = owningFrag;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.action)
        {
            case 0:
                Context context = owner.getContext();
                // getArguments() is not null-checked, so this case needs the fragment to have
                // arguments. A missing key puts a null id into the intent.
                String deviceId = owner.getArguments().getString("com.honeywell.acs.securitycard.deviceId");
                String locationId = owner.getArguments().getString("com.honeywell.acs.securitycard.locationId");
                Intent intent = new Intent(context, SensorAlertActivity.class);
                intent.putExtra("com.honeywell.acs.securitycard.deviceId", deviceId);
                intent.putExtra("com.honeywell.acs.securitycard.locationId", locationId);
                owner.startActivity(intent);
                break;
            case 1:
                // The dialog is shown only while the fragment has both a view and an activity,
                // because the fragment manager it is shown in comes from that activity.
                if (owner.getView() != null && owner.getActivity() != null) {
                    owner.panicDialog = new PanicOptionsDialog();
                    owner.panicDialog.show(owner.getActivity().getSupportFragmentManager(), "add_panic_dialog_fragment");
                    // The fragment is set as the listener only after show(). The dialog is also
                    // kept in owner.panicDialog, so the fragment holds the same instance it
                    // listens to.
                    owner.panicDialog.listener = owner;
                }
                break;
            default:
                owner.startActivity(new Intent(owner.getContext(), SystemIssueListActivity.class));
        }
    }
}
