/*
 * Drives the camera power-up step of setup: it shows the plug-in instructions, lets the user
 * advance only while Bluetooth is on, and on each resume turns the pairing error left in the
 * shared DeviceSetupState into a matching dialog. Dialog clicks come back through
 * CameraPowerUpDialogListener or DialogButtonHandler, which call back into showBluetoothOffDialog
 * and navigateToNext here. Back, Next, cancel and resume also write end states into the
 * DiyCameraFlowEvent and CameraSetupTracker singletons. Resume then clears the error and any
 * paired BLE session, so the step starts again from an unpaired state.
 */
package app.camerasetup;

import app.diy.analytics.CameraPluggedInEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleStatus2;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import dialog.DialogParams;
import app.model.DeviceType2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.status.CameraSetupTracker;
import app.camera.status.PairingOutcome;
import app.camera.status.DiyCameraFlowEvent;
import app.camera.status.DiyFlowValue;
import app.camera.settings4.DialogButtonHandler;
import app.event.rebate.CommonResponse;
import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;
import support.Preconditions;
import camera.CameraPairingDomain;
import viewlogic.PairingStatusMapping;

public class CameraPowerUpFragment extends DiyStepFragment {

  public static final int SCREEN_INDEX = 0;

  public HeaderLayout headerLayout;
  public RelativeLayout powerUpLayout;

  public final void showBluetoothOffDialog() {
    // Skipped once the activity is destroyed, since showing needs the activity's fragment manager.
    // The dialog can't be cancelled, so only a button closes it, and listener type 0 either opens
    // settings or just dismisses.
    if (!isActivityDestroyed()) {
      DialogParams config = new DialogParams();
      config.title = getString(R.string.fragment_connect_camera_ble_off_dialog_title);
      config.message = getString(R.string.fragment_connect_camera_ble_off_dialog_desc);
      config.buttons = new DialogButton(getString(R.string.ble_off_dialog_positive_button),
          getString(R.string.err_dialog_ok), null);
      MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
      dialog.dialogListener = new CameraPowerUpDialogListener(this, dialog, 0);
      dialog.setCancelable(false);
      dialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }
  }

  public final void showPairingFailedDialog(CameraErrorType status) {
    if (!isActivityDestroyed()) {
      DialogParams config = new DialogParams();
      config.title = getString(R.string.camera_install_alert_title_camera_pairing_failed);
      config.message = getString(R.string.camera_install_alert_text_retry_steps_to_pair);
      config.buttons = new DialogButton(getString(android.R.string.ok),
          getString(R.string.restart_bluetooth), null);
      MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
      // Unlike the other dialogs on this screen, these clicks go to DialogButtonHandler, which is
      // given the error type that caused the failure.
      dialog.dialogListener = new DialogButtonHandler(this, status, dialog, 9);
      dialog.setCancelable(false);
      dialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
    }
  }

  @Override
  public final int getNextButtonVisibility() {
    return View.VISIBLE;
  }

  @Override
  public final int getPreviousButtonVisibility() {
    return View.GONE;
  }

