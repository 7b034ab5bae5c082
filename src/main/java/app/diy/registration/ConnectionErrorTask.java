/*
 * Reports a Wi-Fi setup failure for ConnectToWifiFragment, with mode choosing the path. Mode 0
 * handles a lost socket connection: it records the failure, detaches the fragment's view logic
 * and, if the fragment is still attached, shows a blocking error dialog. Mode 1, like any other
 * value, shows the owner's home Wi-Fi failure dialog naming the device network.
 */
package app.diy.registration;

import renmevex.DismissListener;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;

public final class ConnectionErrorTask implements Runnable {

    public final ConnectToWifiFragment owner;
    public final int mode;

    public ConnectionErrorTask(ConnectToWifiFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                taskInternal();
                break;
            // default falls through into case 1, so unknown modes behave like mode 1.
            default:
            case 1:
                showReconnectFailure();
                break;
        }
    }

    private void taskInternal(){
        String errMsg = "Socket connection error";
        owner.recordFailure(errMsg);

        // Detaching happens before the attachment check, so the view logic is dropped even when no
        // dialog can be shown.
        owner.detachViewLogic();
        if ( null != owner.getActivity() && owner.isAdded()) {
            DialogParams args = new DialogParams();
            // BLE-enabled devices get the BLE connection error texts and an OK button; other
            // devices get the disconnected texts and a cancel-install button.
            args.title = DiySetupState.mSharedInstance.isBleEnabledDevice() ? owner.getResources().getString(R.string.ble_connection_error_title) :
                    owner.getResources().getString(R.string.device_disconnected);
            args.message = DiySetupState.mSharedInstance.isBleEnabledDevice() ? owner.getResources().getString(R.string.ble_connection_error_message) : owner.getResources().getString(R.string.thermostat_disconnected_new);
            args.buttons = new DialogButton(  DiySetupState.mSharedInstance.isBleEnabledDevice() ? owner.getResources().getString(R.string.err_dialog_ok) : owner.getResources().getString(R.string.err_dialog_cancel_install), null, null);

            MessageDialogFragment dialog = MessageDialogFragment.newInstance(args);
            // With cancelable off, a back press or an outside tap does not close the dialog, so
            // the user must use its button.
            dialog.setCancelable(false);
            dialog.dialogListener = new DismissListener(5, owner);
            dialog.show(owner.getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    private void showReconnectFailure( ) {
            owner.showHomeWifiFailureDialog(owner.getString(R.string.error),
                    String.format(owner.getString(R.string.jasper_unable_to_reconnect_to_wifi_network), DiySetupState.mSharedInstance.mDeviceNetwork.getSSID()),false);
    }
}
