/*
 * Routes dialog button presses and scheduler timeouts for many unrelated setup, sensor, Z-Wave and
 * settings screens through one listener object. The int kind picks the branch, target is the
 * screen or component whose methods that branch calls, and argument carries the data for that
 * kind: most often the MessageDialogFragment to dismiss, but also an error-code String, a
 * ProvisionRequest, a discovery payload or a SignalRNotification. A kind number means different
 * things in doNegativeClick, doPositiveClick and onHandlerUtilitComplete. For example, kind 0 only
 * dismisses a dialog on the positive button, but handles TransactionRegistry timeouts in the timer
 * callback. The objects passed in must have the types that the chosen branch casts to, or that
 * branch throws ClassCastException.
 */
package activitylog;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.device.AmplitudeEventBase;
import app.analytics5.ThermostatSearch;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings4.CommandControlFragment;
import app.camera.settings4.KeyfobSettingsFragment;
import app.card.KeyValue;
import cards.CardHandler;
import compat.ColorResources;
import app.compat.DrawableLoader;
import app.config2.DeviceStateManager;
import app.delegate.TaggedDelegate;
import app.deviceflow.LogUtils;
import app.devicestate2.SessionState;
import app.diy.flow.DeviceDiscoveryFlow;
import app.diy.flow.DiscoveryEvent;
import app.diy.fragment.DeviceListAdapter;
import app.diy.fragment.DiscoveryFragment;
import app.diy.sensor.ComboWalkTestFragment;
import app.diy.sensor.CustomSensorNamingFragment;
import app.diy.sensor.SensorNameFragment;
import app.diy.sensor.SensorNamingFragment;
import app.diy.sensor.SensorNamingFragment2;
import app.diy.sensor.SensorWalkTestFragment;
import app.cynotra.SensorWalkTestStep;
import app.diy7.DasWifiConnectFragment;
import app.diy7.WifiNetworkFragment;
import app.editor.ActionDispatcher;
import app.editor.ZWaveInclusionFragment;
import app.error.PlatformErrorCode;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import logging.Logger2;
import logutil.LogHelper;
import app.zallator.MegaGetController;
import app.lantevia.PeopleDetectionIntroFragment;
import app.provision.ProvisionRequest;
import app.provisioning2.DasWifiConnectPresenter;
import app.solratec.AddNetworkFragment;
import app.solratec.ConnectWifiFragment;
import app.solratec.InstructionsFragment;
import app.solratec.StateCallbackDispatcher;
import app.sensors.ui.SensorTestFragment;
import app.setup.model.DiscoveryStatus;
import app.signalr4.NotificationListener;
import app.thermostat.events.DeviceDiscoveryResult;
import app.thermostat.events.MdnsEvent;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.DividerItemDecoration;
import app.zwave.report.FixedDevicesKey;
import app.zwave.report.FixedZwaveDevicesReport;
import app.zwave11.ZWaveDeviceRemovalController;
import app.zwave12.ZWaveDeviceDetectionDomain;

import com.honeywell.acs.securitycard.presentation.AlarmSignalTestActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.dorvitix.WifiDiscoveryLogic;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.signalr.SignalRNotification;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;

import device.switchmap.BleSensorSession;
import device.switchmap.DasErrorType;

import diy.device.session.DeviceDescriptor;
import diy.setup2.DiySensorTestState;
import diy.wifi2.WifiDiyErrorFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.request2.PendingRequest;

import ui.dialog.DialogListener;

import zwave.ZwaveAddDevice;
import zwave.ZwaveRemoveDevice;
import zwave.diy.DeviceProvisioningFragment;
import zwave.exclusion.ZWaveExclusionFragment;
import zwave.flow.ZwaveModel;
import zwave3.ZWaveDevicesFragment;

/**
 * Shared dialog and timer callback; {@code kind} selects which screen's handling runs.
 */
