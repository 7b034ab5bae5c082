/*
 * Adapts one object to many listener and messaging interfaces by holding a single target and
 * casting it, in each callback, to the type that callback expects. Where one callback serves
 * several kinds of target, the mode number picks the branch: 7 for Z-Wave lock views, 2 for one
 * Wi-Fi reset fragment, and 3, 4 and 5 for the device detector and the lock and switch
 * controllers, with any other mode falling to each switch's default branch. Other callbacks cast
 * without looking at mode, so whoever builds an instance must pair the mode and target with the
 * callbacks it registers it for. Several branches write shared singletons (setup state, sensor
 * state) before navigating, and the device-fetch callbacks read the expected device id from
 * ZwaveModel.INSTANCE.
 */
package app.ghost;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import alarm.SystemSetting;
import app.context.AppContext;
import lyric.callback.ZwaveSwitchStateListener;
import lyric.callback.LyricStateListener;
import app.messaging.AnalyticsHolder;
import command.CommandRequestType;
import dialog.DialogParams;
import support.Preconditions;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveLockDeviceView;
import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.WifiSelectionListener;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ResultListener;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePairsResponse;
import zwave.flow.ZwaveModel;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.zwave.discovery.ZwaveDeviceDetector;
import renmevex.DismissListener;
import app.zwave4.ZWaveFixAllPresenter;
import app.callback.FixAllCallback;
import logging.Logger;
import messaging.DeviceMessageBridge;
import messenger.BinaryMessenger;
import messenger.PublishCallback;
import messenger.SubscribeCallback;
import app.model.SlotInfo;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import publisher.BinaryPublisherListener;
import app.solratec.ResetWifiPairingFragment;
import app.solratec.ResetWifiPasswordFragment;
import app.runtime.DevicePairsCallback;
import app.runtime.OccupancyMode;
import callbacks.CoverTamperCallback;
import app.diy.sensor.SensorNamingFragment;
import app.diy.model.ListRow;
import app.diy.model.OptionItem2;
import app.tasks2.PriorityFragment;
import app.tasks2.ThermostatFragment;
import app.util.fan.CommonUtils;
import app.ui.actions.DialogActionHandler;
import app.wifi.model.SecurityType;
import app.wifi.model.WifiNetwork;
import wifisetup.OpenNetworkWarningHandler;
import app.zwave.ZWaveLockController;
import app.zwave.ZWaveSwitchController;
import app.zwave.lock.ZwaveLockDevice;
import app.zwave8.ZwaveSwitch;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Forwards callbacks to the wrapped target; the mode decides which kind of target handles them.
 */
public final class DeviceEventHandler implements GhostTarget, OnSelectableButtonClickListener, WifiSelectionListener, CoverTamperCallback, LyricStateListener, ZwaveSwitchStateListener, ResultListener, DevicePairsCallback, BinaryMessenger
{
    public static Method reflectedMethod;
    public static boolean methodResolved = false;

    public static Class reflectedClass;
    public static boolean classResolved = false;

    public static Method reflectedSetter;
    public static boolean setterResolved = false;
    /**
     * Only read inside switch statements; a value with no matching case, such as 12 from the
     * bridge constructor, takes the default branch of any switch it reaches.
     */
    public int mode;
    /**
     * Every callback casts this to a concrete type, so a target of the wrong type for an invoked
     * callback ends in a ClassCastException.
     */
    public final Object target;


    /**
     * Stores both values unchecked; nothing here validates that the mode and target agree.
     */
    public DeviceEventHandler(int i, Object t) {
        this.mode = i;
        this.target = t;
    }

    public DeviceEventHandler(DeviceMessageBridge deviceMessageBridge) {
        // Mode 12 matches no case in this class; the messaging methods ignore mode and cast
        // straight to DeviceMessageBridge.
        this(12,deviceMessageBridge);
    }

    /**
     * Casts to the switch view whatever the mode; the new device object is stored on the view
     * before refreshDevice so the redraw uses it.
     */
    @Override
    public void onZwaveDeviceUpdated(ZwaveSwitch zwaveswitch) {
        DashboardDeviceView view = (ZwaveSwitchDeviceView) target;
        view.device = zwaveswitch;
        ((ZwaveSwitchDeviceView) target).refreshDevice();
    }

