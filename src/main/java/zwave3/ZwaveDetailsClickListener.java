/*
 * Handles clicks on the Z-Wave devices screen, with the action fixed at construction by an integer
 * selector that onClick branches on. Selectors 0 and 1 show a progress dialog, record the security
 * device's id and card value in the toggle report, report the device count and types, and then ask
 * the fragment's view logic to switch every device off or on through the fragment's handler.
 * Selector 2 asks for confirmation in a dialog that cannot be cancelled, whose answer goes back to
 * the fragment through DialogActionCallback. Any other selector starts the utilities flow by
 * setting a flag on the shared ZwaveModel singleton before navigating.
 */
package zwave3;

import android.view.View;

import activitylog.DialogActionCallback;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import app.zwave.report.ToggleZwaveDevicesReport;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import zwave.flow.ZwaveModel;

import java.util.ArrayList;

/**
 * Handling zwave details elements click listener events
 **/
public final class ZwaveDetailsClickListener implements View.OnClickListener {

    /**
     * The fragment supplies every piece of state and every action used here, and viewId only
     * chooses which branch runs.
     */
    public final ZWaveDevicesFragment fragment;
    public final int viewId;

    /**
     * The selector is stored as given, with no check, so an unexpected value silently takes the
     * default branch.
     */
    public ZwaveDetailsClickListener(ZWaveDevicesFragment fragment, int type) {
        this.viewId = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Java matches by value, not by order. So default handles every viewId other than 0, 1 and
        // 2, and opens the Z-Wave utilities only while the security device is online.
        switch (viewId) {
            default:
                if (!fragment.securityDevice.isOnline()) {
                    ToastUtils.showToast(fragment.getResources().getString(R.string.alerts_panel_offline));
                } else {
                    // The flag is set on the shared model before navigateToNext, so it is already
                    // in place when navigation runs.
                    ZwaveModel.INSTANCE.deviceUtilityFlow = true;
                    fragment.navigateToNext();
                }
                break;
            case 0: {
                // Dismissing first clears any progress dialog left open by an earlier action
                // before the new one is shown.
                ProgressDialogs.dismiss();
                ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.diy_device_naming_message), true);
                // The security device's id and card value are put into the report before
                // reportDevices, so the report sent carries them.
                ToggleZwaveDevicesReport.INSTANCE.putDeviceInfo(fragment.securityDevice.getId(), fragment.securityDevice.card.getValue());
                ArrayList deviceTypes = fragment.getDeviceTypes();
                // The final argument is false for this turn-off action and true in case 1 for
                // turn-on. The same value is mirrored by the "Off"/"On" label passed to
                // updateAllZWaveDeviceStatus2.
                ToggleZwaveDevicesReport.INSTANCE.reportDevices(fragment.getDeviceCount() , deviceTypes ,false);
                fragment.viewLogic.updateAllZWaveDeviceStatus2(fragment.handler, "Off");
                break;
            }
            case 2:
                // The dialog needs the fragment manager of a live activity, so without one the tap
                // does nothing and shows no message.
                if (fragment.getActivity() != null && !fragment.isActivityDestroyed()) {
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.zwave_device_fix_title);
                    params.message = fragment.getString(R.string.zwave_device_fix_message);
                    params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok),
                            fragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // The code 29 goes to DialogActionCallback together with the fragment and the
                    // dialog, and the callback receives the button the user presses.
                    dialog.dialogListener = new DialogActionCallback(fragment, 29, dialog);
                    // Because the dialog cannot be cancelled, the user must choose OK or Cancel to
                    // close it.
                    dialog.setCancelable(false);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "CONFIRMATION", true);
                }
                break;
            // Same steps as case 0, except that the report gets true and the view logic gets "On".
            case 1: {
                ProgressDialogs.dismiss();
                ProgressDialogs.show(fragment.getContext(), fragment.getString(R.string.diy_device_naming_message), true);
                ToggleZwaveDevicesReport.INSTANCE.putDeviceInfo(fragment.securityDevice.getId(), fragment.securityDevice.card.getValue());
                ArrayList deviceTypes = fragment.getDeviceTypes();
                ToggleZwaveDevicesReport.INSTANCE.reportDevices(fragment.getDeviceCount() , deviceTypes ,true);
                fragment.viewLogic.updateAllZWaveDeviceStatus2(fragment.handler, "On");
                break;
            }


        }
    }
}
