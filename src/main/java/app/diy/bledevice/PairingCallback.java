/*
 * Handles the result of a BLE pairing attempt for DiyStatBleConnectFragment. On success it writes
 * a success status to the shared ConnectedByBleEvent and tracks it. It then reports the
 * discovered-device state, hands the selected scan data back to the fragment and moves on. On
 * failure it writes an error status and description and tracks them. If the fragment is still
 * attached, it replaces any open dialog with a non-cancelable pairing-error dialog whose button
 * leads to the install flow. Disconnects and timeouts are ignored.
 */
package app.diy.bledevice;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.analytics5.ConnectedByBleEvent;
import app.analytics5.DiscoveredDevicesReport;
import app.analytics5.ErrorStatusKey;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import dialog.DialogParams;
import app.event.rebate.CommonResponse;
import app.device.setup.SetupState;
import app.analytics.device.AmplitudeEventBase;
import app.deviceflow.LogUtils;

import org.json.JSONException;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BlePairingListener;

public final class PairingCallback implements BlePairingListener {
    public final DiyStatBleConnectFragment owner;

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onPaired() {
        // ConnectedByBleEvent is a single shared instance, so properties put here stay in its
        // userProperties until a later put overwrites them.
        AmplitudeEventBase amplitudeEventBase = ConnectedByBleEvent.INSTANCE;
        String status = CommonResponse.SUCCESS.toString();
        if (status != null) {
            try {
                // A JSON failure is only logged, and the event is still tracked below without the
                // status.
                amplitudeEventBase.userProperties.put(ErrorStatusKey.STATUS.toString(), status);
            } catch (JSONException ex) {
                LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
            }
        }
        amplitudeEventBase.setDeviceProperties();
        amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
        // The report carries the NEXT result together with the current setup step from SetupState
        // and the owner's deviceCount.
        DiscoveredDevicesReport.INSTANCE.reportValveState(CommonResponse.NEXT, SetupState.INSTANCE.step, this.owner.deviceCount);
        // The owner is told which scanned device was paired before it navigates away.
        this.owner.onDeviceSelected(this.owner.selectedScanData);
        this.owner.navigateToNext();
    }

    @Override
    public final void onPairingFailed() {
        AmplitudeEventBase amplitudeEventBase = ConnectedByBleEvent.INSTANCE;
        String status = CommonResponse.ERROR.toString();
        try {
            if (status != null) {
                amplitudeEventBase.userProperties.put(ErrorStatusKey.STATUS.toString(), status);
            }
            amplitudeEventBase.userProperties.put(ErrorStatusKey.ERROR_DESCRIPTION.toString(), "Pairing to device failed");
        } catch (JSONException ex) {
            LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
        }
        amplitudeEventBase.setDeviceProperties();
        amplitudeEventBase.trackEventWithProperties(amplitudeEventBase.userProperties);
        // Tracking runs even when the fragment is detached. Only the dialog work needs an attached
        // fragment, because getString and the activity's fragment manager require one.
        if (this.owner.getActivity() == null || !this.owner.isAdded()) {
            return;
        }
        // The fragment holds one dialog in noDeviceDialog, so any earlier dialog is dismissed
        // before the field is reused for this one.
        DialogFragment previousDialog = this.owner.noDeviceDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        this.owner.showNoDeviceView(false);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = this.owner.getString(R.string.pairing_error_title);
        dialogParams.message = this.owner.getString(R.string.stat_ble_pairing_error_msg);
        dialogParams.buttons = new DialogButton(this.owner.getString(R.string.err_dialog_neutral), null, null);
        this.owner.noDeviceDialog = MessageDialogFragment.newInstance(dialogParams);
        // The dialog cannot be cancelled, so the only way out is its button. The listener of kind
        // 1 on that button logs the pairing error and opens the install flow.
        this.owner.noDeviceDialog.setCancelable(false);
        MessageDialogFragment errorDialog = this.owner.noDeviceDialog;
        if (errorDialog != null) {
            errorDialog.dialogListener = new DialogClickListener(this.owner, 1);
        }
        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                MessageDialogFragment shownDialog = this.owner.noDeviceDialog;
                if (shownDialog != null) {
                    // The dialog is shown under the tag "pairing_error" in the activity's fragment
                    // manager.
                    shownDialog.show(supportFragmentManager, "pairing_error", true);
                }
            }
        }
    }

    @Override
    public final void onTimedOut() {
    }

    public PairingCallback(DiyStatBleConnectFragment diyStatBleConnectFragment) {
        this.owner = diyStatBleConnectFragment;
    }
}