    /**
     * Differs from the method above only by the capital W and the parameter type; casts to the
     * lock view whatever the mode.
     */
    @Override
    public void onZWaveDeviceUpdated(ZwaveLockDevice zwavelockdevice) {
        DashboardDeviceView view = (ZwaveLockDeviceView) target;
        view.device = zwavelockdevice;
        ((ZwaveLockDeviceView) target).refreshDevice();
    }

    /**
     * Mode 7 is the lock view, and every other mode is treated as a switch view.
     */
    @Override
    public void onZwaveDeviceRemoved() {
        switch (mode) {
            case 7: Logger.info("Zwave Lock is removed");break;
            default: Logger.info("Zwave switch is removed");break;
        }
    }

    /**
     * Both branches hide the loading indicator and refresh; only the cast differs, so mode must be
     * 7 exactly when the target is a lock view.
     */
    @Override
    public void onStart(CommandRequestType cr) {
        switch (mode) {
            case 7: {
                ZwaveLockDeviceView view = (ZwaveLockDeviceView) target;
                view.loadingIndicator.hide();
                view.refreshDevice();
                break;
            }
            default: {
                ZwaveSwitchDeviceView view = (ZwaveSwitchDeviceView) target;
                view.loadingIndicator.hide();
                view.refreshDevice();
                break;
            }
        }
    }

