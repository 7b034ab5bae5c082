/*
 * Routes button clicks from many unrelated dialogs through one listener class. The int kind picks
 * the branch that each click method runs, and the three Object fields are cast to whatever types
 * that branch expects. Usually target is the screen that owns the dialog, payload is the user's
 * choice or the data behind it, and extra is the MessageDialogFragment to dismiss. The
 * constructors only store values, so the caller must pair a kind with objects of the matching
 * types, or a cast in the branch throws ClassCastException. Several branches write to the shared
 * SessionState.EMPTY object or to analytics singletons.
 */
package app.camera.settings4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;

import alarm.analytics.BypassAlertTracker;
import alarm.analytics.StatusChangeTracker;
import app.analytics.events.AddNewDeviceEvent;
import app.analytics.events.EntryPointAttr;
import app.analytics.events2.DeviceModeChangedAnalytic;
import app.analytics7.MfaLoginTracker;
import app.analytics7.MfaValue;
import analytics2.MfaDisplayedEvent;
import analytics2.InvitationActionValue;
import analytics2.ProInvitationEvent;
import events.EventSubscriber;
import app.biometric2.BiometricDialogClickHandler;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import camera.diy.flow.DiyCameraEvent;
import devicesetup.CameraErrorType;
import devicesetup.DeviceSetupState;
import app.camera.status.CameraSetupTracker;
import app.camera.status.DiyFlowValue;
import app.camera.status.PairingOutcome;
import app.camera2.CameraSolutionCardFragment;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camerasetup.CameraPowerUpFragment;
import app.chime.ChimeListItem;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.SessionState;
import dialog.DialogParams;
import app.diy.registration.ConnectToWifiFragment;
import app.jalvatix.devices.DrSignUpFragment;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import renmevex.DismissListener;
import logging.Logger2;
import app.provision.status.ProvisionResultCode;
import app.request.DeviceRequests;
import app.nordenia.WifiConnectingFragment;
import app.solratec.ConnectWifiFragment;
import app.solratec.ResetWifiPairingFragment;
import app.security.PartitionStatus;
import app.sensor.ui.SelectRoomFragment;
import app.sensor.ui.SensorErrorType;
import app.support.AppUtils;
import thermostat.request.ThermostatState;
import app.camera.status.DiyCameraFlowEvent;
import ui.dialog.DialogListener;
import app.ui.progress.ProgressDialogs;
import app.wifi.model.WifiNetwork;
import device.sensor.SensorDevice;
import support.Preconditions;
import com.honeywell.acs.securitycard.presentation.view.SecurityDasDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.solnetro.granite.graniteui.presentation.activity.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import prefs.PreferenceManager2;

/**
 * {@code DialogListener} used to handle dialog button events.
 */
public final class DialogButtonHandler implements DialogListener {

    /**
     * Object that owns the dialog (a fragment, view, activity or FragmentManager, depending on
     * kind); every branch casts it without checking its type first.
     */
    public final Object target;
    /**
     * The choice or data the dialog was shown for (a ConfirmAction, PartitionStatus, WifiNetwork,
     * error type, button text, Activity and so on), read according to kind.
     */
    public final Object payload;
    /**
     * Usually the MessageDialogFragment that a branch dismisses, but for kinds 2 and 5 it is the
     * list passed on with the status change, and for kind 8 it is a ThermostatState.
     */
    public final Object extra;

    /**
     * Selects the switch branch in each click method; values 0 to 12 have their own branches, and
     * any other value reaches the biometric default branch for positive and negative clicks.
     */
    public final int kind;