  @Override
  public final boolean onBackPressed() {
    // The end states are recorded before the base class handles the back press, so they are set
    // whatever super returns.
    DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.BACK.toString());
    CameraSetupTracker.getInstance().setEndState(DiyFlowValue.BACK.toString());
    // The power-up screen's call to action goes out on the camera plugged-in event.
    CameraPluggedInEvent.INSTANCE.sendWithCta(CommonResponse.BACK.toString());
    return super.onBackPressed();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    super.onCreateView(inflater, group, bundle);
    ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.camera_diy_connect));
    View view = inflater.inflate(R.layout.camera_diy_powerup_layout, group, false);
    headerLayout = (HeaderLayout) view.findViewById(R.id.header_layout);
    headerLayout.setHeaderText(getString(R.string.fragment_diy_camera_plug_in_title));
    headerLayout.setSubHeaderText(getString(R.string.fragment_diy_camera_plug_in_desc));
    headerLayout.enableHeaderView(true, true, false);
    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    powerUpLayout = (RelativeLayout) view.findViewById(R.id.fragment_camera_diy_power_up_layout);
    // The shared device type is compared to the Camera type ignoring case. A match picks the first
    // illustration. Any other value, null included, gets the second.
    if (DeviceType2.Camera.getDeviceTypeValue()
        .equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
      powerUpLayout.setBackgroundResource(R.drawable.camera_install_illustration_c1);
    } else {
      powerUpLayout.setBackgroundResource(R.drawable.camera_install_illustration_c2);
    }
    Preconditions.trackScreen(getActivity(), getString(R.string.tag_screen_camera_diy_power_up));
    return view;
  }

  @Override
  public final void onDIYCanceled() {
    super.onDIYCanceled();
    DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.CANCEL.toString());
    // BLE teardown and the setup-state reset run only while a pairing is active. Otherwise
    // cancelling just records the CANCEL end state.
    BleWifiProvisioner bleManager = ((CameraPairingDomain) mViewLogic).bleService;
    if (bleManager.isBlePaired()) {
      bleManager.stopBlePairing();
      bleManager.clearBleData();
      DeviceSetupState.instance.reset();
    }
  }

  @Override
  public final boolean onNextButtonClicked() {
    // With Bluetooth off, the method shows the settings dialog and returns false without calling
    // the base handler. The flow event is reset before its end state is set, so only the
    // Bluetooth-off outcome remains, and the tracker is tagged at once.
    if (!((CameraPairingDomain) mViewLogic).bleService.isBluetoothOn()) {
      showBluetoothOffDialog();
      DiyCameraFlowEvent.getInstance().reset();
      DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.BLUETOOTH_OFF.toString());
      CameraSetupTracker.getInstance().setEndState(DiyFlowValue.BLUETOOTHOFF.toString());
      CameraSetupTracker.getInstance().tagEvent();
      return false;
    }
    CameraSetupTracker.getInstance().setEndState(DiyFlowValue.BLUETOOTHON.toString());
    // The power-up screen's call to action goes out on the camera plugged-in event.
    CameraPluggedInEvent.INSTANCE.sendWithCta(CommonResponse.NEXT.toString());
    // The base handler is reached only after the Bluetooth-on state and the NEXT call to action
    // have been recorded.
    return super.onNextButtonClicked();
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    CameraPairingDomain viewLogic = (CameraPairingDomain) this.mViewLogic;
    DeviceSetupState pairingState = DeviceSetupState.instance;
    // Maps the pairing status to the case numbers below
    int statusCase = PairingStatusMapping.ORDINALS[pairingState.cameraError.ordinal()];
    BleWifiProvisioner bleManager = viewLogic.bleService;
    switch (statusCase) {
      case 1:
        if (!isActivityDestroyed()) {
          DialogParams config = new DialogParams();
          config.title = getString(R.string.camera_install_alert_title_header_camera_not_found);
          config.message = getString(R.string.camera_install_alert_text_make_sure_plugged);
          config.buttons = new DialogButton(getString(R.string.global_button_retry),
              getString(R.string.err_dialog_ok), null);
          MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
          dialog.dialogListener = new CameraPowerUpDialogListener(this, dialog, 1);
          dialog.setCancelable(false);
          dialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        break;
      case 2:
      case 3:
      case 4:
      case 5:
        showPairingFailedDialog(pairingState.cameraError);
        break;
      case 6:
        // The shared state is marked disconnected before pairing is stopped.
        pairingState.bleState = BleStatus2.DisConnected;
        bleManager.stopBlePairing();
        break;
      case 7:
        if (!isActivityDestroyed()) {
          DialogParams config = new DialogParams();
          config.title = getString(R.string.camera_alert_title_camera_connection_error);
          config.message = getString(R.string.camera_install_alert_text_make_sure_plugged);
          config.buttons = new DialogButton(getString(R.string.global_button_retry),
              getString(R.string.err_dialog_ok), null);
          MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
          dialog.dialogListener = new CameraPowerUpDialogListener(this, dialog, 2);
          dialog.setCancelable(false);
          dialog.show(getActivity().getSupportFragmentManager(), "ERROR", true);
        }
        break;
      case 8:
        showPairingFailedDialog(pairingState.cameraError);
        pairingState.bleState = BleStatus2.DisConnected;
        bleManager.stopBlePairing();
        break;
      default:
        break;
    }
    // Clearing the error after it is handled keeps the same dialog from appearing again on the
    // next resume.
    pairingState.cameraError = CameraErrorType.CAMERA_NA;
    // bleService is read again here. A session still paired is stopped, its data cleared and the
    // whole setup state reset, so the step resumes without a pairing.
    BleWifiProvisioner currentBleManager = ((CameraPairingDomain) this.mViewLogic).bleService;
    if (currentBleManager.isBlePaired()) {
      currentBleManager.stopBlePairing();
      currentBleManager.clearBleData();
      pairingState.reset();
    }
    // The tracker is tagged and the flow timer restarted on every resume, so measured time counts
    // from the latest return to this screen.
    CameraSetupTracker.getInstance().tagEvent();
    DiyCameraFlowEvent.getInstance().startTime = System.currentTimeMillis();
  }
}
