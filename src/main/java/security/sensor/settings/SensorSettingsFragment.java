/*
 * Shows and edits the settings of a smoke and CO combo sensor group. onCreate and onCreateView
 * look up the group (a DeviceSnapshot) by the sensor ID in the fragment arguments. They take name,
 * location and mode from edits left in SessionState.EMPTY or else from the group's first device,
 * and fill a RecyclerView from buildSettingsItems. Taps arrive in onActionSelected, which routes
 * on the card's sortOrder; the enable toggle and rename callbacks mark settingsChanged and rebuild
 * the rows. On back, pending edits go out as one PutSensorSettings update, and its outcome returns
 * through callbacks that dismiss the progress dialog and close the screen while it is still
 * attached.
 */
package security.sensor.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activitylog.DeviceActionPresenter;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;

import app.lyric.util.AppHelper;

import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;

import app.card.Card;

import com.honeywell.acs.securitycard.presentation.DiyFenraLixPresentorActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;

import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.devicestate2.ZoneStatus;

import dialog.DialogParams;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.error.PlatformErrorCode;

import app.crash.report.DeviceHelper;

import app.geofence10.BaseLocationFragment;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import app.tormerex.SplitConfirmationFragment;

import app.ui.progress.ProgressDialogs;

import sensor.SensorResponseType;
import sensor.SensorType;

import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;

import app.camera.settings4.ConfirmAction;
import app.camera.settings4.DialogButtonHandler;
import app.camera.settings4.SecurityModelFirmwareFragment;
import app.camera.settings4.SensorIssueDetailFragment;


import app.devicestate2.DeviceStateChecks;