public final class DialogActionCallback implements HandlerCompleteListener, DialogListener {
    /**
     * Branch selector shared by all three callbacks. A value no branch lists falls to that
     * method's default, and each default expects its own types: a MessageDialogFragment argument
     * for the negative button, a ZWaveDevicesFragment target for the positive button, and a
     * SignalRNotification argument for the timer.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. For positive kinds 24 and 25 it is a wrapper
     * (StateCallbackDispatcher or TaggedDelegate), and the fragment is read from the wrapper's
     * target field.
     */
    public final Object target;
    /**
     * Per-kind data. It is a dialog to dismiss, an error code to compare, a ProvisionRequest, a
     * discovery result, a notification, or for kind 0 the first transaction tag, which the timeout
     * branch does not read.
     */
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order;
     * TransactionRegistry calls new DialogActionCallback(this, 0, tag).
     */
    public DialogActionCallback(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Negative-button handling. Most kinds only return, some dismiss the dialog in argument, and
     * kind 2 re-runs a provisioning step, so the negative button does not always mean cancel.
     */
    @Override
    public void doNegativeClick() {
        int kindValue = kind;
        Object targetValue = target;
        Object argumentValue = argument;
        // Kinds 0, 1, 4 to 14, 16, 17, 21 and 24 to 28 take no action here. Their dialogs stay as
        // they are unless the dialog closes itself.
        switch (kindValue) {
            case 0:
            case 1:
                break;
            case 2:
                {
                    DasWifiConnectFragment fragment = (DasWifiConnectFragment) targetValue;
                    int index = DasWifiConnectFragment.DEFAULT_INDEX;
                    // The dialog is dismissed before the ProvisionRequest in argument picks which
                    // presenter call to run again.
                    fragment.dismissDialog();
                    switch ((ProvisionRequest) argumentValue) {
                        case REGISTER_API:
                            // Registration runs again only while BLE is still paired: the progress
                            // bar shows, the screen is tracked, the setting-up text is set, then
                            // addDasDevice runs. Otherwise the flow leaves for the install screen.
                            if (((DasWifiConnectPresenter) fragment.mViewLogic).isBlePaired()) {
                                fragment.showProgressBar();
                                LocalyticsTracker.INSTANCE.trackEvent(fragment.getString(R.string.tag_screen_register_das_diy));
                                fragment.descriptionText.setText(fragment.getSettingUpMessage());
                                ((DasWifiConnectPresenter) fragment.mViewLogic).addDasDevice();
                                break;
                            }
                            // The disconnect is recorded on the shared BleSensorSession before
                            // navigation, so it is already set when the install screen opens.
                            BleSensorSession.instance.errorType = DasErrorType.DAS_Disconnected;
                            fragment.navigateToInstallScreen();
                            break;
                        // Comm-task polling keeps the setting-up message, while the LOC_BY_ID and
                        // DEV_BY_ID retries below show the final-registration text.
                        case COMM_TASK_POLLING:
                            fragment.showProgressBar();
                            fragment.descriptionText.setText(fragment.getSettingUpMessage());
                            ((DasWifiConnectPresenter) fragment.mViewLogic).startCommTask();
                            break;
                        case LOC_BY_ID:
                            fragment.showProgressBar();
                            fragment.descriptionText.setText(fragment.getString(R.string.diy_final_registration));
                            ((DasWifiConnectPresenter) fragment.mViewLogic).fetchLocation();
                            break;
                        case DEV_BY_ID:
                            fragment.showProgressBar();
                            fragment.descriptionText.setText(fragment.getString(R.string.diy_final_registration));
                            ((DasWifiConnectPresenter) fragment.mViewLogic).fetchDeviceStatus();
                            break;
                        // Any other ProvisionRequest only gets the dismissal done above.
                        default:
                            break;
                    }
                    break;
                }
            case 3:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Clears the save-response flag, then falls through to the shared return. The positive
            // branch for kind 15 sets the same flag to true before it saves again.
            case 15:
                DiySensorTestState.getInstance().setSaveResponseAction(false);
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return;
            // Dismisses, then falls into the return of kinds 16 and 17. Cancelling the
            // keyfob-delete prompt therefore only closes it, and no delete request is sent.
            case 18:
                ((MessageDialogFragment) argumentValue).dismissDialog();
            case 16:
            case 17:
                return;
            case 19:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 20:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Dismisses the dialog and finishes the InstructionsFragment's activity, then falls
            // into case 21's return.
            case 22:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    BaseLocationFragment baseFragment = (InstructionsFragment) targetValue;
                    int defaultCode = InstructionsFragment.DEFAULT_CODE;
                    baseFragment.finishActivity();
                }
            case 21:
                return;
            case 23:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                return;
            // Reached for kinds below 0 or above 28; argument must be a MessageDialogFragment.
            default:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
        }
    }

