/*
 * Drives the camera setup screen that waits while the paired camera joins Wi-Fi and registers with
 * the cloud. onCreateView caches the progress views and hands itself to the ProvisioningController
 * as its fragment. If Bluetooth pairing holds it starts the Wi-Fi connection; otherwise it routes
 * straight back to the Install step. The controller then reports through the CloudSetupListener
 * callbacks, and each one records flow metrics and then updates the text, shows a failure dialog,
 * or navigates to the Install, Wi-Fi discovery or Wi-Fi password step. Shared state lives in the
 * DeviceSetupState, DiyCameraFlowEvent and CameraSetupTracker singletons.
 */
package ex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.ble.BleWifiProvisioner;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricProgressBar;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import activitylog.HandlerUtilityCallback;
import app.context.AppContext;
import events.EventBus;
import camera.diy.flow.DiyCameraEvent;
import app.camera.status.CameraSetupTracker;
import app.camera.status.DiyCameraFlowEvent;
import app.camera.status.DiyFlowKey;
import app.camera.status.DiyFlowValue;
import app.camera.status.PairingOutcome;
import app.card.SortableCard;
import clip.ClipBinder;
import clip.ClipCollection;
import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;
import devicesetup.SetupStep;
import diy.wifi.flow.ProvisioningController;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.ConnectionResultValue;
import app.event.rebate.DeviceLocationEvent;
import app.event.rebate.OnboardingScreen;
import app.event.rebate.WifiSelectedEvent;
import app.integration.LocalyticsTracker;
import app.zallator.MegaGetController;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import support.Preconditions;
import app.camera.status.DiyCameraFlowEvent;
import zwave3.DialogClickDispatcher;

public class CloudConnectionFragment extends DiyStepFragment implements CloudSetupListener {
  public static final int INITIAL_STATE = 0;

  /**
   * Both views are looked up in onCreateView, so setProgressVisible and the callbacks that set
   * text must only run after it.
   */
  public LyricProgressBar progressBar;
  public LyricTextView descriptionText;
  /**
   * The same object as mViewLogic, cast once in onCreateView; onDIYCanceled reads it to stop the
   * timeout and reach the BLE provisioner.
   */
  public ProvisioningController cloudViewLogic;

  public void navigateToWifiDiscovery() {
    final DeviceSetupState setupState = DeviceSetupState.instance;
    // This always overwrites cameraError.
    // WifiSelectionFragment.onResume turns CANT_CONNECT_TO_WIFI into the Wi-Fi failure alert.
    setupState.cameraError = CameraErrorType.CANT_CONNECT_TO_WIFI;

    // Asks the parent flow logic for the view logic of the WIFI_DISCOVERY section and navigates to
    // it.
    final DiySection diySection = new DiySection(null, SetupStep.WIFI_DISCOVERY.name(), "DorviTix");
    navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
  }

