/*
 * Runs a settings screen for one base station. onCreateView loads the device from DeviceRegistry
 * by the ID in the fragment arguments, fills a RecyclerView with rows from buildSettingsItems, and
 * registers for device-state events. Those events reach onDeviceChanged and onPostData, which
 * reload the device and rebuild the rows. Tapping an enabled row in onActionSelected either opens
 * a detail pane or starts a delete: the app first fetches connected services, and onListLoaded or
 * onError then leads to the confirmation from showDeleteConfirmation. Leaving through
 * onBackPressed validates the edited name and may send a rename, whose outcome arrives through
 * onActionProgress, onActionComplete and onSignalRFailure. These paths share device, deviceId and
 * the global progress dialog, and onDestroyView unregisters the events and resets any pending
 * rename.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.StringUtils;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.restclient.deviceAPIs.security.request.RenameDeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.logic.ResponseCallback;
import analytics2.DeviceRenameEvent;
import app.geofence10.BaseLocationFragment;
import pairing.state.DeviceRecord;
import pairing.state.StringTriple;
import app.analytics.events2.DeviceConfigJson;
import app.analytics.events2.DeviceAttribute;
import app.analytics.events2.BatteryLevel2;
import app.security2.DeleteBaseStationAction;
import app.security2.BaseStationField;
import app.security2.BaseStationSettingsAnalytics;
import app.diy3.JsonUtils;
import cellular.CellularSignal;
import app.diagnostics.CellularInfoFragment;
import app.diagnostics.SignalStrengthTestFragment;
import app.listeners2.ResultListener;
import events.EventBus;
import app.features.FeatureFlags;
import app.diy.discovery.DialogClickListener;
import app.device.api.DeviceApiRouter;
import callbacks.DeviceActionView;
import callbacks.CoverTamperCallback;
import app.model.TokenHolder;
import app.chime.ChimeListItem;
import app.model.DeviceType2;
import app.model.LocationModel;
import app.devicestate2.DeviceStateChecks;
import app.lyric.util.AppHelper;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.deviceflow.LogUtils;
import app.error.PlatformErrorCode;
import analytics2.DeletedDeviceEvent;
import logging.Logger;
import app.event.rebate.CommonResponse;
import navigation.BackPressHandler;
import app.security.PartitionStatus;
import app.ui.progress.ProgressDialogs;
import analytics2.DeviceRenameAttribute;
import app.devicestate2.ProfileCopy;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.card.Card;
import app.adapter2.SettingsAdapter;
import app.adapter2.ActivityActionCallback;
import app.signalr3.SignalRClient;
import text.StringConcat;
import app.caspian.util.CaspianUtilsKt;
import app.analytics6.TaggedEvent;
import support.Preconditions;
import wifisignal.WifiSignalFragment;

/**
 * Passes itself to SettingsAdapter, to the connected-services request and to renameDevice, so the
 * callbacks below are how those parts report back to this screen.
 */
