/*
 * Handles the button clicks of the power-up screen's three dialogs, chosen by dialogType as the
 * fragment builds them. A negative click dismisses the dialog and, for types 1 and 2, records why
 * the pairing ended. A positive click either opens system settings or re-runs the fragment's
 * Bluetooth check and calls navigateToNext. These calls depend on the fragment still being
 * attached.
 */
package app.camerasetup;

import app.diy.analytics.SearchedForCamerasEvent;

import android.content.Intent;

import com.honeywell.android.lyric.R;

import app.camera.overlay.MessageDialogFragment;
import app.camera.status.CameraSetupTracker;
import app.camera.status.PairingOutcome;
import app.camera.status.DiyCameraFlowEvent;
import app.camera.status.DiyFlowValue;
import ui.dialog.DialogListener;
import app.event.rebate.CommonResponse;
import camera.CameraPairingDomain;

public final class CameraPowerUpDialogListener implements DialogListener {

  // 0: bluetooth off, 1: camera not found, 2: camera connection error
  public final int dialogType;
  public final CameraPowerUpFragment fragment;
  public final MessageDialogFragment dialog;

  public CameraPowerUpDialogListener(CameraPowerUpFragment fragment, MessageDialogFragment dialog, int dialogType) {
    this.dialogType = dialogType;
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void doNegativeClick() {
    // Type 0 only closes the dialog. Type 1 records camera-not-found and reports a BACK call to
    // action. Any other type records a connection-error failure.
    switch (dialogType) {
      case 0:
        dialog.dismiss();
        return;
      case 1:
        DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.CAMERA_NOT_FOUND.toString(),
            fragment.getString(R.string.camera_install_alert_title_header_camera_not_found));
        SearchedForCamerasEvent.INSTANCE.sendWithCta(CommonResponse.BACK.toString());
        dialog.dismiss();
        return;
      default:
        // Every dialogType other than 0 or 1 lands here, so type 2 records FAIL with the
        // connection-error reason.
        DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.CAMERA_CONNECTION_ERROR.toString());
        dialog.dismiss();
        return;
    }
  }

  @Override
  public final void doNeutralClick() {}

  @Override
  public final void doPositiveClick() {
    switch (dialogType) {
      case 0: {
        dialog.dismiss();
        // Opens the general system settings screen, not a Bluetooth-specific one. NEW_TASK lets
        // that screen start as its own task.
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        return;
      }
      case 1: {
        dialog.dismiss();
        // retryCount is read on the class, so the count grows across every not-found retry in the
        // process, not per dialog.
        SearchedForCamerasEvent.retryCount++;
        // Same check as the fragment's Next button. With Bluetooth off it shows that dialog,
        // resets the flow event and records a Bluetooth-off failure. With Bluetooth on it records
        // that and advances.
        if (!((CameraPairingDomain) fragment.mViewLogic).bleService.isBluetoothOn()) {
          fragment.showBluetoothOffDialog();
          DiyCameraFlowEvent.getInstance().reset();
          DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.BLUETOOTH_OFF.toString());
          CameraSetupTracker.getInstance().setEndState(DiyFlowValue.BLUETOOTHOFF.toString());
          CameraSetupTracker.getInstance().tagEvent();
        } else {
          CameraSetupTracker.getInstance().setEndState(DiyFlowValue.BLUETOOTHON.toString());
          fragment.navigateToNext();
        }
        return;
      }
      default: {
        // A connection-error retry advances straight away, without the Bluetooth check.
        dialog.dismiss();
        fragment.navigateToNext();
        return;
      }
    }
  }
}