  public void navigateToInstall() {
    // Shared exit used by the pairing failure paths and by cancel; it leaves cameraError as the
    // caller set it.
    final DiySection diySection = new DiySection(null, FlowStep.Install.name(), "Install");
    navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));
  }

  @Override
  public int getNextButtonVisibility() {
    // Next and Previous are GONE and cancel visibility is false, so this screen is left through
    // the callbacks, back or cancel.
    return View.GONE;
  }

  @Override
  public boolean getCancelButtonVisibility() {
    return false;
  }

  @Override
  public int getPreviousButtonVisibility() {
    return View.GONE;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public boolean onBackPressed() {
    // Back is recorded as a FAIL end state with BACK as the reason, then handled as a cancel;
    // returning true consumes the key.
    DiyCameraFlowEvent.getInstance().setEndState(
            PairingOutcome.FAIL.toString(),
            PairingOutcome.BACK.toString()
    );

    onCancelButtonClicked();
    return true;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // attachToRoot is false because the view is returned from onCreateView and attached by the
    // fragment manager.
    final View rootView = inflater.inflate(R.layout.camera_diy_cloud_connection, container, false);

    cloudViewLogic = (ProvisioningController) mViewLogic;

    progressBar = (LyricProgressBar) rootView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.progressBar);
    descriptionText = (LyricTextView) rootView.findViewById(R.id.progress_bar_loading_holder).findViewById(R.id.text_description);
    // The spinner and text show from the start; the timeout, comm-task and Wi-Fi-not-connected
    // callbacks hide them.
    setProgressVisible(true);

    Preconditions.prepareActivity(getActivity());
    // Paired with the unregister in onDestroyView.
    EventBus.INSTANCE.register(LyricError.class, this);

    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    ((BaseActivity) getActivity()).setActionBarTitle("");

    //receive camera connection status
    ((ProvisioningController) mViewLogic).fragment = this;

    // start tracking the Wi-Fi connection step
    final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
    // Closes the previous step's timing in the flow event, then restarts the tracker for the
    // CONNECT_WIFI step with each tag reset to its placeholder and duration 0; onSettingUpCamera
    // repeats this for the next step.
    DiyCameraFlowEvent.getInstance().addEventTime(tracker.currentTimestamp());
    tracker.restart();
    tracker.state = DiyCameraEvent.CONNECT_WIFI;
    tracker.tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
    tracker.tags.put(DiyFlowKey.DURATION, String.valueOf(0));
    tracker.tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
    tracker.tags.put(DiyFlowKey.NOINTERNETRESPONSE, DiyFlowValue.NA.toString());

    // With BLE paired, the progress text names the SSID saved in sharedSecret by the network list
    // step and the controller starts connecting; otherwise the failure is recorded as a camera
    // connection error and the flow returns to Install, while the view is still returned.
    if (((ProvisioningController) mViewLogic).bleDevice.isBlePaired()) {
      final DeviceSetupState setupState = DeviceSetupState.instance;
      descriptionText.setText(getString(R.string.camera_install_loading_text__to_home) + " " + setupState.sharedSecret.getSSID());
      ((ProvisioningController) mViewLogic).startWifiConnection();
    } else {
      PairingOutcome outcome = PairingOutcome.CAMERA_CONNECTION_ERROR;
      DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
      DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_DISCONNECTED;
      navigateToInstall();
    }

    return rootView;
  }

  //dialog method
  public void showInfoDialog(final String title, final String message, final String button) {
    // Builds a single-button message dialog that is not cancelable, so it closes only through its
    // button, whose click goes to a DialogClickDispatcher bound to this fragment.
    final DialogParams params = new DialogParams();
    params.title = (title);
    params.message = (message);
    params.buttons = (new DialogButton(button, null, null));
    final MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
    dialog.dialogListener = new DialogClickDispatcher(this, 25, dialog);
    dialog.setCancelable(false);
    dialog.show(getActivity().getSupportFragmentManager(), "INFO", true);
  }

  public void setProgressVisible(final boolean visible) {
    if (visible) {
      progressBar.setVisibility(View.VISIBLE);
      descriptionText.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
      descriptionText.setVisibility(View.GONE);
    }
  }

  /**
   * The type is NEW when DeviceSetupState.cancelled is true and EXISTING otherwise. onItemSelected
   * sets canceled to false; updateWifiNetwork sets it to true.
   */
  public void reportSetupFailure(String status) {
      // Example: after the network list step set cancelled to true, a Bluetooth-off failure sends
      // type NEW, the description PairingOutcome.BLUETOOTH_OFF.toString() and status ERROR.
      String type = ConnectionResultValue.EXISTING.toString();
      if (DeviceSetupState.instance.cancelled) {
        type = ConnectionResultValue.NEW.toString();
      }
      WifiSelectedEvent.getInstance().setType(type);
      WifiSelectedEvent.getInstance().setErrorDescription(status);
      WifiSelectedEvent.getInstance().setStatus(CommonResponse.ERROR.toString());
      WifiSelectedEvent.getInstance().send();
  }

  // delegate method
  @Override
  public void onBluetoothOff() {
      // End state FAIL with the specific outcome, cameraError CAMERA_DISCONNECTED, navigation to
      // Install, then the tracker's connect failure and a Wi-Fi selection error event.
      PairingOutcome outcome = PairingOutcome.BLUETOOTH_OFF;
      DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
      DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_DISCONNECTED;
      navigateToInstall();

      final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
      tracker.reportConnectFailed();
      reportSetupFailure(outcome.toString());
  }

  @Override
  public void onCameraConnectionError() {
      // Same sequence as onBluetoothOff, differing only in the CAMERA_CONNECTION_ERROR outcome.
      PairingOutcome outcome = PairingOutcome.CAMERA_CONNECTION_ERROR;
      DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
      DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_DISCONNECTED;
      navigateToInstall();

      final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
      tracker.reportConnectFailed();
      reportSetupFailure(outcome.toString());
  }

  // delegate method
  @Override
  public void onWifiPasswordIncorrect() {
    // The password step keeps this cameraError, and WifiPasswordFragment.onResume shows the
    // incorrect password alert.
    PairingOutcome outcome = PairingOutcome.WI_FI_PASSWORD_INCORRECT;
    DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
    // Set before navigating so the password step finds it when it resumes.
    DeviceSetupState.instance.cameraError = CameraErrorType.WI_FI_PASSWORD_INCORRECT;
    final DiySection diySection = new DiySection(null, SetupStep.WIFI_PASSWORD.name(), "WifiPassword");
    navigateToNext(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection));

    final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
    tracker.reportConnectFailed();
    reportSetupFailure(outcome.toString());
  }

  // delegate method
  @Override
  public void onTimeout() {
      // A timeout does not navigate: it hides the progress, shows the connection-failed dialog,
      // and records the failure on the tracker as SETUPFAILED and on the device location event as
      // ERROR.
      PairingOutcome outcome = PairingOutcome.TIMEOUT;
      DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
      setProgressVisible(false);
      showInfoDialog(getString(R.string.camera_cloudconnect_title), getString(R.string.camera_cloud_connection_failed), getString(R.string.alert_button_ok));

      final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
      tracker.reportNetworkUnavailable(DiyFlowValue.SETUPFAILED.toString(), DiyFlowValue.NA.toString());
      final String errorDescription = outcome.toString();
      final String status = CommonResponse.ERROR.toString();
      DeviceLocationEvent.getInstance().setStatus(status);
      DeviceLocationEvent.getInstance().setErrorDescription(errorDescription);
      DeviceLocationEvent.getInstance().populateFromSession();
  }

  // delegate method
  @Override
  public void onCommTaskFail() {
      // Identical to onTimeout except for the COMM_TASK_FAIL outcome.
      PairingOutcome outcome = PairingOutcome.COMM_TASK_FAIL;
    DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), outcome.toString());
    setProgressVisible(false);
    showInfoDialog(getString(R.string.camera_cloudconnect_title), getString(R.string.camera_cloud_connection_failed), getString(R.string.alert_button_ok));

    final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
    tracker.reportNetworkUnavailable(DiyFlowValue.SETUPFAILED.toString(), DiyFlowValue.NA.toString());
    final String errorDescription = outcome.toString();
    final String status = CommonResponse.ERROR.toString();
    DeviceLocationEvent.getInstance().setStatus(status);
    DeviceLocationEvent.getInstance().setErrorDescription(errorDescription);
    DeviceLocationEvent.getInstance().populateFromSession();
  }

  // delegate method
  @Override
  public void onFinalizing() {
    // Only swaps the progress text; spinner visibility is left as it is.
    descriptionText.setText(getResources().getString(R.string.camera_finalizing_registration_progress_text));
  }

  // delegate method
  @Override
  public void onWifiNotConnected() {
    setProgressVisible(false);
    navigateToWifiDiscovery();

    final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
    tracker.reportConnectFailed();
    // navigateToWifiDiscovery has already set cameraError to CANT_CONNECT_TO_WIFI; the event
    // carries a fixed description rather than a PairingOutcome string.
    reportSetupFailure("Wi-Fi not connected");
  }

  // delegate method
  @Override
  public void onSetupComplete() {
    LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_camera_diy_setup_complete));
    // Registering here means onPostData sees clip collections only after setup completes;
    // onDestroyView removes the registration.
    EventBus.INSTANCE.register(ClipCollection.class, this); // listen for clip collection events
    CameraSetupTracker tracker = CameraSetupTracker.getInstance();
    // Success goes through the same tracker method that the timeout and comm-task failures call
    // with SETUPFAILED.
    tracker.reportNetworkUnavailable(DiyFlowValue.SUCCESS.toString(), DiyFlowValue.NA.toString());
    MegaGetController.startAfter(0);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.INSTANCE.unregister(LyricError.class, this);
    EventBus.INSTANCE.unregister(ClipCollection.class, this);
  }

  @Override
  public void onDIYCanceled() {
      // Cancel metrics come first: the screen type is submitted, the flow duration updated, then
      // the end state set to FAIL with CANCEL.
      CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.WIFI_CONFIG.toString());
      DiyCameraFlowEvent.getInstance().updateDuration();
      DiyCameraFlowEvent.getInstance().setEndState(
              PairingOutcome.FAIL.toString(),
              PairingOutcome.CANCEL.toString()
      );
      // The timeout is stopped and this fragment is detached as the controller's fragment before
      // navigating, so later setup status is no longer addressed to it.
      this.cloudViewLogic.stopTimeout();
      this.cloudViewLogic.fragment = null;
      // BLE teardown and the DeviceSetupState reset happen only while still paired; in both cases
      // the flow returns to Install.
      if (cloudViewLogic.bleDevice.isBlePaired()) {
          final BleWifiProvisioner ble = this.cloudViewLogic.bleDevice;
          ble.unSetBleListener();
          ble.stopBlePairing();
          ble.clearBleData();
          DeviceSetupState.instance.reset();
      }
      navigateToInstall();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onPostData(final Object obj) {
      if (obj instanceof ClipCollection) {
          final ClipCollection vCollection = (ClipCollection) obj;
          // Only the collection for the device being set up counts, matched against
          // DiySetupState's device ID.
          if (vCollection.deviceId.equals(DiySetupState.mSharedInstance.mDeviceID)) {
              final SortableCard tile = (ClipCollection) ClipBinder.INSTANCE.getByKey(DiySetupState.mSharedInstance.mDeviceID);
              // When its card is found it is marked selected, the app context is flagged as having
              // added a device, and the isNewlyAdded task is scheduled with delay 0 through a
              // handler callback bound to this fragment.
              if (tile != null)  {
                  tile.selected = true;
                  AppContext.INSTANCE.deviceAdded = true;
                  final DelayedTaskScheduler delayScheduler = new DelayedTaskScheduler(new HandlerUtilityCallback(13, this));
                  delayScheduler.schedule(0, "isNewlyAdded");
              }
          }
      }
      // Every object, matched or not, is still passed on to the superclass.
      super.onPostData(obj);
  }

  @Override
  public void onSettingUpCamera() {
    LocalyticsTracker.INSTANCE.trackEvent(getString(R.string.tag_screen_camera_diy_setting_up));
    descriptionText.setText(getString(R.string.camera_diy_connect_settingup_camera));

    final CameraSetupTracker tracker = CameraSetupTracker.getInstance();

    // Reaching this callback means the cloud connection succeeded, so that result is recorded
    // before the tracker moves to the next step.
    tracker.reportCloudConnectionStatus(DiyFlowValue.SUCCESS.toString(), DiyFlowValue.NA.toString());

    // start tracking the camera setup step
    DiyCameraFlowEvent.getInstance().addEventTime(tracker.currentTimestamp());
    tracker.restart();
    tracker.state = DiyCameraEvent.SETTING_UP_CAMERA;
    tracker.tags.put(DiyFlowKey.DEVICETYPE, DiyFlowValue.NA.toString());
    tracker.tags.put(DiyFlowKey.DURATION, String.valueOf(0));
    tracker.tags.put(DiyFlowKey.ENDSTATE, DiyFlowValue.NA.toString());
    tracker.tags.put(DiyFlowKey.NOINTERNETRESPONSE, DiyFlowValue.NA.toString());

    // Same NEW or EXISTING rule as reportSetupFailure, but the event goes out with SUCCESS status
    // and without setting an error description.
    String type = ConnectionResultValue.EXISTING.toString();
    if (DeviceSetupState.instance.cancelled) {
      type = ConnectionResultValue.NEW.toString();
    }
    WifiSelectedEvent.getInstance().setType(type);
    WifiSelectedEvent.getInstance().setStatus(CommonResponse.SUCCESS.toString());
    WifiSelectedEvent.getInstance().send();
  }

}