public class BaseStationConfigFragment extends BaseLocationFragment
        implements ActivityActionCallback, DeviceActionView, CoverTamperCallback, ResultListener {
    public static final int DEFAULT_MODE;
    /**
     * Keeps the configuration analytics event to one send per fragment instance, even when
     * onCreateView runs again for a recreated view.
     */
    public boolean analyticsLogged;
    /**
     * Handle returned by renameDevice in onBackPressed. onDestroyView calls reset on it when a
     * rename was sent.
     */
    public AppHelper renameRequest;
    /**
     * Key for the DeviceRegistry lookups and for the arguments handed to detail panes. It is read
     * from the fragment arguments in onCreateView.
     */
    public String deviceId;
    public String locationId;
    public String partitionName;
    /**
     * Current snapshot of the base station. onDeviceChanged and onPostData replace it with a fresh
     * registry lookup before rebuilding the rows.
     */
    public DeviceStateManager device;
    public RecyclerView recyclerView;
    public LyricTextView deleteButton;
    public ImageView baseStationImage;
    public LyricEditText nameEditText;
    public SettingsAdapter adapter;
    /**
     * Read by onSignalRFailure and onPostData to tell a running delete apart from other updates.
     * It is cleared in onDestroyView.
     */
    public boolean isDeleting;
    /**
     * Set only when onBackPressed sends a rename, so onActionComplete closes the screen only for a
     * rename outcome.
     */
    public boolean renameRequested = false;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onActionComplete() {
        Logger.info("SignalR success");
        if (renameRequested && isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            close();
        }
    }

    @Override
    public final void onActionProgress() {
        if (isAdded() && getActivity() != null) {
            // The request only acknowledges the change. Completion is reported later through
            // onActionComplete or onSignalRFailure for this device.
            SignalRClient.INSTANCE.subscribe();
        }
    }

    @Override
    public final void onSignalRFailure(LyricError error) {
        Logger.error("SignalR failure");
        if (isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            // A failure whose code is not PLATFORM_DEVICE_NOT_DELETED, while isDeleting is false,
            // reports an update error and closes. A not-deleted code, or any failure during a
            // delete, shows the delete error and records it with the error message on
            // DeletedDeviceEvent, and the screen stays open.
            if (!error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_DEVICE_NOT_DELETED.getCode()) && !isDeleting) {
                ToastUtils.showToast(R.string.update_sensor_error);
                close();
            } else {
                ToastUtils.showToast(R.string.unable_to_delete);
                DeletedDeviceEvent.getInstance().setDeletedDevice(deviceId, CommonResponse.ERROR.toString(), error.mMessage);
            }
        }
    }

    public final void finishActivity() {
        // Progress is dismissed first. The activity is finished only when isActivityDestroyed
        // reports that it is still alive.
        ProgressDialogs.dismiss();
        if (!isActivityDestroyed()) {
            getActivity().finish();
        }
    }

    /**
     * Builds the row list for the adapter and, as a side effect, refreshes the tags on the two
     * analytics singletons. Rows are added in this order: battery; then cellular, Wi-Fi and signal
     * test for DASPRO only; then firmware and delete. The leading numbers 3 to 7 of these rows
     * match the cases that onActionSelected switches on.
     */
    public final List buildSettingsItems() {
        ArrayList list = new ArrayList<>();
        if (device != null) {
            TaggedEvent settingsTracker;
            // Creates the shared settings tracker lazily, under the class lock, so that concurrent
            // callers end up with one instance. onDestroyView fetches the same instance to send
            // it.
            synchronized (BaseStationSettingsAnalytics.class) {
                if (BaseStationSettingsAnalytics.instance == null) {
                    BaseStationSettingsAnalytics.instance = new BaseStationSettingsAnalytics();
                }
                settingsTracker = BaseStationSettingsAnalytics.instance;
            }
            DeviceStateManager settingsDevice = device;
            settingsTracker.tags.put(BaseStationField.WIFI, settingsDevice.deviceInfo.wifiName);
            // Battery is read from connectionState.type and tagged as a percentage string, so 80
            // becomes "80%".
            settingsTracker.tags.put(BaseStationField.BATTERY, settingsDevice.statusInfo.connectionState.type + "%");
            settingsTracker.tags.put(BaseStationField.MODEL_VERSION, settingsDevice.deviceInfo.model);
            settingsTracker.tags.put(BaseStationField.FW_VERSION, settingsDevice.deviceInfo.firmwareVersion);
            StringTriple settingsUpdate = settingsDevice.deviceInfo.config;
            if (settingsUpdate != null) {
                // The date tag is skipped when config is null or when parseDate returns no date
                // for its first value.
                Date date = FeatureFlags.parseDate(settingsUpdate.first);
                if (date != null) {
                    CalendarDate calendarDate = new CalendarDate(date);
                    // getMonth() + 1 is integer addition, done before any string join, so a month
                    // value of 2 and a day of 5 give "3-5-" followed by the year.
                    settingsTracker.tags.put(BaseStationField.UPDATE_DATE,
                            calendarDate.getMonth() + 1 + "-" + calendarDate.getDayOfMonth() + "-" + calendarDate.getYear());
                }
            }
            TaggedEvent deleteTracker;
            // Uses the same lazy-singleton pattern for the delete tracker. onDeviceRemoved sends
            // this instance, so it carries the tags set here.
            synchronized (DeleteBaseStationAction.class) {
                if (DeleteBaseStationAction.instance == null) {
                    DeleteBaseStationAction.instance = new DeleteBaseStationAction();
                }
                deleteTracker = DeleteBaseStationAction.instance;
            }
            DeviceStateManager deleteDevice = device;
            deleteTracker.tags.put(BaseStationField.MODEL_VERSION, deleteDevice.deviceInfo.model);
            deleteTracker.tags.put(BaseStationField.FW_VERSION, deleteDevice.deviceInfo.firmwareVersion);
            StringTriple deleteUpdate = deleteDevice.deviceInfo.config;
            if (deleteUpdate != null) {
                Date date = FeatureFlags.parseDate(deleteUpdate.first);
                if (date != null) {
                    CalendarDate calendarDate = new CalendarDate(date);
                    deleteTracker.tags.put(BaseStationField.UPDATE_DATE,
                            calendarDate.getMonth() + 1 + "-" + calendarDate.getDayOfMonth() + "-" + calendarDate.getYear());
                }
            }
        }
        String batteryTitle = getString(R.string.security_base_station_battery_settings);
        String batteryValue = StringConcat.append(new StringBuilder(), device.statusInfo.connectionState.type, "%");
        boolean batteryLow = device.statusInfo.isEnabled();
        // The battery row is added for every device type, and its value repeats the percentage,
        // for example "80%".
        list.add(new MenuItem2(1, 2, batteryTitle, "", batteryValue, true, batteryLow));
        DeviceStateManager currentDevice = device;
        DeviceType2 deviceType = currentDevice.deviceType;
        DeviceType2 dasPro = DeviceType2.DASPRO;
        // Signal and signal-test rows exist only for DASPRO base stations. Other types show just
        // the battery, firmware and delete rows.
        if (deviceType == dasPro) {
            DeviceRecord info = currentDevice.deviceInfo;
            androidx.appcompat.widget.PanelWifiLink wifiInfo = info.icon;
            int wifiRssi;
            if (wifiInfo != null) {
                wifiRssi = wifiInfo.e;
            } else {
                // A missing Wi-Fi record becomes Integer.MIN_VALUE. That value fails every
                // threshold below, so the row shows the no-signal text, icon and color.
                wifiRssi = Integer.MIN_VALUE;
            }
            CellularSignal cellularInfo = info.cellularInfo;
            int cellularSignal;
            if (cellularInfo != null) {
                cellularSignal = cellularInfo.signalStrength;
            } else {
                // A missing cellular record is caught by the null checks on cellularInfo in the
                // text, icon and color choices, so this 0 is never compared.
                cellularSignal = 0;
            }
            // Cellular signal in dBm
            String cellularTitle = getString(R.string.security_base_station_cellular_signal_settings);
            String cellularText = getString(R.string.signal_strength_no_signal);
            // Bands: above -104 is good, above -120 up to -104 is okay, and -120 or lower is weak.
            // For -110, the value is not above -104 but is above -120, so it gets the okay text
            // and the 75 icon.
            if (cellularInfo == null) {
                cellularText = getString(R.string.signal_strength_no_signal);
            } else if (cellularSignal > -104) {
                cellularText = getString(R.string.signal_strength_good);
            } else if (cellularSignal > -120 && cellularSignal <= -104) {
                cellularText = getString(R.string.okay);
            } else if (cellularSignal <= -120) {
                cellularText = getString(R.string.system_test_signal_strength_weak);
            }
            int cellularIcon = cellularInfo == null ? R.drawable.ic_cellular_no_signal
                    : cellularSignal > -104 ? R.drawable.ic_cellular_signal_100
                    : cellularSignal > -120 && cellularSignal <= -104 ? R.drawable.ic_cellular_signal_75
                    : cellularSignal <= -120 ? R.drawable.ic_cellular_signal_50 : R.drawable.ic_cellular_no_signal;
            // The color merges good and okay into green, and -120 or lower is red, so -110 is
            // green and -125 is red.
            int cellularColor = cellularInfo == null ? R.color.dkgray
                    : cellularSignal > -104 || cellularSignal > -120 && cellularSignal <= -104 ? R.color.green
                    : cellularSignal <= -120 ? R.color.red : R.color.dkgray;
            list.add(new MenuItem2(6, cellularTitle, cellularText, cellularIcon, cellularColor));
            // Wi-Fi RSSI in dBm
            String wifiTitle = getString(R.string.security_base_station_wifi_signal_settings);
            String wifiText = getString(R.string.signal_strength_no_signal);
            // Text bands: above -60 is good, above -70 is okay, above -85 is weak, and anything
            // else has no signal. For example, -65 reads okay.
            if (wifiRssi > -60) {
                wifiText = getString(R.string.signal_strength_good);
            } else if (wifiRssi > -70) {
                wifiText = getString(R.string.okay);
            } else if (wifiRssi > -85) {
                wifiText = getString(R.string.system_test_signal_strength_weak);
            }
            // Icons use a finer scale than the text. -65 fails the -50 and -60 tests but passes
            // -70, so it gets the 50 icon, while -55 gets the 75 icon alongside the good text.
            int wifiIcon = wifiRssi > -50 ? R.drawable.ic_wifi_signal_100
                    : wifiRssi > -60 ? R.drawable.ic_wifi_signal_75
                    : wifiRssi > -70 ? R.drawable.ic_wifi_signal_50
                    : wifiRssi > -85 ? R.drawable.ic_wifi_signal_25 : R.drawable.ic_wifi_no_signal;
            // Above -70 is green, above -85 up to -70 is red, and -85 or lower is dkgray. For
            // example, -80 gives the weak text, the 25 icon and red.
            int wifiColor = wifiRssi > -60 || wifiRssi > -70 ? R.color.green : wifiRssi > -85 ? R.color.red : R.color.dkgray;
            list.add(new MenuItem2(5, wifiTitle, wifiText, wifiIcon, wifiColor));
            String signalTestTitle = getString(R.string.security_base_station_signal_test);
            // The signal test is enabled only while isDeviceActive holds. Tapping the disabled row
            // makes onActionSelected show the device's disabled message instead.
            boolean signalTestEnabled = DeviceStateChecks.isDeviceActive(device);
            list.add(new Card(7, 3, signalTestTitle, "", "", signalTestEnabled));
        }
        String firmwareTitle = getString(R.string.security_base_station_firmware_settings);
        list.add(new Card(3, 3, firmwareTitle, "", "", true));
        String deleteTitle = getString(R.string.delete_base_station);
        DeviceStateManager deviceToDelete = device;
        boolean deleteEnabled;
        // DASPRO base stations are always deletable here. Their delete goes through
        // DeleteBaseStationFragment rather than the confirmation dialog.
        if (!dasPro.equals(deviceToDelete.deviceType)) {
            // For other types, a SLEEP status on an offline device leaves delete enabled. AWAY,
            // SLEEP or a valid command on an online device disables it.
            PartitionStatus status = deviceToDelete.getFirstPayload();
            // Deleting is blocked while the system is armed or in alarm
            if ((status == PartitionStatus.AWAY || status == PartitionStatus.SLEEP || deviceToDelete.hasValidCommand())
                    && deviceToDelete.isOnline()) {
                deleteEnabled = false;
            } else {
                deleteEnabled = true;
            }
        } else {
            deleteEnabled = true;
        }
        list.add(new MenuItem2(4, 5, deleteTitle, "", "", deleteEnabled, false));
        return list;
    }

    public final boolean hasActiveSubscription() {
        // True only when billing is supported for the device's location, statusResults is non-null
        // and non-empty, and the first entry's firmwareVersion is not "day" in any letter case.
        // showDeleteConfirmation uses it to pick the dialog text.
        boolean subscribed = CaspianUtilsKt.isBillingSupported(device.category);
        boolean result = false;
        if (subscribed) {
            List cameras = device.statusResults;
            if (cameras != null && !cameras.isEmpty()
                    && !"day".equalsIgnoreCase(((ProfileCopy) device.statusResults.get(0)).eventHandler.firmwareVersion)) {
                result = true;
            }
        }
        return result;
    }

    public final void updateNameField() {
        // Dims the field to 0.6 alpha and removes focus when the device is not writable and idle,
        // which blocks typing. The click listener is set in both states, so a tap on the dimmed
        // field still reaches UpdateClickListener with 1.
        if (DeviceStateChecks.isWritableAndIdle(device)) {
            nameEditText.setAlpha(1.0F);
        } else {
            nameEditText.setAlpha(0.6F);
        }
        nameEditText.setOnClickListener(new UpdateClickListener(this, 1));
        nameEditText.setFocusable(DeviceStateChecks.isWritableAndIdle(device));
    }

    public final void showDeleteConfirmation(boolean hasConnectedServices) {
        // DASPRO opens DeleteBaseStationFragment in the detail pane without a dialog. Other types
        // get a non-cancelable yes/no dialog tagged DELETE_DEVICE.
        if (DeviceType2.DASPRO.equals(device.deviceType)) {
            ((BaseActivity) getActivity()).updateDetailPane(new DeleteBaseStationFragment());
        } else {
            DialogParams config = new DialogParams();
            config.title = getString(R.string.settings_config_delete_device_dialog_title);
            LocationModel location = device.category;
            // Message priority, each naming the device: facial recognition plus subscription
            // first, then facial recognition alone, then subscription alone, then the plain delete
            // text.
            if (location != null && location.isFacialRecognitionEnabled() && hasActiveSubscription()) {
                config.message = getString(R.string.setting_config_das_fr_subscription_msg, device.getName());
            } else {
                LocationModel currentLocation = device.category;
                if (currentLocation != null && currentLocation.isFacialRecognitionEnabled()) {
                    config.message = getString(R.string.settings_config_delete_device_dialog_includes_fr_msg, device.getName());
                } else if (hasActiveSubscription()) {
                    config.message = getString(R.string.setting_config_das_subscription, device.getName());
                } else {
                    config.message = getString(R.string.settings_config_das_delete_device_dialog_msg, device.getName());
                }
            }
            config.buttons = new DialogButton(getString(R.string.das_diy_setup_yes), getString(R.string.das_diy_setup_no), null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
            // hasConnectedServices is handed to DialogClickListener together with 4, so the answer
            // to the dialog is handled there.
            dialog.dialogListener = new DialogClickListener(this, hasConnectedServices, 4);
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "DELETE_DEVICE", true);
        }
    }

    public final void showErrorDialog(int messageId) {
        // Shared error dialog with a single OK button. Because setCancelable is false, back and
        // outside taps do not close it, so it stays until OK goes to ConfirmDialogListener with 0.
        DialogParams config = new DialogParams();
        config.message = getString(messageId);
        config.title = getString(R.string.location_validation_title);
        config.buttons = new DialogButton(getString(R.string.err_dialog_ok), null, null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
        dialog.setCancelable(false);
        dialog.dialogListener = new ConfirmDialogListener(this, dialog, 0);
        dialog.show(getActivity().getSupportFragmentManager(), "quick_start", true);
    }

    @Override
    public final void onActionSelected(Card item) {
        // Disabled rows never navigate: they show the device's disabled-reason string, or only log
        // when the device is null. Enabled rows branch on sortOrder.
        if (item.enabled) {
            switch (item.sortOrder) {
                case 2:
                    {
                        DeviceStateManager clickedDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                        // The camera pane opens only when the registry still holds the device and
                        // it has status results. Otherwise a long toast reports that there is no
                        // camera.
                        if (clickedDevice != null && !clickedDevice.statusResults.isEmpty()) {
                            BaseActivity activity = (BaseActivity) getActivity();
                            String id = deviceId;
                            CameraSettingsFragment cameraFragment = new CameraSettingsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("com.honeywell.granite.framework.deviceID", id);
                            cameraFragment.setArguments(bundle);
                            activity.updateDetailPane(cameraFragment);
                            break;
                        }
                        ToastUtils.showLongToast("Camera is not present!!!");
                        break;
                    }
                case 3:
                    ((BaseActivity) getActivity())
                            .updateDetailPane(SecurityModelFirmwareFragment.newInstance(deviceId, "", "Device"));
                    break;
                case 4:
                    {
                        String loading = getString(R.string.loading);
                        ProgressDialogs.show(getContext(), loading, true);
                        // A progress dialog is shown first. Both onListLoaded and
                        // onError hide it.
                        new ResponseCallback(7).requestConnServicesPartners(this, deviceId);
                        break;
                    }
                case 5:
                    // Cases 5 to 7 each pass deviceId under "DEV_ID" to a new detail fragment, and
                    // do nothing while the fragment is detached.
                    if (getActivity() != null) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        Bundle bundle = JsonUtils.bundleOf("DEV_ID", deviceId);
                        WifiSignalFragment wifiFragment = new WifiSignalFragment();
                        wifiFragment.setArguments(bundle);
                        activity.updateDetailPane(wifiFragment);
                    }
                    break;
                case 6:
                    if (getActivity() != null) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        Bundle bundle = JsonUtils.bundleOf("DEV_ID", deviceId);
                        CellularInfoFragment cellularFragment = new CellularInfoFragment();
                        cellularFragment.setArguments(bundle);
                        activity.updateDetailPane(cellularFragment);
                    }
                    break;
                case 7:
                    if (getActivity() != null) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        Bundle bundle = JsonUtils.bundleOf("DEV_ID", deviceId);
                        SignalStrengthTestFragment signalTestFragment = new SignalStrengthTestFragment();
                        signalTestFragment.setArguments(bundle);
                        activity.updateDetailPane(signalTestFragment);
                    }
                    break;
                default:
                    break;
            }
        } else {
            DeviceStateManager currentDevice = device;
            if (currentDevice != null) {
                ToastUtils.showLongToast(getString(DeviceStateChecks.getDisabledMessageResId(currentDevice)));
            } else {
                Logger.error("Security Device null");
            }
        }
    }

    @Override
    public final void onPeopleDetectionChanged(boolean checked) {
        // No row of this screen carries a people-detection toggle.
    }

    @Override
    public final void onDeviceSelected(String selectedDeviceId) {
        // No row of this screen picks a device.
    }

    @Override
    public final void onListLoaded(ArrayList list) {
        // Result of the connected-services request started by the delete row, which also dismisses
        // the progress dialog shown there. A non-empty list shows a non-cancelable ACL_DELETE
        // dialog whose answer goes to ConfirmDialogListener with 1. An empty list goes straight to
        // showDeleteConfirmation(false).
        ProgressDialogs.dismiss();
        if (!list.isEmpty()) {
            DialogParams config = new DialogParams();
            config.message = getString(R.string.connected_service_delete_dialog_description, device.getName());
            config.title = getString(R.string.connected_service_delete_dialog_heading, device.getName());
            config.buttons = new DialogButton(getString(R.string.dialog_yes_button), getString(R.string.dialog_no_button), null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
            dialog.setCancelable(false);
            dialog.dialogListener = new ConfirmDialogListener(this, dialog, 1);
            dialog.show(getActivity().getSupportFragmentManager(), "ACL_DELETE", true);
        } else {
            showDeleteConfirmation(false);
        }
    }

    public final void onConnectedServicesDeleted(boolean deleted) {}

    public final void onConnectedServicesDeleteFailed(String message) {}

    @Override
    public final void onDeviceChanged(DeviceStateManager changedDevice) {
        Logger.debug("----DEVICE--");
        // Ignores the passed object and reloads the device by deviceId, so the registry copy is
        // what the rows show. A missing device finishes the activity; otherwise the rows and the
        // name field are rebuilt.
        if ((device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId)) == null) {
            ProgressDialogs.dismiss();
            finishActivity();
        } else {
            ProgressDialogs.dismiss();
            adapter.setListItems(buildSettingsItems());
            adapter.notifyDataSetChanged();
            updateNameField();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Validates the trimmed name before leaving. Empty or invalid text shows an error dialog
        // and returns true, so the screen stays open.
        Preconditions.hideKeyboard(getActivity());
        String newName = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showErrorDialog(R.string.device_name_empty);
            return true;
        }
        if (!StringUtils.isValidText(newName)) {
            showErrorDialog(R.string.location_validation_desc);
            return true;
        }
        // A rename is sent only when the display name differs from the trimmed text and either
        // both normalized names are non-empty and equal ignoring case, or the name is not already
        // used. "Den" against a current "den" renames without the duplicate-name check.
        if (!device.getName().equals(newName)
                && (!StringUtils.stripQuotesAndSpaces(device.name).isEmpty()
                && !StringUtils.stripQuotesAndSpaces(newName).isEmpty()
                && StringUtils.stripQuotesAndSpaces(device.name)
                .equalsIgnoreCase(StringUtils.stripQuotesAndSpaces(newName))
                || !StringUtils.isSameNameInList(newName, device.category.locationId))) {
            renameRequested = true;
            // Rename analytics record the old and new names. A JSONException while filling them is
            // logged, and the event is still sent.
            DeviceRenameEvent event = DeviceRenameEvent.INSTANCE;
            event.putDeviceInfo(device.getDeviceName(), device.card.getValue());
            String oldName = device.getName();
            try {
                event.userProperties.put(DeviceRenameAttribute.OLD_NAME.toString(), oldName);
                event.userProperties.put(DeviceRenameAttribute.NEW_NAME.toString(), newName);
            } catch (JSONException exception) {
                LogUtils.logJsonError(exception, new StringBuilder("toJson():"), exception);
            }
            event.trackEventWithProperties(event.userProperties);
            // renameDevice reports back to this fragment. Progress is shown here, and
            // onActionComplete or onSignalRFailure later dismisses it.
            renameRequest = DeviceApiRouter.INSTANCE.selectApi(device.deviceType)
                    .renameDevice(locationId, deviceId, new RenameDeviceModel(getString(R.string.title_dashboard_device_security), newName), this);
            String progressText = getString(R.string.settings_progress_update_text);
            ProgressDialogs.show(getContext(), progressText, true);
            return true;
        }
        // Covers a changed name that is already used at the location when the case-only rule above
        // did not apply. For example, renaming to an existing "Garage" shows the duplicate error.
        if (!device.getName().equals(newName) && StringUtils.isSameNameInList(newName, device.category.locationId)) {
            showErrorDialog(R.string.diy_naming_dup_name_error_msg);
            return true;
        }
        // Only an unchanged name reaches this line, since a changed name is caught by one of the
        // two checks above. The result depends on whether this fragment's type is a
        // BackPressHandler.
        return (Object) this instanceof BackPressHandler;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The view is inflated and returned even when the device or its partitions are missing.
        // That path shows a toast and finishes the activity.
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                deviceId = arguments.getString("com.honeywell.acs.securitycard.deviceID");
                DeviceStateManager loadedDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                device = loadedDevice;
                List partitions;
                if (loadedDevice != null && (partitions = loadedDevice.commandResults) != null && !partitions.isEmpty()) {
                    // locationId and partitionName come from the device's location and its first
                    // command result. On the error path, both stay null.
                    locationId = device.category.locationId;
                    partitionName = ((ChimeListItem) partitions.get(0)).title;
                } else {
                    Logger.error("Security device or Partition is null");
                    ToastUtils.showLongToast(getString(R.string.something_went_wrong));
                    finishActivity();
                }
            }
            View view = inflater.inflate(R.layout.security_base_station_settings_fragment, group, false);
            recyclerView = (RecyclerView) view.findViewById(R.id.das_settings_recyclerview);
            deleteButton = (LyricTextView) view.findViewById(R.id.delete_das_button);
            baseStationImage = (ImageView) view.findViewById(R.id.das_base_station_image);
            nameEditText = (LyricEditText) view.findViewById(R.id.security_settings_edit_name);
            nameEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            nameEditText.setFilters(StringUtils.createInputFilters(30));
            nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            if (device == null) {
                finishActivity();
            } else {
                ArrayList list = (ArrayList) buildSettingsItems();
                adapter = new SettingsAdapter(list, this);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(manager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                updateNameField();
                baseStationImage.setImageResource(R.drawable.ic_base_station);
                baseStationImage.setVisibility(View.GONE);
                // Wires the delete button to UpdateClickListener with 0, while the delete row goes
                // through onActionSelected case 4.
                deleteButton.setOnClickListener(new UpdateClickListener(this, 0));
                ((BaseActivity) getActivity())
                        .updateActionBar(getString(R.string.base_station_configuration), null);
                if (!analyticsLogged) {
                    analyticsLogged = true;
                    DeviceConfigJson event = DeviceConfigJson.INSTANCE;
                    DeviceStateManager viewedDevice = device;
                    event.putDeviceInfo(viewedDevice.getDeviceName(), viewedDevice.card.getValue());
                    event.userProperties.put(DeviceAttribute.FW_VERSION.toString(), viewedDevice.deviceInfo.firmwareVersion);
                    JSONObject properties = event.userProperties;
                    String batteryKey = DeviceAttribute.BATTERY.toString();
                    int batteryPercent = viewedDevice.statusInfo.connectionState.type;
                    // Battery bucket: above 75 is level 4, above 50 is level 3, above 25 is level
                    // 2, and anything else is level 1. For example, 60 gives level 3 and exactly
                    // 25 gives level 1.
                    properties.put(batteryKey,
                            batteryPercent > 75 ? BatteryLevel2.BATTERY_LEVEL_4.toString()
                            : batteryPercent > 50 ? BatteryLevel2.BATTERY_LEVEL_3.toString()
                            : batteryPercent > 25 ? BatteryLevel2.BATTERY_LEVEL_2.toString() : BatteryLevel2.BATTERY_LEVEL_1.toString());
                    event.trackEventWithProperties(event.userProperties);
                }
                // Puts the device info on the shared DeletedDeviceEvent now, before
                // onDeviceRemoved or onSignalRFailure sets the delete result on it.
                DeletedDeviceEvent.getInstance().putDeviceInfo(device.getDeviceName(), device.card.getValue());
            }
            // Registration runs even when the device was missing, and onDestroyView undoes it.
            EventBus.INSTANCE.register(DeviceStateManager.class, this);
            return view;
        } catch (Throwable throwable) {
            // JSONObject.put above can throw the checked JSONException. rethrowUnchecked passes
            // any throwable on unchanged, so this override needs no throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears isDeleting and leaves the event bus. It then sends the settings analytics event
        // with the tags last set by buildSettingsItems, and resets any rename request.
        super.onDestroyView();
        isDeleting = false;
        EventBus notifier = EventBus.INSTANCE;
        notifier.unregister(TokenHolder.class, this);
        notifier.unregister(app.devicestate2.TokenHolder.class, this);
        notifier.unregister(DeviceStateManager.class, this);
        TaggedEvent tracker;
        synchronized (BaseStationSettingsAnalytics.class) {
            if (BaseStationSettingsAnalytics.instance == null) {
                BaseStationSettingsAnalytics.instance = new BaseStationSettingsAnalytics();
            }
            tracker = BaseStationSettingsAnalytics.instance;
        }
        tracker.tagEvent();
        AppHelper request = renameRequest;
        if (request != null) {
            request.reset();
        }
    }

    @Override
    public final void onPostData(Object data) {
        // Reloads the device as onDeviceChanged does, then branches on the data type. A
        // TokenHolder while the device is still registered shows the delete-failure toast and
        // closes. A device update rebuilds the rows unless a delete is running, and anything else
        // goes to the superclass.
        if ((device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId)) == null) {
            ProgressDialogs.dismiss();
            finishActivity();
        } else if (data instanceof TokenHolder) {
            if (DeviceRegistry.getInstance().getDevice(deviceId) == null) {
                finishActivity();
            } else {
                ProgressDialogs.dismiss();
                ToastUtils.showLongToast("Unable to Delete Device");
                close();
            }
        } else if (data instanceof DeviceStateManager && !isDeleting) {
            Logger.debug("----DEVICE--");
            ProgressDialogs.dismiss();
            adapter.setListItems(buildSettingsItems());
            adapter.notifyDataSetChanged();
            updateNameField();
        } else {
            super.onPostData(data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Preconditions.trackScreen(getActivity(), "Base Station Configuration");
        // Without a device, the screen toasts and finishes. Otherwise the field is reset to the
        // stored name on each resume, which discards unsaved edits.
        if (device == null) {
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            finishActivity();
        } else {
            Preconditions.announceScreen(getActivity(), getString(R.string.base_station_configuration));
            // Clear the filters so the current name is set unchanged
            nameEditText.setFilters(new InputFilter[0]);
            nameEditText.setText(device.getName());
            nameEditText.setFilters(StringUtils.defaultInputFilters());
        }
    }

    @Override
    public final void onDeviceRemoved() {
        // Delete success: records the success on DeletedDeviceEvent, finishes the activity, then
        // sends the delete analytics event with the tags filled in by buildSettingsItems.
        Logger.info("Device deleted Successfully");
        DeletedDeviceEvent.getInstance().setDeletedDevice(deviceId, CommonResponse.SUCCESS.toString(), CommonResponse.NOT_APPLICABLE.toString());
        finishActivity();
        TaggedEvent tracker;
        synchronized (DeleteBaseStationAction.class) {
            if (DeleteBaseStationAction.instance == null) {
                DeleteBaseStationAction.instance = new DeleteBaseStationAction();
            }
            tracker = DeleteBaseStationAction.instance;
        }
        tracker.tagEvent();
    }

    @Override
    public final void onActionError(LyricError error) {}

    @Override
    public final void onError(String message) {
        ProgressDialogs.dismiss();
        showErrorDialog(R.string.error);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so the
        // compiler does not enforce the checked type. The return type lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
