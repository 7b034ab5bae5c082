/*
 * Handles taps on the Z-Wave device details screen, choosing behaviour by a fixed action code.
 * Codes 2 and 1 open non-cancelable replace and delete confirmation dialogs, whose
 * ZwaveDialogCallback gets action 1 and 0 respectively. Code 0 hands off to the fragment's offline
 * help handler. Any other code reacts only when the device is not writable and idle.
 */
package zwave3;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.lyric.util.AppHelper;
import dialog.DialogParams;
import logging.Logger2;
import zwave.flow.ZwaveModel;
import app.devicestate2.DeviceStateChecks;

public final class ZwaveActionClickListener implements View.OnClickListener {
    public final int action;
    public final ZwaveDeviceDetailsFragment fragment;

    public ZwaveActionClickListener(ZwaveDeviceDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 2: {
                // Returns without a dialog when the activity is destroyed or absent, since showing
                // the dialog needs its fragment manager.
                if (fragment.isActivityDestroyed() || fragment.getActivity() == null) {
                    return;
                }

                DialogParams params = new DialogParams();
                String deviceName = fragment.device.getDeviceLabel(ZwaveModel.INSTANCE.zwaveDeviceId);
                params.title = fragment.getString(R.string.zwave_replace_title, deviceName);
                params.message = fragment.getString(R.string.zwave_replace_msg);
                params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), fragment.getString(R.string.dialog_cancel_button), null);
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                // Action 1 routes the OK click to the replace branch of ZwaveDialogCallback.
                dialog.dialogListener = new ZwaveDialogCallback(fragment, dialog, 1);
                dialog.setCancelable(false);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "CONFIRMATION", true);
                break;
            }
            case 1: {
                if (!fragment.isActivityDestroyed() && fragment.getActivity() != null) {
                    DialogParams params = new DialogParams();
                    String deviceName = fragment.device.getDeviceLabel(ZwaveModel.INSTANCE.zwaveDeviceId);
                    params.title = fragment.getString(R.string.zwave_delete_title, deviceName);
                    params.message = fragment.getString(R.string.zwave_delete_msg);
                    params.buttons = new DialogButton(fragment.getString(R.string.err_dialog_ok), fragment.getString(R.string.dialog_cancel_button), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // Action 0 routes the OK click to the delete branch of ZwaveDialogCallback.
                    dialog.dialogListener = new ZwaveDialogCallback(fragment, dialog, 0);
                    dialog.setCancelable(false);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "CONFIRMATION", true);
                }
                break;
            }
            case 0:
                ZwaveDeviceDetailsFragment.onOfflineHelpClicked(fragment);
                break;
            default:
                // When the device passes the check, nothing happens. Otherwise a non-null device
                // gets an offline toast and a null one gets only a log warning.
                if (!DeviceStateChecks.isWritableAndIdle(fragment.device)) {
                    if (fragment.device != null) {
                        ToastUtils.showToast(fragment.getString(R.string.alerts_panel_offline));
                    } else {
                        Logger2.warning("Security Device null");
                    }
                }
        }

    }
}