    @Override
    public void doNeutralClick() {
    }

    /**
     * Positive-button handling. Depending on kind, it dismisses, navigates, retries discovery or a
     * save, deletes a keyfob, starts Z-Wave inclusion or exclusion again, or records device
     * analytics and moves on.
     */
    @Override
    public void doPositiveClick() {
        int kindValue = kind;
        Object targetValue = target;
        Object argumentValue = argument;
        switch (kindValue) {
            case 0:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 1:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Unlike the negative button, the positive button for kind 2 ignores the
            // ProvisionRequest and always goes to the install screen after dismissing.
            case 2:
                {
                    DasWifiConnectFragment fragment = (DasWifiConnectFragment) targetValue;
                    int index = DasWifiConnectFragment.DEFAULT_INDEX;
                    fragment.dismissDialog();
                    fragment.navigateToInstallScreen();
                    return;
                }
            case 3:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    ((WifiNetworkFragment) targetValue).navigateToNext();
                    return;
                }
            // The progress bar is shown before discovery restarts, so the wait is visible while
            // WifiDiscoveryLogic runs.
            case 4:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    WifiDiyErrorFragment errorFragment = (WifiDiyErrorFragment) targetValue;
                    errorFragment.showProgressbar();
                    ((WifiDiscoveryLogic) errorFragment.mViewLogic).startDiscovery();
                    return;
                }
            case 5:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    ((PeopleDetectionIntroFragment) targetValue).navigateToNext();
                    return;
                }
            // argument is the server error code. A null code fails equalsIgnoreCase and takes the
            // re-save path. A code equal, ignoring case, to SECURITY_SENSOR_NAME_ALREADY_ASSIGNED
            // marks DeviceStateManager started and moves on without saving.
            case 6:
                if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    DeviceStateManager.getInstance().started = true;
                    ((ComboWalkTestFragment) targetValue).navigateToNext();
                } else {
                    Logger2.log("Re-initiate the save api");
                    ComboWalkTestFragment fragment = (ComboWalkTestFragment) targetValue;
                    String message = fragment.getString(R.string.diy_save_sensor);
                    int defaultValue = ComboWalkTestFragment.DEFAULT_VALUE;
                    // Any progress dialog still showing is dismissed before a new one shows the
                    // save message, then the combo sensor is saved again under the stored dirPath.
                    ProgressDialogs.dismiss();
                    ProgressDialogs.show(fragment.getContext(), message, true);
                    fragment.saveTask.saveComboSensor(DeviceStateManager.getInstance().dirPath);
                }
                return;
            // Kinds 7, 9 and 13 only act when the code differs from
            // SECURITY_SENSOR_NAME_ALREADY_ASSIGNED. On a match this branch does nothing, and the
            // dialog is not dismissed here.
            case 7:
                if (!PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    Logger2.log("Re-initiate the save api");
                    SensorNameFragment sensorNameFragment = (SensorNameFragment) targetValue;
                    SensorNameFragment.validateName(sensorNameFragment, sensorNameFragment.sensorName);
                }
                return;
            case 8:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 9:
                if (!PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    Logger2.log("Re-initiate the save api");
                    CustomSensorNamingFragment customFragment = (CustomSensorNamingFragment) targetValue;
                    CustomSensorNamingFragment.validateAndSave(customFragment, customFragment.sensorName);
                }
                return;
            case 10:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 11:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Instead of calling a save method, this writes the chosen name into dirPath and the
            // presenter's detector type into lastReading, then navigates to the next screen.
            case 12:
                if (!PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    Logger2.log("Re-initiate the save api");
                    SensorNamingFragment namingFragment = (SensorNamingFragment) targetValue;
                    String deviceName = namingFragment.deviceName;
                    DeviceStateManager.getInstance().dirPath = deviceName;
                    DeviceStateManager.getInstance().lastReading = namingFragment.presenter.getDetectorType();
                    namingFragment.navigateToNext();
                }
                return;
            case 13:
                if (!PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    Logger2.log("Re-initiate the save api");
                    SensorNamingFragment2 namingFragment2 = (SensorNamingFragment2) targetValue;
                    SensorNamingFragment2.saveSensorName(namingFragment2, namingFragment2.sensorName);
                }
                return;
            case 14:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Mirrors kind 6 for the walk test. The save-response flag is set to true before the
            // save, and the save uses both dirPath and profilePath from DeviceStateManager.
            case 15:
                if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase((String) argumentValue)) {
                    DeviceStateManager.getInstance().started = true;
                    ((SensorWalkTestFragment) targetValue).navigateToNext();
                } else {
                    DiySensorTestState.getInstance().setSaveResponseAction(true);
                    Logger2.log("Re-initiate the save api");
                    SensorWalkTestFragment walkFragment = (SensorWalkTestFragment) targetValue;
                    String message = walkFragment.getString(R.string.diy_save_sensor);
                    int defaultFlag = SensorWalkTestFragment.DEFAULT_FLAG;
                    ProgressDialogs.dismiss();
                    ProgressDialogs.show(walkFragment.getContext(), message, true);
                    walkFragment.saveTask.saveSensor(DeviceStateManager.getInstance().dirPath, DeviceStateManager.getInstance().profilePath);
                }
                return;
            case 16:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 17:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            case 18:
                {
                    // The delete request goes out first. Then the progress is shown, deleting is
                    // set, MegaGetController stops and the fragment registers for the device
                    // state (DeviceStateManager) posts, as it does itself. The confirmation dialog
                    // is dismissed last. The sensor number and code must be Strings or the casts
                    // throw.
                    SessionState.EMPTY.reset();
                    // The shared SessionState.EMPTY is reset before the delete request is built.
                    KeyfobSettingsFragment keyfobFragment = (KeyfobSettingsFragment) targetValue;
                    String locationId = keyfobFragment.device.category.locationId;
                    String deviceId = keyfobFragment.deviceId;
                    PendingRequest sensorInfo = keyfobFragment.sensor;
                    String sensorNumber = sensorInfo.userId;
                    String sensorCode = sensorInfo.requestedLocId;
                    // The callback carries the device id and reports back to the keyfob fragment
                    // (the presenter that its rename uses too).
                    DeviceActionPresenter callback = new DeviceActionPresenter();
                    GraniteRestFacade restClient = new GraniteRestFacade();
                    callback.deviceId = deviceId;
                    callback.view = keyfobFragment;
                    // sensorNumber and sensorCode come from the fragment's PendingRequest userId
                    // and requestedLocId. The result reaches the fragment through the presenter
                    // set up above.
                    restClient.deleteKeyfob(locationId, deviceId, sensorNumber, sensorCode, callback);
                    String message = keyfobFragment.getString(R.string.settings_alert_progress_deleting);
                    ProgressDialogs.show(keyfobFragment.getContext(), message, true);
                    keyfobFragment.deleting = true;
                    MegaGetController.stop();
                    EventBus.INSTANCE.register(app.devicestate2.DeviceStateManager.class, keyfobFragment);
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    return;
                }
            // Dismisses, then starts AlarmSignalTestActivity with the hosting activity of the
            // CommandControlFragment as the Intent context.
            case 19:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    Fragment fragment = (CommandControlFragment) targetValue;
                    FragmentActivity activity = fragment.getActivity();
                    fragment.startActivity(new Intent(activity, AlarmSignalTestActivity.class));
                    return;
                }
            case 20:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    AddNetworkFragment addNetworkFragment = (AddNetworkFragment) targetValue;
                    // The detail pane is updated only while the fragment is attached, with
                    // ConnectWifiFragment built from the stored network's SSID and password. The
                    // host must be a BaseActivity, or the cast throws.
                    if (addNetworkFragment.getActivity() != null) {
                        ((BaseActivity) addNetworkFragment.getActivity()).updateDetailPane(ConnectWifiFragment.newInstance(addNetworkFragment.mBleWifiNetwork.getSSID(), addNetworkFragment.mBleWifiNetwork.getPassword()));
                    }
                    return;
                }
            case 21:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    BaseLocationFragment baseFragment = (ConnectWifiFragment) targetValue;
                    int defaultCode = ConnectWifiFragment.DEFAULT_CODE;
                    baseFragment.close();
                    return;
                }
            case 22:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    // The action string is the platform's general Settings screen. NEW_TASK is
                    // added before the InstructionsFragment starts it.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((InstructionsFragment) targetValue).startActivity(intent);
                    return;
                }
            // No dialog is dismissed here. A wait message replaces any current progress dialog,
            // the pending "SensorWalkTest" timeout is cancelled so it cannot fire after the stop,
            // and the stop call reports back to the walk-test step logic.
            case 23:
                {
                    SensorTestFragment sensorFragment = (SensorTestFragment) targetValue;
                    int defaultMode = SensorTestFragment.DEFAULT_MODE;
                    String message = sensorFragment.getString(R.string.diy_please_wait_message);
                    ProgressDialogs.dismiss();
                    ProgressDialogs.show(sensorFragment.getContext(), message, true);
                    SensorWalkTestStep mViewLogic = (SensorWalkTestStep) sensorFragment.mViewLogic;
                    DelayedTaskScheduler timeoutHandler = mViewLogic.timeoutHandler;
                    if (timeoutHandler != null) {
                        timeoutHandler.cancel("SensorWalkTest");
                    }
                    GraniteRestFacade restFacade = new GraniteRestFacade();
                    DeviceStateManager sensorSession = mViewLogic.sensorSession;
                    restFacade.stopWalkTestV4(sensorSession.getLocationId(), sensorSession.getDeviceSerial(), "1", "-1", mViewLogic);
                    return;
                }
            // The exclusion fragment is read through the dispatcher's target. Removal restarts
            // only when its view logic exists; if the logic is null, the dialog is only dismissed.
            case 24:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    ZWaveExclusionFragment exclusionFragment = (ZWaveExclusionFragment) ((StateCallbackDispatcher) targetValue).target;
                    DiyBaseLogic mViewLogic = exclusionFragment.mViewLogic;
                    if (mViewLogic != null) {
                        ((ZWaveDeviceRemovalController) mViewLogic).startDeviceRemoval(exclusionFragment.retryCallback);
                    }
                    return;
                }
            // Same pattern as kind 24, but the provisioning fragment is read through the
            // TaggedDelegate and device detection is restarted with its inclusion callback.
            case 25:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    DeviceProvisioningFragment provisioningFragment = (DeviceProvisioningFragment) ((TaggedDelegate) targetValue).target;
                    DiyBaseLogic mViewLogic = provisioningFragment.mViewLogic;
                    if (mViewLogic != null) {
                        ((ZWaveDeviceDetectionDomain) mViewLogic).startDeviceDetection(provisioningFragment.inclusionCallback);
                    }
                    return;
                }
            // Kinds 26 and 27 hold the fragment directly as target and restart removal or
            // detection only when mViewLogic is non-null.
            case 26:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    app.editor.ZWaveExclusionFragment editorFragment = (app.editor.ZWaveExclusionFragment) targetValue;
                    DiyBaseLogic mViewLogic = editorFragment.mViewLogic;
                    if (mViewLogic != null) {
                        ((ZwaveRemoveDevice) mViewLogic).startDeviceRemoval(editorFragment.resultListener);
                    }
                    return;
                }
            case 27:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    ZWaveInclusionFragment inclusionFragment = (ZWaveInclusionFragment) targetValue;
                    DiyBaseLogic mViewLogic = inclusionFragment.mViewLogic;
                    if (mViewLogic != null) {
                        ((ZwaveAddDevice) mViewLogic).startDeviceDetection(inclusionFragment.resultListener);
                    }
                    return;
                }
            case 28:
                ((MessageDialogFragment) argumentValue).dismissDialog();
                return;
            // Device info for the security device is always recorded. Count and types are written
            // only for a non-empty type list: types ["a","b"] with a count of 2 store DEVICE_COUNT
            // 2 and a two-element DEVICE_TYPES array. An empty list skips both, but the fix-all
            // flag is still set and navigation still runs.
            default:
                {
                    ((MessageDialogFragment) argumentValue).dismissDialog();
                    AmplitudeEventBase analytics = FixedZwaveDevicesReport.INSTANCE;
                    ZWaveDevicesFragment devicesFragment = (ZWaveDevicesFragment) targetValue;
                    analytics.putDeviceInfo(devicesFragment.securityDevice.getId(), devicesFragment.securityDevice.card.getValue());
                    ArrayList deviceTypes = devicesFragment.getDeviceTypes();
                    int deviceCount = devicesFragment.getDeviceCount();
                    if (!deviceTypes.isEmpty()) {
                        try {
                            analytics.userProperties.put(FixedDevicesKey.DEVICE_COUNT.toString(), deviceCount);
                            JSONArray array = new JSONArray();
                            for (String deviceType : (ArrayList<String>) deviceTypes) {
                                array.put(deviceType);
                            }
                            analytics.userProperties.put(FixedDevicesKey.DEVICE_TYPES.toString(), array);
                        } catch (JSONException exception) {
                            LogUtils.logJsonError(exception, new StringBuilder("toJson():"), exception);
                        }
                    }
                    ZwaveModel.INSTANCE.flowFlags.deviceFixAllFlow = true;
                    devicesFragment.navigateToNext();
                    return;
                }
        }
    }

    /**
     * Called by DelayedTaskScheduler when a scheduled tag fires, with that tag as s1. Kind 0
     * handles transaction timeouts, kind 1 handles discovery events, and every other kind forwards
     * a SignalR notification.
     */
    @Override
    public void onHandlerUtilitComplete(String s1) {
        int kindValue = kind;
        Object targetValue = target;
        Object argumentValue = argument;
        switch (kindValue) {
            case 0:
                {
                    Logger2.logInfo("CMD: SignalR callback timed out");
                    // Transaction timeout from TransactionRegistry, where s1 is the id of the
                    // transaction that timed out. The listener is notified once, then removed and its timer
                    // cancelled. A later timeout for the same id finds nothing and does nothing.
                    TransactionRegistry registry = (TransactionRegistry) targetValue;
                    HashMap transactions = registry.transactions;
                    String transactionId = s1;
                    // The id comes from s1 rather than argument. TransactionRegistry builds one
                    // scheduler, with the first tag as argument, and that scheduler serves every
                    // later transaction, so only s1 names the transaction that expired.
                    NotificationListener listener = (NotificationListener) transactions.get(transactionId);
                    if (listener != null) {
                        Logger2.logInfo("CMD: Initiation Timeout");
                        listener.onStatusChanged(transactionId);
                        registry.transactions.remove(transactionId);
                        DelayedTaskScheduler scheduler = registry.handlerUtility;
                        if (scheduler != null) {
                            scheduler.cancel(transactionId);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // s1 is parsed into a DiscoveryEvent. An unknown tag gives null, and then
                    // nothing happens; nothing happens either while the flow has no discoveryJob.
                    DiscoveryEvent value = DiscoveryEvent.getValue(s1);
                    DeviceDiscoveryFlow flow = (DeviceDiscoveryFlow) targetValue;
                    if (flow.discoveryJob != null && value != null) {
                        Logger2.logTagged("[DIYREG-Discovery]", LogUtils.newBuilderThree("Handler utility complete: tag: ", s1, ", type: ").append(value.toString())
                        .append(", callback: ").append(flow.discoveryJob).toString());
                        switch (value) {
                            // Connected: loading views are hidden and the screen advances on its
                            // own, without user input.
                            case CONNECTED:
                                {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    dispatcher.getClass();
                                    Logger2.logTagged("[DIYREG-Discovery]", "Action -> Auto Next, Device connected");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    discoveryFragment.navigateToNext();
                                    break;
                                }
                            // The three error events share one sequence: hide loading, log the
                            // matching end state to MdnsEvent, and show an error dialog. Each
                            // dialog has its own message and its own tag string.
                            case SERVICE_DISCOVERY_ERROR:
                                {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    dispatcher.getClass();
                                    Logger2.logTaggedError("[DIYREG-Discovery]", "Service discovery error");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.SERVICE_DISCOVERY_ERROR.toString());
                                    discoveryFragment.showErrorDialog(discoveryFragment.getString(R.string.thermostat_disconnected), "Socket_Error");
                                    break;
                                }
                            case SERVICE_RESOLUTION_ERROR:
                                {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    dispatcher.getClass();
                                    Logger2.logTaggedError("[DIYREG-Discovery]", "Service resolution error");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.SERVICE_RESOLUTION_ERROR.toString());
                                    discoveryFragment.showErrorDialog(discoveryFragment.getString(R.string.fc_service_resolve_failed_dialog_message), "Service_Resolution_Error");
                                    break;
                                }
                            case CERTIFICATE_VALIDATION_FAILED:
                                {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    dispatcher.getClass();
                                    Logger2.logTaggedError("[DIYREG-Discovery]", "Certificate validation failed");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.CERTIFICATE_FAILED.toString());
                                    discoveryFragment.showErrorDialog(discoveryFragment.getString(R.string.fc_certificate_validation_failed_dialog_message), "Certificate_Validation_Failure");
                                    break;
                                }
                            case DEVICE_FOUND:
                                if (argumentValue instanceof DeviceDescriptor) {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    DeviceDescriptor descriptor = (DeviceDescriptor) argumentValue;
                                    dispatcher.getClass();
                                }
                                break;
                            // The not-found case is left to the discovery job itself.
                            case DEVICE_NOT_FOUND:
                                flow.discoveryJob.onDeviceNotFound();
                                break;
                            // argument must be an ArrayList of found devices. Its size is recorded
                            // as the thermostat count before the list view is filled with a
                            // divider, a vertical LinearLayoutManager and a DeviceListAdapter that
                            // reports taps to buttonListener.
                            case MULTIPLE_DEVICE_FOUND:
                                {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    ArrayList list = (ArrayList) argumentValue;
                                    dispatcher.getClass();
                                    ThermostatSearch.INSTANCE.setCount(list.size());
                                    Logger2.logTagged("[DIYREG-Discovery]", "Multiple devices found");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    discoveryFragment.discoveryState = DiscoveryStatus.MULTIPLE_DEVICE;
                                    MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.MULTIPLE_DEVICE.toString());
                                    discoveryFragment.updateUI();
                                    int dimensionPixelSize = discoveryFragment.getResources().getDimensionPixelSize(R.dimen.divider_height);
                                    FragmentActivity activity = discoveryFragment.getActivity();
                                    Object colorResource = ColorResources.LOCK;
                                    Drawable drawable = DrawableLoader.getDrawable(activity, R.drawable.recyclerview_horizontal_divider);
                                    DividerItemDecoration decoration = new DividerItemDecoration(drawable, dimensionPixelSize);
                                    discoveryFragment.multipleDeviceList.addItemDecoration(decoration);
                                    ActionDispatcher buttonListener = discoveryFragment.buttonListener;
                                    RecyclerView.Adapter adapter = new DeviceListAdapter(buttonListener, list);
                                    RecyclerView recyclerView = discoveryFragment.multipleDeviceList;
                                    recyclerView.setLayoutManager(new LinearLayoutManager(discoveryFragment.getActivity()));
                                    discoveryFragment.multipleDeviceList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            // Acts only when argument is a DeviceDescriptor. The count is fixed at
                            // 1, and the descriptor is stored as statDevice before updateUI runs.
                            case SINGLE_DEVICE_FOUND:
                                if (argumentValue instanceof DeviceDescriptor) {
                                    StateCallbackDispatcher dispatcher = flow.discoveryJob;
                                    DeviceDescriptor descriptor = (DeviceDescriptor) argumentValue;
                                    dispatcher.getClass();
                                    ThermostatSearch.INSTANCE.setCount(1);
                                    Logger2.logTagged("[DIYREG-Discovery]", "Single device found");
                                    DiscoveryFragment discoveryFragment = (DiscoveryFragment) dispatcher.target;
                                    DiscoveryFragment.hideLoadingViews(discoveryFragment);
                                    discoveryFragment.discoveryState = DiscoveryStatus.SINGLE_DEVICE;
                                    MdnsEvent.getInstance().logEndState(DeviceDiscoveryResult.SINGLE_DEVICE.toString());
                                    discoveryFragment.statDevice = descriptor;
                                    discoveryFragment.updateUI();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                }
            // argument must be a SignalRNotification. The card handler is looked up by the card
            // type of its device class and receives the device id paired with the
            // device-information string; if no handler is registered, the device class is only
            // logged.
            default:
                {
                    SignalRNotification notification = (SignalRNotification) argumentValue;
                    String deviceID = notification.mDeviceID;
                    String information = notification.mDeviceInformation.toString();
                    KeyValue keyValue = new KeyValue(deviceID, information);
                    CardHandler cardHandler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(CardType.getCardType(notification.mDeviceClass));
                    if (cardHandler != null) {
                        cardHandler.handleNotification(keyValue);
                    } else {
                        LogHelper.logAppended(new StringBuilder("SignalRLogicDevice type not found"), notification.mDeviceClass);
                    }
                    return;
                }
        }
    }
}