public class SensorSettingsFragment extends BaseLocationFragment implements ActivityActionCallback, DeviceActionView, CoverTamperCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * Enabled state of the group, seeded from the first device in onCreate, changed by
     * onPeopleDetectionChanged and sent with the update in onBackPressed.
     */
    public boolean sensorEnabled;
    /**
     * Handle returned by DeviceHelper.updateSensorSettings; reset in onDestroyView.
     */
    public DeviceActionPresenter pendingRequest;
    public LinearLayout noContentLayout;
    public RecyclerView sensorList;
    public DeviceStateManager device;
    public String sensorId;
    public String deviceId;
    /**
     * Group summary from DeviceRegistry keyed by sensorId; onCreate, onCreateView and
     * onDeviceUpdated close the screen when it is null.
     */
    public DeviceSnapshot sensorSet;
    public SettingsAdapter adapter;
    public String sensorName;
    public String sensorLocation;
    /**
     * Set by the edit callbacks and whenever onCreateView restores a value from SessionState;
     * onBackPressed only sends an update while it is true.
     */
    public boolean settingsChanged;
    public int sensorMode;
    /**
     * When true, onDeviceUpdated reports the update as a failed delete instead of a finished save.
     */
    public boolean deleteInProgress = false;

    @Override
    public final void onActionComplete() {
        Logger2.info("SignalR success");
        // Reads as isAdded() && getActivity() != null, so callbacks that arrive after the fragment
        // is detached do nothing.
        if (!(!isAdded() || getActivity() == null)) {
            ProgressDialogs.dismiss();
            close();
        }
    }

    @Override
    public final void onTimeout() {
        if (!(!isAdded() || getActivity() == null)) {
            // Instead of failing, asks DeviceHelper to refresh the device with this fragment as
            // the callback.
            DeviceHelper.refreshDevice(deviceId, this);
        }
    }

    @Override
    public final void onActionError(LyricError iLyricError) {
        Logger2.error("SignalR failure" );
        if (!(!isAdded() || getActivity() == null)) {
            ProgressDialogs.dismiss();
            // Maps known platform codes to localised messages: a validation error means the name
            // was rejected, and a missing sensor gets its own message. Any other code shows the
            // server's own message text.
            if (iLyricError.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                ToastUtils.showLongToast(getString(R.string.sensor_naming_validation_error));
            } else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(iLyricError.mCode)) {
                ToastUtils.showLongToast(getString(R.string.unable_to_find_sensor));
            } else {
                ToastUtils.showLongToast(iLyricError.mMessage);
            }
            close();
        }
    }


    /**
     * Builds the rows in a fixed order: the group header with its enable state, one status row per
     * device in the group, then battery, signal, firmware and delete rows. Device 0 is read
     * without a check, so sensorSet must be non-null and hold at least one device. Example: a
     * group of one smoke and one CO device gives 1 + 2 + 4 = 7 rows.
     */
    public final List buildSettingsItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new DeviceItem(9, SensorType.SMOKE_CO_COMBO_DETECTOR.getServerValue(), sensorEnabled, SensorType.Unknown, sensorName, DeviceStateChecks.isDeviceActive(device)));

        for (int i = 0; i < sensorSet.devices.size(); i++) {
            // Smoke, CO and heat devices get the combo status title with their own sensor name
            // filled in; any other type gets the generic sensor status title. A status text
            // resource of 0 becomes a single space.
            arrayList.add(new DeviceItem(110, 7,
                    (SensorType.SMOKE_DETECTOR.equals(((SensorDevice) sensorSet.devices.get(i)).sensor.type)) ? String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_smoke_sensor_title)) : (SensorType.CO_DETECTOR.equals(((SensorDevice) sensorSet.devices.get(i)).sensor.type) ? String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_co_sensor_title)) : (SensorType.HEAT_DETECTOR.equals(((SensorDevice) sensorSet.devices.get(i)).sensor.type)) ? String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_heat_sensor_title)) : getString(R.string.security_sensor_status_setting)),
                    "",
                    ((SensorDevice) sensorSet.devices.get(i)).getStatusText() == 0 ? " " : getString(((SensorDevice) sensorSet.devices.get(i)).getStatusText()), SensorType.SMOKE_CO_COMBO_DETECTOR, ((SensorDevice) sensorSet.devices.get(i)).sensor.id, ((SensorDevice) sensorSet.devices.get(i)).getStatusColor()));
        }

        // The battery, signal and firmware rows describe the whole group using only the first
        // device's state and ID.
        arrayList.add(new MenuItem2(2, 2, getString(R.string.security_sensor_battery), ((SensorDevice) sensorSet.devices.get(0)).sensorState.isLowBattery(), ((SensorDevice) sensorSet.devices.get(0)).sensorState.online, ((SensorDevice) sensorSet.devices.get(0)).sensor.id));
        arrayList.add(new MenuItem2(1, 3, getString(R.string.security_sensor_signal_strength), DeviceStateChecks.isDeviceActive(device), false, !((SensorDevice) sensorSet.devices.get(0)).sensorState.online));
        arrayList.add(new MenuItem2(5, 3, getString(R.string.security_base_station_firmware_settings), false, false, ((SensorDevice) sensorSet.devices.get(0)).sensor.id));


        arrayList.add(new MenuItem2(6, 5, getString(R.string.security_keyfob_delete), "", "", DeviceStateChecks.isDeviceActive(device), false));

        return arrayList;
    }

    /**
     * Shows a non-cancelable OK/Cancel dialog and passes the chosen ConfirmAction to a
     * DialogButtonHandler; does nothing when the fragment has no activity.
     */
    public final void showConfirmDialog(String iTitle, String iDescription, ConfirmAction iAction) {
        if (getActivity() != null) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.message = iDescription;
            dialogParams.title = iTitle;
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_ok), getString(R.string.alert_button_cancel), null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            newInstance.setCancelable(false);
            newInstance.dialogListener = new DialogButtonHandler(this, iAction, newInstance, 4);
            newInstance.show(getActivity().getSupportFragmentManager(), "quick_start", true);
        }
    }

    @Override
    public final void onActionSelected(Card card) {
        if (DeviceRegistry.getInstance().buildGroupSummary(sensorId) == null) {
            ToastUtils.showToast(R.string.something_went_wrong);
            close();
            return;
        }

        if (card.enabled) {
            switch (card.sortOrder) {
                case 1:
                    // The test flow only starts when the first device is online. The group is
                    // first stored in the app.config2 DeviceStateManager singleton, then
                    // DiyFenraLixPresentorActivity starts with flowType "Test".
                    if (((SensorDevice) sensorSet.devices.get(0)).sensorState.online) {
                        app.config2.DeviceStateManager.getInstance().setState(sensorSet);
                        Intent intent = new Intent(getActivity(), DiyFenraLixPresentorActivity.class);
                        intent.putExtra("flowType", "Test");
                        startActivity(intent);
                        return;
                    }

                    ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    return;
                case 2:
                    MenuItem2 menuItem2 = (MenuItem2) card;
                    SensorDevice sensorDevice = DeviceRegistry.getInstance().findDeviceById(menuItem2.label);
                    // Offline devices get a toast. Online ones open the issue detail only when a
                    // status exists and the battery is low; otherwise the tap is ignored.
                    if (sensorDevice.sensorState.online) {
                        ZoneStatus sensorStatus = DeviceHelper.getSensorStatus(sensorDevice);
                        if (sensorStatus != null && sensorDevice.sensorState.isLowBattery() && getActivity() != null) {
                            ((BaseActivity) getActivity()).updateDetailPane(SensorIssueDetailFragment.newInstance(deviceId, sensorDevice.sensor.id, sensorStatus.name(), sensorDevice.name, sensorDevice.sensor.type.getServerValue(), sensorDevice.sensor.profile.name()));
                            return;
                        }
                        return;
                    }

                    ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    return;
                case 110:
                    DeviceItem item = (DeviceItem) card;
                    // The device is found by the item's text field, and its issue detail opens
                    // only when DeviceHelper returns a status for it.
                    SensorDevice device1 = DeviceRegistry.getInstance().findDeviceById(item.text);

                    ZoneStatus sensorStatus2 = DeviceHelper.getSensorStatus(device1);
                    if (sensorStatus2 != null && getActivity() != null) {
                        ((BaseActivity) getActivity()).updateDetailPane(
                                SensorIssueDetailFragment.newInstance(deviceId, device1.sensor.id, sensorStatus2.name(),
                                device1.name, device1.sensor.type.getServerValue(), device1.sensor.profile.name()));
                      return;
                    }

                    return;
                case 5:
                    MenuItem2 menuItem22 = (MenuItem2) card;
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).updateDetailPane(SecurityModelFirmwareFragment.newInstance(deviceId, menuItem22.label, "Sensor"));
                        return;
                    }
                    return;
                case 6:
                    // Only asks for confirmation here; the DELETE action is handed to the dialog's
                    // handler.
                    showConfirmDialog(getString(R.string.delete_sensor_dialog_title), getString(R.string.delete_sensor_dialog_desc, getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getTitle()), sensorSet.name), ConfirmAction.DELETE);
                    return;
                default:
                    return;
            }
        } else if (device != null) {
            ToastUtils.showLongToast(getString(DeviceStateChecks.getUpgradeMessageRes(device)));
        } else {
            Logger2.error("Security Device null");
        }
    }

    @Override
    public final void onPeopleDetectionChanged(boolean iValue) {
        if (!iValue) {
            showConfirmDialog(getString(R.string.turn_off_sensor_title), getString(R.string.turn_off_sensor_desc), ConfirmAction.ACTIVE);
        } else {
            SessionState.EMPTY.connected = iValue;
            sensorEnabled = iValue;

            settingsChanged = true;
            adapter.mList = buildSettingsItems();
        }
        // Runs in both branches, so sensorEnabled already reads false while the off dialog is
        // still open.
        sensorEnabled = iValue;
    }

    @Override
    public final void onDeviceSelected(String str) {
        Logger2.info("Name Changed");

        if (!str.equals(sensorName)) {
            SessionState.EMPTY.address = str;
            settingsChanged = true;
            sensorName = str;
            adapter.mList = buildSettingsItems();
        }
    }

    @Override
    public final void onDeviceRemoved() {
        ProgressDialogs.dismiss();
        close();
    }

    @Override
    public final boolean onBackPressed() {
        // Cleared first so edits held there do not carry over to the next settings screen; the
        // values already copied into this fragment's fields are still sent.
        SessionState.EMPTY.reset();
        if (settingsChanged && !TextUtils.isEmpty(sensorName)) {
            String string = getString(R.string.settings_alert_progress_updating);
            ProgressDialogs.show(getContext(), string, true);
            // The update is keyed by the group's id and the sensor ID. It carries the current
            // name, location, mode and enabled flag, with response type NoResponse.
            pendingRequest = DeviceHelper.updateSensorSettings(deviceId, device.category.locationId, device.getFirstCommand().title, new PutSensorSettings(sensorSet.id, sensorName, SensorResponseType.NoResponse.name(), sensorLocation, sensorMode, sensorEnabled, sensorId, true), this);
            return true;
        }
        if (TextUtils.isEmpty(sensorName)) {
            ToastUtils.showToast(R.string.sensor_name_empty);
            return true;
        }
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onDeviceUpdated(final DeviceStateManager iDevice) {
        sensorSet = DeviceRegistry.getInstance().buildGroupSummary(sensorId);

        if (isAdded() && getActivity() != null) {
            if (sensorSet == null) {
                ProgressDialogs.dismiss();
                close();
                return;
            }

            if (deleteInProgress) {
                ToastUtils.showLongToast(getString(R.string.unable_to_delete));
                ProgressDialogs.dismiss();
                close();
                return;
            } else if (deviceId.equalsIgnoreCase(iDevice.deviceId)) {
                ProgressDialogs.dismiss();
                close();
            }
        }
    }

    @Override
    public final void onError(LyricError error) {
        if (!(!isAdded() || getActivity() == null)) {
            ProgressDialogs.dismiss();
            ToastUtils.showLongToast(getString(R.string.update_sensor_error));
            close();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
        sensorId = getArguments().getString("com.honeywell.acs.securitycard.sensorID");
        sensorSet = DeviceRegistry.getInstance().buildGroupSummary(sensorId);
        if (sensorSet == null) {
            ToastUtils.showLongToast("Unable to open settings. Please try again.");
            close();
            return;
        }

        sensorEnabled = ((SensorDevice) sensorSet.devices.get(0)).sensor.enabled;

        app.config2.DeviceStateManager.getInstance().setState(sensorSet);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.security_settings_sensor_list_fragment, viewGroup, false);
        sensorList = (RecyclerView) inflate.findViewById(R.id.settings_sensor_list);
        noContentLayout = (LinearLayout) inflate.findViewById(R.id.no_content_layout);
        sensorList.setVisibility(View.VISIBLE);
        noContentLayout.setVisibility(View.GONE);
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        sensorId = getArguments().getString("com.honeywell.acs.securitycard.sensorID");
        sensorSet = DeviceRegistry.getInstance().buildGroupSummary(sensorId);
        if (sensorSet == null) {
            ToastUtils.showLongToast("Unable to open settings. Please try again.");
            close();
            // Returns the inflated view even on this path; the adapter is never created here.
            return inflate;
        }
        if (SessionState.EMPTY.userId == null) {
            sensorLocation = ((SensorDevice) sensorSet.devices.get(0)).sensor.model;
        } else {
            sensorLocation = SessionState.EMPTY.userId;
            settingsChanged = true;
        }
        if (SessionState.EMPTY.retryCount == -1) {
            sensorMode = ((SensorDevice) sensorSet.devices.get(0)).sensor.level;
        } else {
            sensorMode = SessionState.EMPTY.retryCount;
            settingsChanged = true;
        }
        if (SessionState.EMPTY.address == null) {
            sensorName = ((SensorDevice) sensorSet.devices.get(0)).name;
        } else {
            sensorName = SessionState.EMPTY.address;
            settingsChanged = true;
        }
        adapter = new SettingsAdapter((ArrayList) buildSettingsItems(), this);
        sensorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sensorList.setHasFixedSize(true);
        sensorList.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (pendingRequest != null) {
            pendingRequest.reset();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() == null || sensorSet == null) {
            return;
        }

        if (!sensorSet.devices.isEmpty()) {
            ((BaseActivity) getActivity()).updateActionBar(getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getTitle()), app.config2.DeviceStateManager.getInstance().getSerialNumber());
        }
        adapter = new SettingsAdapter((ArrayList) buildSettingsItems(), this);
        sensorList.setAdapter(adapter);
    }
}