    @Override
    public void onFailure(CommandRequestType commandrequesttype, LyricError lyricerror)
    {
        switch (mode) {
            case 7: {
                ZwaveLockDeviceView view = (ZwaveLockDeviceView) target;
                view.loadingIndicator.hide();
                view.refreshDevice();
                // TextUtils.isEmpty is true for both null and "", so a null code or message counts
                // as missing.
                boolean empty = TextUtils.isEmpty(lyricerror.mCode);
                Context context = view.context;
                // With no code and no message the lock view shows its own fixed title and
                // description in a dialog that back or outside touches cannot dismiss; any other
                // error shows the error's message under a generic title.
                if (empty && TextUtils.isEmpty(lyricerror.mMessage)) {
                    String title = context.getString(R.string.zwave_lock_command_failure_title);
                    String message = context.getString(R.string.zwave_lock_command_failure_desc);
                    DialogParams params = new DialogParams();
                    params.title = title;
                    params.message = message;
                    params.buttons = new DialogButton(context.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.setCancelable(false);
                    dialog.dialogListener = new DismissListener(0);
                    // The view's context is cast to BaseActivity, so the view must live in such an
                    // activity.
                    dialog.show(((BaseActivity) context).getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG_TAG", true);
                } else {
                    DialogParams params = new DialogParams();
                    params.title = context.getString(R.string.error);
                    // This branch is also taken when only mCode is set, yet the text shown comes
                    // from mMessage alone.
                    params.message = CommonUtils.concat(new StringBuilder(), lyricerror.mMessage, "");
                    params.buttons = new DialogButton(context.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.dialogListener = new DismissListener(1);
                    dialog.show(((BaseActivity) context).getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG_TAG", true);
                }
                break;
            }
            default: {
                ZwaveSwitchDeviceView view = (ZwaveSwitchDeviceView) target;
                view.loadingIndicator.hide();
                view.refreshDevice();
                // For switches an error with neither code nor message gives a short toast instead
                // of a dialog.
                if (TextUtils.isEmpty(lyricerror.mCode) && TextUtils.isEmpty(lyricerror.mMessage)) {
                    ToastUtils.showToast(R.string.operation_failed);
                } else {
                    DialogParams params = new DialogParams();
                    Context context = view.context;
                    params.title = context.getString(R.string.error);
                    params.message = CommonUtils.concat(new StringBuilder(), lyricerror.mMessage, "");
                    params.buttons = new DialogButton(context.getString(R.string.alert_button_ok), null, null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // Unlike the lock branch, the dialog listener is given the view itself.
                    dialog.dialogListener = new DialogActionHandler(view, 26);
                    // Uses a different tag from the lock branch's "COMMAND_FAILURE_DIALOG_TAG".
                    dialog.show(((BaseActivity) context).getSupportFragmentManager(), "COMMAND_FAILURE_DIALOG", true);
                }
                break;
            }
        }
    }

    /**
     * Casts to ThermostatFragment whatever the mode and only re-evaluates the heat status with the
     * data the thermostat already holds.
     */
    @Override
    public void onFailure() {
        ((ThermostatFragment) target).updateIntegratedHeatStatus();
    }

    @Override
    public void onSecurityDeviceUpdated() {
        // Same mode rule as the other view callbacks: 7 is the lock view, anything else the switch
        // view.
        switch (mode) {
            case 7: ((ZwaveLockDeviceView) target).refreshDevice();break;
            default: ((ZwaveSwitchDeviceView) target).refreshDevice();break;
        }
    }

    @Override
    public void onSecurityDeviceRemoved() {
        switch (mode) {
            case 7: Logger.info("Security panel is deleted");break;
            default: Logger.info("Security panel is deleted");break;
        }
    }

    /**
     * Config is stored before the pairs, and both before updateIntegratedHeatStatus, so the status
     * update sees the response's data.
     */
    @Override
    public void onPairsLoaded(DevicePairsResponse response) {
        ((ThermostatFragment) target).thermostat.deviceConfig = response.configData;
        ((ThermostatFragment) target).thermostat.setDevicePairs(response.devicePairs);
        ((ThermostatFragment) target).updateIntegratedHeatStatus();
    }

    /**
     * The trimmed name goes into both the fragment and the shared sensor state (with the detector
     * type, as the custom-name step stores them) before navigateToNext, so the shared state is
     * filled when navigation starts.
     */
    @Override
    public void onSelectableButtonClick(ListRow listrow) {
        SensorNamingFragment fragment = (SensorNamingFragment) target;
        String name = fragment.deviceName = listrow.getDisplayText().trim();
        // This is app.config2.DeviceStateManager, a different class from the imported
        // app.devicestate2.DeviceStateManager that the fetch callbacks receive.
        app.config2.DeviceStateManager.getInstance().dirPath = name;
        app.config2.DeviceStateManager.getInstance().lastReading = fragment.presenter.getDetectorType();
        fragment.navigateToNext();
    }

    /**
     * Mode 2 drives the ResetWifiPairingFragment of app.solratec; every other mode expects the
     * app.nordenia one and writes different shared state.
     */
    @Override
    public void onItemSelected(OptionItem2 tableviewitem) {
        switch (mode) {
            case 2: {
                WifiNetwork rowData = (WifiNetwork) tableviewitem.getRowData();
                ResetWifiPairingFragment fragment = (ResetWifiPairingFragment) target;
                // The chosen network is stored before any branching, so it is kept even when the
                // fragment has no activity and nothing else happens.
                DiySetupState.mSharedInstance.mUserSelectedHomeNetwork = rowData;
                // Any security type other than WPS_OPEN and OPEN goes straight to the password
                // pane, with the SSID passed under "WIFI_NAME".
                if (rowData.getSecurityType() != SecurityType.WPS_OPEN && rowData.getSecurityType() != SecurityType.OPEN) {
                    // A fragment that is no longer attached has no activity; the selection is then
                    // stored but no pane or dialog is shown.
                    if (fragment.getActivity() != null) {
                        BaseActivity activity = (BaseActivity) fragment.getActivity();
                        String ssid = rowData.getSSID();
                        Bundle bundle = CommonUtils.bundleOf("WIFI_NAME", ssid);
                        ResetWifiPasswordFragment passwordFragment = new ResetWifiPasswordFragment();
                        passwordFragment.setArguments(bundle);
                        activity.updateDetailPane(passwordFragment);
                    }
                } else if (fragment.getActivity() != null) {
                    // Open networks need a confirmation first
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.das_warning_open_connection_title);
                    params.message = fragment.getString(R.string.das_warning_open_connection_msg);
                    params.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok),
                            fragment.getString(R.string.alert_button_cancel), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    dialog.dialogListener = new OpenNetworkWarningHandler(fragment, dialog, rowData, 3);
                    // Not cancelable, so the dialog closes only through its OK or Cancel buttons.
                    dialog.setCancelable(false);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "INFO", true);
                }
                break;
            }
            default: {
                WifiNetwork rowData = (WifiNetwork) tableviewitem.getRowData();
                app.nordenia.ResetWifiPairingFragment fragment = (app.nordenia.ResetWifiPairingFragment) target;
                // Writes devicesetup.DeviceSetupState rather than DiySetupState, so the two flows
                // keep separate selections.
                devicesetup.DeviceSetupState.instance.sharedSecret = rowData;
                // The camera flow also copies the SSID into its setup session.
                fragment.mAnalyticsHolder.wifiName = rowData.getSSID();
                // Same secured-network test as mode 2: anything but WPS_OPEN or OPEN asks for a
                // password.
                if (rowData.getSecurityType() != SecurityType.WPS_OPEN && rowData.getSecurityType() != SecurityType.OPEN) {
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    String ssid = rowData.getSSID();
                    Bundle bundle = CommonUtils.bundleOf("WIFI_NAME", ssid);
                    app.nordenia.ResetWifiPasswordFragment passwordFragment = new app.nordenia.ResetWifiPasswordFragment();
                    passwordFragment.setArguments(bundle);
                    activity.updateDetailPane(passwordFragment);
                } else {
                    // Open networks need a confirmation first
                    DialogParams params = new DialogParams();
                    params.title = fragment.getString(R.string.camera_warning_open_connection_title);
                    params.message = fragment.getString(R.string.camera_warning_open_connection_msg);
                    params.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok),
                            fragment.getString(R.string.alert_button_cancel), null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
                    // Passes 11 where the mode 2 branch passes 3, with this flow's fragment type.
                    dialog.dialogListener = new OpenNetworkWarningHandler(fragment, dialog, rowData, 11);
                    dialog.setCancelable(false);
                    dialog.show(fragment.getActivity().getSupportFragmentManager(), "INFO", true);
                }
                break;
            }
        }

    }

    /**
     * Mode 3 is the device detector, 4 the lock controller, 5 the switch controller, and any other
     * mode the fix-all presenter.
     */
    @Override
    public void onDeviceFetched(DeviceStateManager devicestatemanager) {
        switch (mode) {
            case 3: {
                ZwaveDeviceDetector detector = (ZwaveDeviceDetector) target;
                // Resetting on every success means the six-failure limit in onDeviceFetchFailed
                // counts consecutive failures only.
                detector.retryCount = 0;
                // Ids are compared ignoring case; a fetch for any other device is ignored. The
                // model's deviceId is dereferenced here, so it must be set.
                if (ZwaveModel.INSTANCE.deviceId.equalsIgnoreCase(devicestatemanager.deviceId)) {
                    ZwaveDeviceDetector.checkIfDeviceAdded(detector);
                }
                break;
            }
            case 4: {
                String tag = ZWaveLockController.TAG;
                ZWaveLockController controller = (ZWaveLockController) target;
                Logger.debug(tag,
                        "fetchDeviceSuccess device for device removal expected[" + controller.mDeviceId + "] received[" + devicestatemanager.deviceId + "]");
                String expected = controller.mDeviceId;
                // A null expected id never matches, so handleDeviceUpdate is skipped.
                if (expected != null && expected.equalsIgnoreCase(devicestatemanager.deviceId)) {
                    controller.handleDeviceUpdate();
                }
                break;
            }
            case 5: {
                String tag = ZWaveSwitchController.TAG;
                ZWaveSwitchController controller = (ZWaveSwitchController) target;
                Logger.debug(tag,
                        "fetchDeviceSuccess device for device removal expected[" + controller.mDeviceId + "] received[" + devicestatemanager.deviceId + "]");
                String expected = controller.mDeviceId;
                if (expected != null && expected.equalsIgnoreCase(devicestatemanager.deviceId)) {
                    controller.handleDeviceUpdate();
                }
                break;
            }
            default: {
                String tag = ZWaveFixAllPresenter.TAG;
                ZwaveModel holder = ZwaveModel.INSTANCE;
                // The presenter compares against the shared ZwaveModel id, not an id of its own.
                Logger.debug(tag,
                        "fetchDeviceSuccess for device detection device expected[" + holder.deviceId + "] received[" + devicestatemanager.deviceId
                        + "]");
                ZWaveFixAllPresenter presenter = (ZWaveFixAllPresenter) target;
                // Same consecutive-failure reset as the detector.
                presenter.retryCount = 0;
                if (holder.deviceId.equalsIgnoreCase(devicestatemanager.deviceId)) {
                    // The fetched device itself is passed on, so the completion check uses fresh
                    // data.
                    ZWaveFixAllPresenter.checkFixAllComplete(presenter, devicestatemanager);
                }
                break;
            }
        }
    }


    @Override
    public void onDeviceFetchFailed(LyricError lyricerror) {
        // Read once up front; only the detector and fix-all branches use it for error strings.
        AppContext appcontext = AppContext.INSTANCE;
        switch (mode) {
            case 3: {
                Logger.debug(ZwaveDeviceDetector.TAG, "fetchDeviceFailed");
                ZwaveDeviceDetector detector = (ZwaveDeviceDetector) target;
                // Give up after the sixth failed poll
                if (++detector.retryCount == 6) {
                    detector.indicateDetectionFailure(new LyricError(CommonUtils.getString(appcontext, R.string.diy_nw_problem_during_device_polling_title),
                            CommonUtils.getString(appcontext, R.string.diy_nw_problem_during_device_polling)));
                } else if ((DeviceStateManager) DeviceRegistry.getInstance().getDevice(ZwaveModel.INSTANCE.deviceId) != null) {
                    ZwaveDeviceDetector.checkIfDeviceAdded(detector);
                } else {
                    detector.indicateDetectionFailure(new LyricError("", ""));
                }
                break;
            }
            case 4: {
                String tag = ZWaveLockController.TAG;
                Logger.debug(tag, "fetchDeviceFailed for device removal");
                ZWaveLockController controller = (ZWaveLockController) target;
                Logger.debug(tag, "onZWaveLockStateUpdatedFailed");
                // The controllers do not retry: the original error is passed on at the first
                // failure.
                controller.notifyFailure(lyricerror);
                break;
            }
            case 5: {
                String tag = ZWaveSwitchController.TAG;
                Logger.debug(tag, "fetchDeviceFailed for device removal");
                ZWaveSwitchController controller = (ZWaveSwitchController) target;
                Logger.debug(tag, "onZWaveSwitchUpdatedFailed");
                controller.notifyFailure(lyricerror);
                break;
            }
            default: {
                String tag = ZWaveFixAllPresenter.TAG;
                Logger.debug(tag, "fetchDeviceFailed");
                ZWaveFixAllPresenter presenter = (ZWaveFixAllPresenter) target;
                // Give up after the sixth failed poll
                if (++presenter.retryCount == 6) {
                    LyricError error = new LyricError(CommonUtils.getString(appcontext, R.string.diy_nw_problem_during_device_polling_title),
                            CommonUtils.getString(appcontext, R.string.diy_nw_problem_during_device_polling));
                    Logger.warn(tag, "indicateFixAllModeRequestFailure");
                    FixAllCallback callback = presenter.callback;
                    if (callback != null) {
                        // The callback is called at most once per failure, then cleared so later
                        // results reach no one until a new callback is set.
                        callback.onFailure(error);
                    }
                    presenter.callback = null;
                } else {
                    // Below the limit the cached registry entry, if any, stands in for the failed
                    // fetch.
                    DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(ZwaveModel.INSTANCE.deviceId);
                    if (device != null) {
                        ZWaveFixAllPresenter.checkFixAllComplete(presenter, device);
                    } else {
                        Logger.debug(tag, "fetchDeviceFailed device null");
                        LyricError error = new LyricError("", "");
                        Logger.warn(tag, "indicateFixAllModeRequestFailure");
                        FixAllCallback callback = presenter.callback;
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                        presenter.callback = null;
                    }
                }
                break;
            }
        }

    }

    /**
     * Assumes the target is a View and forwards the value unchanged.
     */
    @Override
    public void setVisibility(int i) {
        ((View) target).setVisibility(i);
    }

    @Override
    public void setGhostTarget(View view, ViewGroup viewgroup) {
    }

    @Override
    public void onResult(SlotInfo slotinfo) {
        // Determine priority lever selection flow
        OccupancyMode occupancyMode = OccupancyMode.OK;
        // Only the FOLLOW_ME lever is checked against the rooms' status; any other key, or a null
        // key, goes straight to OK.
        boolean followMe = PriorityLever.FOLLOW_ME.name().equals(slotinfo.key);
        OccupancyMode occupancymode1 = followMe
                ? Preconditions.getPriorityStatus(((PriorityFragment) target).selection.rooms)
                : occupancyMode;
        switch (occupancymode1)
        {
        // Any status without a case here does nothing and leaves the selection as it was.
        default:
            break;

        // Each blocking status shows its dialog and returns, so the lever is not selected.
        // Example: key "FOLLOW_ME" with rooms lacking indoor sensors yields NO_INDOOR_SENSORS and
        // only this dialog.
        case NO_INDOOR_SENSORS: {
            PriorityFragment fragment = (PriorityFragment) target;
            String title = fragment.getString(R.string.indoor_sensors_required);
            String message = fragment.getString(R.string.active_rooms_requirement);
            String button = fragment.getString(R.string.dialog_ok_button);
            fragment.showMessageDialog(title, message, button);
            return;
        }

        case NO_MOTION_ENABLED: {
            PriorityFragment fragment = (PriorityFragment) target;
            String title = fragment.getString(R.string.motion_detection_required_title);
            String message = fragment.getString(R.string.motion_detection_required_description);
            String button = fragment.getString(R.string.dialog_ok_button);
            fragment.showMessageDialog(title, message, button);
            return;
        }

        case AWAY_VACATION: {
            PriorityFragment fragment = (PriorityFragment) target;
            String title = fragment.getString(R.string.geofence_disabled_text);
            String message = fragment.getString(R.string.vacation_away_priority_msg);
            String button = fragment.getString(R.string.dialog_ok_button);
            fragment.showMessageDialog(title, message, button);
            return;
        }

        case OK: {
            // valueOf throws IllegalArgumentException for a key that is no PriorityLever constant
            // and NullPointerException for a null key.
            PriorityLever prioritylever = PriorityLever.valueOf(slotinfo.key);
            PriorityLeverSelection selection = new PriorityLeverSelection(prioritylever);
            PriorityFragment fragment = (PriorityFragment) target;
            // The enum ordinal is used as the adapter row index, so the rows follow the enum's
            // declaration order.
            fragment.levelAdapter.selectItem(prioritylever.ordinal());
            selection.setRoomIds(fragment.selection.copyRoomIds());
            // The new selection gets its own list of rooms rather than sharing the old selection's
            // list, then replaces it through updateSelection.
            selection.rooms = new ArrayList<>(fragment.selection.rooms);
            PriorityFragment.updateSelection(fragment, selection);
            return;
        }
        }
    }

    /**
     * Casts to DeviceMessageBridge and returns its consumer unchanged.
     */
    @Override
    public BinaryPublisherListener createConsumer(SystemSetting systemsetting) {
        return ((DeviceMessageBridge) target).createConsumer(systemsetting);
    }

    @Override
    public void subscribe(String topicName, SubscribeCallback subscribecallback) {
        ((DeviceMessageBridge) target).subscribeWithCallback(topicName, subscribecallback, null);

    }

    @Override
    public void subscribeWithCallback(String s, SubscribeCallback subscribecallback, BinaryPublisherListener binarypublisherlistener) {
        ((DeviceMessageBridge) target).subscribeWithCallback(s, subscribecallback, binarypublisherlistener);

    }

    @Override
    public void publish(String topicName, ByteBuffer bytebuffer) {
        ((DeviceMessageBridge) target).publishWithCallback(topicName, bytebuffer, null);
    }

    @Override
    public void publishWithCallback(String topicName, ByteBuffer bytebuffer, PublishCallback publishcallback) {
        ((DeviceMessageBridge) target).publishWithCallback(topicName, bytebuffer, publishcallback);

    }
}