    /**
     * Stores the arguments in the fields with the same names, so callers passing a Serializable
     * payload and an EventSubscriber target use this form.
     */
    public DialogButtonHandler(EventSubscriber target, Serializable payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The dialog goes into extra and the network into payload, which is the layout kinds 3 and 11
     * read: they dismiss extra and take the SSID from payload.
     */
    public DialogButtonHandler(BaseLocationFragment target, MessageDialogFragment dialog, WifiNetwork network, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = dialog;
        this.payload = network;
    }

    /**
     * Takes the dialog first and the target last, unlike the other constructors; the parameter
     * order here is not the field order.
     */
    public DialogButtonHandler(MessageDialogFragment dialog, Object payload, Object target, int kind) {
        this.kind = kind;
        this.extra = dialog;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Applies the confirmed action for this kind. Some branches dismiss the dialog themselves and
     * others leave that to the target or to the dialog.
     */
    @Override
    public void doPositiveClick() {
        switch (kind) {
            case 0: {
                // For kinds 0, 1 and 4 the payload must be a ConfirmAction; any other value
                // matches neither if-branch, so nothing happens.
                ConfirmAction action = ((ConfirmAction) payload);

                if (action == ConfirmAction.DELETE) {
                    // Clears the shared session state before the delete request, so values edited
                    // on the settings screen are not carried over.
                    SessionState.EMPTY.reset();
                    SensorSettingsFragment settingsFragment = (SensorSettingsFragment) target;
                    DeviceStateManager deviceState = settingsFragment.device;
                    // Sends the location id, device id, the first command's title and the sensor
                    // id with false, and passes the fragment itself as the last argument.
                    DeviceRequests.deleteDevice(deviceState.category.locationId, settingsFragment.deviceId, deviceState.getFirstCommand().title, settingsFragment.sensor.id, false, settingsFragment);
                    // Marks the delete as in progress on the fragment before the progress dialog
                    // opens.
                    settingsFragment.deleteRequested = true;
                    String message = settingsFragment.getString(R.string.settings_alert_progress_deleting);
                    ProgressDialogs.show(settingsFragment.getContext(), message, true);
                } else if (action == ConfirmAction.ACTIVE) {
                    // Copies the toggle's new value into the shared session state, marks the
                    // settings as changed, and replaces the adapter's list with freshly built
                    // items.
                    SessionState.EMPTY.connected = ((SensorSettingsFragment) target).enabled;
                    ((SensorSettingsFragment) target).changed = true;
                    ((SensorSettingsFragment) target).adapter.mList = ((SensorSettingsFragment) target).buildItems();
                }
            }
            break;
            case 1: {
                // Same flow as kind 0, for SensorSettingsFragment2, whose device field is
                // securityDevice.
                ConfirmAction action = ((ConfirmAction) payload);

                if (action == ConfirmAction.DELETE) {
                    SessionState.EMPTY.reset();
                    SensorSettingsFragment2 settingsFragment = (SensorSettingsFragment2) target;
                    DeviceStateManager deviceState = settingsFragment.securityDevice;
                    DeviceRequests.deleteDevice(deviceState.category.locationId, settingsFragment.deviceId, deviceState.getFirstCommand().title, settingsFragment.sensor.id, false, settingsFragment);
                    // On this fragment the flag set when a delete starts is deleteFailed; it is
                    // set to true here, just as deleteRequested is for kind 0.
                    settingsFragment.deleteFailed = true;
                    String message = settingsFragment.getString(R.string.settings_alert_progress_deleting);
                    ProgressDialogs.show(settingsFragment.getContext(), message, true);
                } else if (action == ConfirmAction.ACTIVE) {
                    // Same as the kind 0 toggle, using this fragment's settingsChanged flag and
                    // buildSensorItems.
                    SessionState.EMPTY.connected = ((SensorSettingsFragment2) target).enabled;
                    ((SensorSettingsFragment2) target).settingsChanged = true;
                    ((SensorSettingsFragment2) target).adapter.mList = ((SensorSettingsFragment2) target).buildSensorItems();
                }
            }
                break;
            case 2:
                // Partition mode change on CommandControlFragment; payload is the new
                // PartitionStatus and extra is a list that may be null.
                CommandControlFragment fragment = (CommandControlFragment) target;
                Logger2.info("CommandControl", "showConfirmationDialog(), positive button clicked.");
                // With no option selected the click does nothing, so no analytics are recorded and
                // no status change is sent.
                if (fragment.selectedOption != null) {
                    PartitionStatus partitionStatus = (PartitionStatus) payload;
                    // Bypass tracking applies only to modes other than OFF; true records that the
                    // user accepted.
                    if (partitionStatus != PartitionStatus.OFF) {
                        BypassAlertTracker tracker;
                        // Creates the shared tracker on first use; locking on the class keeps two
                        // threads from each creating one.
                        synchronized (BypassAlertTracker.class) {
                            if (BypassAlertTracker.instance == null) {
                                BypassAlertTracker.instance = new BypassAlertTracker();
                            }
                            tracker = BypassAlertTracker.instance;
                        }
                        tracker.recordBypass(fragment.deviceId, partitionStatus, true);
                    }

                    // The third argument is true only when a list was passed in extra.
                    StatusChangeTracker.getInstance().startStatusChange(fragment.deviceId,
                            partitionStatus,
                            ((List)this.extra) != null,
                            true);
                    // Reads the exit delay from the first command result, so commandResults must
                    // be non-empty and its first element must be a ChimeListItem.
                    DeviceModeChangedAnalytic.INSTANCE.startModeChange(fragment.securityDevice.getDeviceType(), fragment.securityDevice.card.getValue(), fragment.deviceId, partitionStatus, ((ChimeListItem) fragment.securityDevice.commandResults.get(0)).view.exitDelay);
                    // The mode change is started only after both analytics calls, with the same
                    // list (possibly null) that decided the third argument above.
                    fragment.initiatePartitionStatusChange(partitionStatus, (List)this.extra);
                }
                break;
            case 3:
                // Dismisses first, then opens the connect screen for the chosen network with an
                // empty second argument, but only while the fragment is still attached to an
                // activity.
                ResetWifiPairingFragment resetWifiPairingFragment = (ResetWifiPairingFragment) target;
                ((MessageDialogFragment) extra).dismissDialog();

                if (resetWifiPairingFragment.getActivity() != null) {
                    ((BaseActivity) resetWifiPairingFragment.getActivity()).updateDetailPane(ConnectWifiFragment.newInstance(((WifiNetwork) payload).getSSID(), ""));
                }
                break;
            case 4: {
                // Same confirm flow as kind 0, for the security sensor settings fragment, which
                // holds a set of sensors instead of a single one.
                ConfirmAction confirmAction = ((ConfirmAction) payload);

                if (confirmAction == ConfirmAction.DELETE) {
                    security.sensor.settings.SensorSettingsFragment sensorFragment = (security.sensor.settings.SensorSettingsFragment) target;
                    SessionState.EMPTY.reset();
                    // Unlike kinds 0 and 1, the in-progress flag and the progress dialog are set
                    // before the delete request is sent, and the request passes true instead of
                    // false.
                    sensorFragment.deleteInProgress = true;
                    String message = sensorFragment.getString(R.string.settings_alert_progress_deleting);
                    ProgressDialogs.show(sensorFragment.getContext(), message, true);
                    DeviceStateManager deviceState = sensorFragment.device;
                    // This uses the first sensor of the sensor set, so its devices must not be empty.
                    DeviceRequests.deleteDevice(deviceState.category.locationId, sensorFragment.deviceId, deviceState.getFirstCommand().title, ((SensorDevice) sensorFragment.sensorSet.devices.get(0)).id, true, sensorFragment);
                } else if (confirmAction == ConfirmAction.ACTIVE) {
                    // Same toggle handling as kind 0, using sensorEnabled and buildSettingsItems.
                    SessionState.EMPTY.connected = ((security.sensor.settings.SensorSettingsFragment) target).sensorEnabled;
                    ((security.sensor.settings.SensorSettingsFragment) target).settingsChanged = true;
                    ((security.sensor.settings.SensorSettingsFragment) target).adapter.mList = ((security.sensor.settings.SensorSettingsFragment) target).buildSettingsItems();
                }
            }
                break;
            case 5:
                // Partition change from SecurityDasDeviceView; payload is the new PartitionStatus
                // and extra the list passed with it.
                SecurityDasDeviceView sensor = (SecurityDasDeviceView) target;
                Logger2.info(sensor.logTag, "showConfirmationDialog(), positive button clicked.");
                if (sensor.selectedItem != null) {
                    // Stores the arming mode before the status change starts. Unlike kind 2, no
                    // bypass is recorded, and the tracker gets fixed true and false flags after
                    // the change begins.
                    sensor.storeArmingMode();
                    PartitionStatus modePartitionStatus = (PartitionStatus) payload;
                    sensor.initiatePartitionStatusChange2(modePartitionStatus, (List)extra);
                    StatusChangeTracker.getInstance().startStatusChange(sensor.deviceId,
                            modePartitionStatus,
                            true,
                            false);
                }
                break;
            case 6:
                ConnectToWifiFragment connectToWifiFragment = (ConnectToWifiFragment) target;
                Logger2.info("[DIYREG-CloudConnection]", "View Action -> Settings");
                // Launches the system Wi-Fi settings through the fragment's result launcher only
                // while the fragment is added, so a detached fragment is not asked to launch.
                if (connectToWifiFragment.isAdded()) {
                    Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    connectToWifiFragment.resultLauncher.launch(mIntent);
                }
                break;
            case 7:
                SelectRoomFragment roomFragment = (SelectRoomFragment) target;

                // Payload chooses what the confirm button means; both handled types and the
                // fallback all dismiss the dialog afterwards.
                SensorErrorType type = (SensorErrorType) payload;
                switch (type) {
                    case ADD_ROOM_ERROR:
                        Preconditions.showError(roomFragment.getContext(), roomFragment.rootView);
                        break;
                    case MOVE_SENSOR_CONFIRM:
                        // Moves the sensor from the room it was in to the room the user picked, so
                        // both originalRoom and selectedRoom must be set.
                        roomFragment.requestMoveSensor(roomFragment.originalRoom.id, roomFragment.selectedRoom.id);
                        break;
                    default: Logger2.error("Invalid error dialog type");
                }

                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 8:
                // Records that the invitation was accepted from the dashboard; payload is the list
                // of thermostat states and extra is the one being shown.
                ProInvitationEvent.INSTANCE.recordProInvitation((ArrayList<ThermostatState>) payload, (ThermostatState) extra, InvitationActionValue.TRIGGERED_FROM_DASHBOARD, InvitationActionValue.ACTION_CONNECT);

                DashBoardActivity dashBoardActivity = ((DashBoardActivity) target);
                AddNewDeviceEvent.INSTANCE.setDiyFlowEntry(EntryPointAttr.CONTRACTOR_INVITE.toString());
                // The country name is given in the language of the stored locale, e.g. a German
                // locale yields the German name of the country.
                AddNewDeviceEvent.INSTANCE.setCountry(SharedPrefManager.getInstance().getLocale().getDisplayCountry(SharedPrefManager.getInstance().getLocale()));
                AddNewDeviceEvent.INSTANCE.setDeviceProperties();
                AddNewDeviceEvent.INSTANCE.trackEventWithProperties(AddNewDeviceEvent.INSTANCE.userProperties);

                // Dismisses the dashboard's own dialog field, not extra, which holds a
                // ThermostatState for this kind.
                dashBoardActivity.dialog.dismissDialog();
                Intent intent = new Intent(dashBoardActivity, SettingsActivity.class);
                Bundle bundle = new Bundle();
                // The bundle flag asks SettingsActivity to open on the pro invitations section;
                // the bundle travels inside the intent under its own key.
                bundle.putBoolean("com.honeywell.acs.open.settings.pro.invitations", true);
                intent.putExtra("com.honeywell.acs.settingsBundle", bundle);
                dashBoardActivity.startActivity(intent);
                break;

            case 9:
                // The end state is set to a pairing failure for every error type before the type
                // is checked.
                DiyCameraFlowEvent.getInstance().setEndState(PairingOutcome.FAIL.toString(), PairingOutcome.CAMERA_PAIRING_FAILED.toString());

                CameraSetupTracker cameraSetupTracker = CameraSetupTracker.getInstance();
                CameraErrorType cameraErrorType = (CameraErrorType) payload;

                // A failure is reported only if setup was at certificate validation or pairing; a
                // QR code certification error is reported as a certification failure, and any
                // other type as a pairing failure, both with the OK action.
                if (cameraSetupTracker.state.equals(DiyCameraEvent.CERTIFICATE_VALIDATION) || cameraSetupTracker.state.equals(DiyCameraEvent.PAIRING_CAMERA)) {
                    if (!cameraErrorType.equals(CameraErrorType.QR_CODE_CERTIFICATION_ERROR)) {
                        cameraSetupTracker.reportPairingFailed(DiyFlowValue.PAIRINGFAILED.toString(), DiyFlowValue.OK.toString());
                    } else {
                        cameraSetupTracker.reportCertificationFailed(DiyFlowValue.CERTIFICATIONVALIDATIONFAILED.toString(), DiyFlowValue.OK.toString());
                    }
                }

                // Restarts the plug-in camera step and then closes the dialog, whatever state the
                // tracker was in.
                CameraSetupTracker.getInstance().startPluginCamera();
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 10:
                // The confirm button's text is the payload and is compared with localized strings
                // to tell which microphone prompt was shown; text matching neither changes
                // nothing.
                String positiveBtnText = (String)this.payload;
                CameraSolutionCardFragment cameraSolutionCardFragment = (CameraSolutionCardFragment) target;
                if (positiveBtnText.equals(cameraSolutionCardFragment.getString(R.string.camera_solution_card_push_to_talk_microphone))) {
                    CameraSettings settings = cameraSolutionCardFragment.camera.eventHandler;
                    if (settings != null) {
                        // Push-to-talk turns on only sound status; the sound-detection prompt
                        // below turns on both main and sound status. Settings are saved only if
                        // the camera has them.
                        settings.soundStatus = CameraStatus.ON;
                        cameraSolutionCardFragment.updateCameraSettings();
                    }
                } else if (positiveBtnText.equals(cameraSolutionCardFragment.getString(R.string.camera_solution_card_sound_detection_microphone))) {
                    CameraSettings settings = cameraSolutionCardFragment.camera.eventHandler;
                    if (settings != null) {
                        settings.mainStatus = CameraStatus.ON;
                        settings.soundStatus = CameraStatus.ON;
                        cameraSolutionCardFragment.updateCameraSettings();
                    }
                }
                ((MessageDialogFragment) extra).dismissDialog();
                break;

            case 11:
                // Same as kind 3 but for the other reset screen, which moves on to
                // WifiConnectingFragment.
                app.nordenia.ResetWifiPairingFragment fragment1 = (app.nordenia.ResetWifiPairingFragment) target;
                ((MessageDialogFragment) extra).dismissDialog();
                if (fragment1.getActivity() != null) {
                    ((BaseActivity) fragment1.getActivity()).updateDetailPane(WifiConnectingFragment.newInstance(((WifiNetwork) payload).getSSID(), ""));
                }
                break;
            case 12:
                ((MessageDialogFragment) extra).dismissDialog();
                LyricError inputLyricError = (LyricError) payload;
                String errorCode = PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode();
                if (Objects.equals(errorCode, inputLyricError.mCode))
                    Logger2.error("error message :  " + (inputLyricError.mMessage == null ? " " : inputLyricError.mMessage));
                else
                    ((DrSignUpFragment) target).onDIYCanceled();
                break;

            // Any kind outside 0 to 12 is the biometric opt-in prompt: target is a FragmentManager
            // and payload is the Activity.
            default:
                Logger2.debug("BiometricViewUtil", "showBiometricConfirmationDialog PositiveButton listener");
                ((MessageDialogFragment) extra).dismissDialog();
                // The preference is enabled and the MFA event is tagged as biometric before
                // enrollment is checked, so both happen even if no biometric is enrolled.
                PreferenceManager2.getInstance().setBiometricEnabled(true);
                MfaLoginTracker.getInstance().setMessage(MfaValue.NA);
                MfaLoginTracker.getInstance().setMethod(MfaValue.BIOMETRIC);
                MfaLoginTracker.getInstance().tagEvent();

                // Enrolled: shows a confirmation with a single OK label, handled by kind 1. Not
                // enrolled: shows a prompt with settings and cancel labels, handled by kind 0.
                // Both dialogs are non-cancelable, so only a button closes them.
                if (AppUtils.isBiometricEnrolled()) {
                    Activity activity = (Activity) payload;
                    DialogParams params = new DialogParams(
                            activity.getResources().getString(R.string.biometric_enabled_dialog_title),
                            activity.getResources().getString(R.string.biometric_enabled_dialog_message),
                            new DialogButton(activity.getResources().getString(R.string.global_alert_button_ok), null, null)
                    );

                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
                    dialogFragment.setCancelable(false);
                    dialogFragment.dialogListener = new BiometricDialogClickHandler(dialogFragment, activity, 1);
                    if ((FragmentManager) target != null) {
                        dialogFragment.show((FragmentManager) target, "BIOMETRIC_ENABLED_DIALOG", true);
                    }

                } else {
                    Activity activity = (Activity) payload;
                    DialogParams params = new DialogParams(
                            activity.getResources().getString(R.string.biometric_confirmation_dialog_title),
                            activity.getResources().getString(R.string.biometric_disabled_dialog_message),
                            new DialogButton(activity.getResources().getString(R.string.dialog_biometric_settings), activity.getResources().getString(R.string.str_cancel), null
                            )
                    );
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
                    dialogFragment.setCancelable(false);
                    dialogFragment.dialogListener = new BiometricDialogClickHandler(dialogFragment, activity, 0);
                    if ((FragmentManager) target != null) {
                        dialogFragment.show((FragmentManager) target, "BIOMETRIC_DISABLED_DIALOG", true);
                    }
                }
                // The displayed status is set to YES after either follow-up dialog is set up.
                MfaDisplayedEvent.INSTANCE.setStatus(CommonResponse.YES.toString());
        }
    }

    /**
     * Undoes or declines the pending action for this kind; kinds 3, 7, 10 and 11 only dismiss the
     * dialog, and kind 12 does nothing.
     */
    @Override
    public void doNegativeClick() {
        switch (kind) {
            case 0:
                // Reverts the toggle. E.g. if the switch was turned on (enabled true), connected
                // becomes false, changed is cleared, enabled flips back to false and the list is
                // rebuilt, so session state and fragment agree again.
                if (((ConfirmAction) payload) == ConfirmAction.ACTIVE) {
                    SessionState.EMPTY.connected = !((SensorSettingsFragment) target).enabled;
                    ((SensorSettingsFragment) target).changed = false;
                    ((SensorSettingsFragment) target).enabled = !((SensorSettingsFragment) target).enabled;
                    ((SensorSettingsFragment) target).adapter.setListItems(((SensorSettingsFragment) target).buildItems());
                }
                ((MessageDialogFragment) extra).dismissDialog();
                // The dialog is dismissed for both actions; a declined delete needs nothing else.
                break;
            case 1:
                if (((ConfirmAction) payload) == ConfirmAction.ACTIVE) {
                    // Same revert as kind 0, for SensorSettingsFragment2.
                    SessionState.EMPTY.connected = !((SensorSettingsFragment2) target).enabled;
                    ((SensorSettingsFragment2) target).settingsChanged = false;
                    ((SensorSettingsFragment2) target).enabled = !((SensorSettingsFragment2) target).enabled;
                    ((SensorSettingsFragment2) target).adapter.setListItems(((SensorSettingsFragment2) target).buildSensorItems());
                }
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 2:
                CommandControlFragment fragment = (CommandControlFragment) target;
                Logger2.info("CommandControl", "showConfirmationDialog(), negative button clicked.");
                // restore previous selected option
                fragment.selectedOption = fragment.previousOption;
                fragment.statusPresenter.reloadPartitionView();
                PartitionStatus statusPartitionStatus = (PartitionStatus) payload;
                // Records the declined bypass (false) for modes other than OFF, the counterpart of
                // the positive branch; this branch never dismisses the dialog.
                if (statusPartitionStatus != PartitionStatus.OFF) {
                    BypassAlertTracker tracker;
                    synchronized (BypassAlertTracker.class) {
                        if (BypassAlertTracker.instance == null) {
                            BypassAlertTracker.instance = new BypassAlertTracker();
                        }
                        tracker = BypassAlertTracker.instance;
                    }
                    tracker.recordBypass(fragment.deviceId, statusPartitionStatus, false);
                }
                break;
            case 3:
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 4:
                if (((ConfirmAction) payload) == ConfirmAction.ACTIVE) {
                    // Same revert as kind 0, using sensorEnabled.
                    SessionState.EMPTY.connected = !((security.sensor.settings.SensorSettingsFragment) target).sensorEnabled;
                    ((security.sensor.settings.SensorSettingsFragment) target).settingsChanged = false;
                    ((security.sensor.settings.SensorSettingsFragment) target).sensorEnabled = !((security.sensor.settings.SensorSettingsFragment) target).sensorEnabled;
                    ((security.sensor.settings.SensorSettingsFragment) target).adapter.setListItems(((security.sensor.settings.SensorSettingsFragment) target).buildSettingsItems());
                }
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 5:
                SecurityDasDeviceView sensor = (SecurityDasDeviceView) target;
                Logger2.info(sensor.logTag, "showConfirmationDialog(), negative button clicked.");
                // restore previous selected option
                sensor.selectedItem = sensor.previousItem;
                sensor.systemIssueModel.reloadPartitionView();
                break;
            case 6:
                ConnectToWifiFragment connectToWifi = (ConnectToWifiFragment) target;
                Logger2.info("[DIYREG-CloudConnection]", "View Action -> Cancel");
                // Cancel is treated as a network discovery timeout; then the manual Wi-Fi dialog
                // opens with payload and extra read as strings, and the fragment's cancel handling
                // runs last.
                connectToWifi.onSocketData(ProvisionResultCode.POST_THERMOSTAT_NETWORK_DISCOVERY_TIMEOUT);
                connectToWifi.showManualWifiDialog((String) payload, (String) extra);
                connectToWifi.onCancelButtonClicked();
                break;
            case 7:
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 8:
                // Records the dismissal of the invitation with the same states as the positive
                // branch.
                ProInvitationEvent.INSTANCE.recordProInvitation((ArrayList<ThermostatState>) payload, (ThermostatState) extra, InvitationActionValue.TRIGGERED_FROM_DASHBOARD, InvitationActionValue.ACTION_DISMISS);

                DashBoardActivity dashBoardActivity = ((DashBoardActivity) target);
                dashBoardActivity.dialog.dismissDialog();
                SharedPrefManager prefManager = SharedPrefManager.getInstance();
                // Stores the mode of the first parameter held by the primary geofence card state
                // as the handoff invite id, so that list must be non-empty; apply() writes it in
                // the background.
                int inviteId = ((ThermostatState) GeofenceCardSelector.INSTANCE.primaryStateHolder.parameters.get(0)).mode;
                prefManager.preferences.edit().putInt("SharedPrefManager.contractorHandoffDeviceInviteId", inviteId).apply();
                break;
            case 9:
                CameraSetupTracker cameraSetupTracker = CameraSetupTracker.getInstance();
                CameraErrorType errorType = (CameraErrorType) payload;

                // Unlike the positive branch, the failure is reported with RETRY whatever the
                // tracker's current state.
                if (!errorType.equals(CameraErrorType.QR_CODE_CERTIFICATION_ERROR)) {
                    cameraSetupTracker.reportPairingFailed(DiyFlowValue.PAIRINGFAILED.toString(), DiyFlowValue.RETRY.toString());
                } else {
                    cameraSetupTracker.reportCertificationFailed(DiyFlowValue.CERTIFICATIONVALIDATIONFAILED.toString(), DiyFlowValue.RETRY.toString());
                }

                CameraSetupTracker.getInstance().startPluginCamera();
                ((MessageDialogFragment) extra).dismissDialog();
                // Marks the setup state with a pairing failure before moving the power-up screen
                // on to its next step.
                DeviceSetupState.instance.cameraError = CameraErrorType.CAMERA_PAIRING_FAILED;
                ((CameraPowerUpFragment) target).navigateToNext();
                break;
            case 10:
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 11:
                ((MessageDialogFragment) extra).dismissDialog();
                break;
            case 12:
                break;
            default:
                // Declining biometrics tags the MFA event with the passcode method, sets the
                // displayed status to NO, closes the dialog and finishes the Activity in payload.
                Logger2.debug("BiometricViewUtil", "showBiometricConfirmationDialog NegativeButton listener");
                MfaLoginTracker.getInstance().setMessage(MfaValue.NA);
                MfaLoginTracker.getInstance().setMethod(MfaValue.HH_PASSCODE);
                MfaLoginTracker.getInstance().tagEvent();
                MfaDisplayedEvent.INSTANCE.setStatus(CommonResponse.NO.toString());
                ((MessageDialogFragment) extra).dismissDialog();
                ((Activity) payload).finish();
        }
    }

    /**
     * Only kind 7 reacts to the neutral button, by dismissing its dialog; every other kind ignores
     * it.
     */
    @Override
    public void doNeutralClick() {
        switch (kind) {
            case 7:
                ((MessageDialogFragment) extra).dismissDialog();
                break;
        }
    }

}
