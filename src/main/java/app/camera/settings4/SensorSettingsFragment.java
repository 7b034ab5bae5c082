/*
 * Shows one security sensor's settings as a list of rows and saves edits when the user leaves.
 * onCreate finds the sensor in the device's group from the argument ids. onCreateView fills the
 * editable fields from SessionState.EMPTY overrides or from the sensor, and buildItems both writes
 * analytics tags and produces the rows, which onResume rebuilds. Row taps, name edits and on/off
 * toggles arrive through the adapter callbacks and set changed. onBackPressed then sends one
 * PutSensorSettings request, and the error, removal, timeout and device-change callbacks dismiss
 * the progress dialog and close the screen.
 */
package app.camera.settings4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.events2.AccessoryDeletedAnalytic;
import app.analytics.events2.SensorSettingsViewedAnalytic;
import app.card.Card;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.devicestate2.ZoneStatus;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.lyric.util.AppHelper;
import app.tormerex.SplitConfirmationFragment;
import app.security2.DeleteAccessSensorAction;
import app.security2.DeviceInfoField;
import app.security2.SensorField;
import app.security2.SensorInfoKey;
import app.security2.SensorSettingsAnalytics;
import app.security2.SensorStateValue;
import app.security2.TestAccessSensorAnalytics;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;

import com.honeywell.acs.securitycard.presentation.DiyFenraLixPresentorActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;

import dialog.DialogParams;

import device.sensor.SensorDevice;

import app.crash.report.DeviceHelper;

import app.config2.SecurityContext;

import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;

import activitylog.DeviceActionPresenter;

import java.util.ArrayList;
import java.util.List;

import sensor.SensorResponseType;
import sensor.SensorType;

import app.diy3.JsonUtils;

import logging.Logger2;
import app.devicestate2.DeviceStateChecks;

public class SensorSettingsFragment extends BaseLocationFragment implements ActivityActionCallback, DeviceActionView, CoverTamperCallback {

    /**
     * Owning security device, looked up in onCreateView. It supplies the active check for rows,
     * the control guid and location for saving, and the upgrade message for disabled rows.
     */
    public DeviceStateManager device;
    public RecyclerView settingsList;
    public LinearLayout emptyLayout;
    public String sensorName;
    public String deviceId;
    public String sensorId;
    public String chimeType;
    /**
     * Entry delay sent on save. It comes from SessionState.sequence unless that is -1, otherwise
     * from the sensor's level.
     */
    public int entryDelay;
    /**
     * On/off value sent on save. It starts from the sensor and is changed by
     * onPeopleDetectionChanged.
     */
    public boolean enabled;
    public SettingsAdapter adapter;
    public SensorDevice sensor;
    /**
     * Read only in onDeviceChanged: if it is set and the sensor still exists after a refresh, the
     * delete is reported as failed.
     */
    public boolean deleteRequested = false;
    /**
     * Set whenever a value differs from the sensor's stored one; onBackPressed sends a save
     * request only when it is true.
     */
    public boolean changed;
    /**
     * Handle of the save request started in onBackPressed; onDestroyView resets it if one was
     * made.
     */
    public DeviceActionPresenter pendingRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the ids and sensor stay null, and the null check in onCreateView
        // closes the screen instead.
        if (getArguments() != null) {
            deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
            sensorId = getArguments().getString("com.honeywell.acs.securitycard.sensorID");
            // Returns null when the sensor is no longer in the group, which ends in a toast and
            // close.
            sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId);
            if (sensor == null) {
                ToastUtils.showLongToast("Unable to open settings. Please try again.");
                close();
            } else {
                enabled = sensor.sensor.enabled;
                // Publishes the sensor in the shared SecurityContext so other screens of this flow
                // can read it.
                SecurityContext.getInstance().setState(sensor);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container,
                false);
        settingsList = (RecyclerView) view.findViewById(R.id.settings_sensor_list);
        emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_layout);
        settingsList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        // Checked again here because onCreate skips the lookup entirely when there are no
        // arguments.
        if (sensor == null) {
            ToastUtils.showLongToast("Unable to open settings. Please try again.");
            close();
        } else {
            // Values edited earlier in this session take precedence over the sensor's own
            SessionState state = SessionState.EMPTY;
            // Each override that is found marks the screen changed so the back press saves it. For
            // example, a stored address of "Porch" becomes sensorName and sets changed, while a
            // null address keeps the sensor's own name.
            if (state.userId == null) {
                chimeType = sensor.sensor.model;
            } else {
                chimeType = state.userId;
                changed = true;
            }
            // -1 marks that no delay is stored, so the sensor's level is used.
            if (state.sequence == -1) {
                entryDelay = sensor.sensor.level;
            } else {
                entryDelay = state.sequence;
                changed = true;
            }
            if (state.address == null) {
                sensorName = sensor.name;
            } else {
                sensorName = state.address;
                changed = true;
            }

            // Prefills the view and delete analytics with the device type, card value and sensor
            // details, so a later delete event already carries them.
            SensorSettingsViewedAnalytic.INSTANCE.putDeviceInfo(device.getDeviceType(), device.card.getValue());
            SensorSettingsViewedAnalytic.INSTANCE.addSensorDetails(sensor);
            AccessoryDeletedAnalytic.INSTANCE.putDeviceInfo(device.getDeviceType(), device.card.getValue());
            AccessoryDeletedAnalytic.INSTANCE.setAccessoryType(sensor);
            // buildItems also fills analytics tags and dereferences sensor, so it runs only in the
            // branch where sensor is non-null.
            ArrayList items = (ArrayList) buildItems();
            adapter = new SettingsAdapter(items, this);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            settingsList.setLayoutManager(manager);
            // buildItems always returns six rows, so the list size stays the same between
            // rebuilds.
            settingsList.setHasFixedSize(true);
            settingsList.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Builds the six rows in a fixed order: header, status, battery, signal strength, firmware and
     * delete. As a side effect it writes the sensor's name, battery, type, on/off state, chime and
     * status into the singleton tag maps used by the settings and delete analytics events.
     */
    public final List buildItems() {
        List items = new ArrayList();
        SensorSettingsAnalytics.getInstance().tags.put(SensorField.NAME, sensor.name);
        // The battery tag is batteryInfo.type followed by a percent sign.
        SensorSettingsAnalytics.getInstance().tags.put(SensorField.BATTERY, sensor.sensorState.batteryInfo.type + "%");

        // Only EntryExit and Perimeter put a type tag; other profiles leave whatever the shared
        // map already holds for that key.
        switch (sensor.sensor.profile) {
            case EntryExit:
                SensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_TYPE, SensorStateValue.DOOR.toString());
                break;
            case Perimeter:
                SensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_TYPE, SensorStateValue.WINDOW.toString());
                break;
            default:
                break;
        }

        if (sensor.sensorState.online) {
            SensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_IS, SensorStateValue.ON.toString());
        } else {
            SensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_IS, SensorStateValue.OFF.toString());
        }

        SensorSettingsAnalytics.getInstance().tags.put(SensorField.CHIME, sensor.sensor.model);
        // getStatusText returns a string resource id, where 0 means none; in that case the tag
        // gets a single space.
        String statusText = sensor.getStatusText() == 0 ? " " : getString(this.sensor.getStatusText());
        SensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_STATUS, statusText);
        switch (sensor.sensor.profile) {
            case EntryExit:
                DeleteAccessSensorAction.getInstance().tags.put(SensorInfoKey.SENSOR_TYPE, SensorStateValue.DOOR.toString());
                break;
            case Perimeter:
                DeleteAccessSensorAction.getInstance().tags.put(SensorInfoKey.SENSOR_TYPE, SensorStateValue.WINDOW.toString());
                break;
            default:
                break;
        }
        // The version tags of the delete event are filled from the sensor's name and label fields.
        DeleteAccessSensorAction.getInstance().tags.put(SensorInfoKey.FW_VERSION, sensor.sensor.name);
        DeleteAccessSensorAction.getInstance()
                .tags.put(DeviceInfoField.MODEL_VERSION, sensor.sensor.label);

        // The header row shows sensorName and enabled rather than the sensor's stored values, so
        // pending edits appear before they are saved.
        items.add(new DeviceItem(9, sensor.sensor.type.getServerValue(), enabled, SensorType.Unknown, sensorName, DeviceStateChecks.isDeviceActive(device)));
        items.add(new Card(11, 3,
                getString(R.string.security_sensor_status_setting), "",
                sensor.getStatusText() != 0 ? getString(sensor.getStatusText()) : " ", true));
        items.add(new MenuItem2(2,
                2, getString(R.string.security_sensor_battery), true, this.sensor.sensorState.isLowBattery(), sensor.sensorState.online));
        // The last flag of the signal row is the inverse of online, while the battery row above
        // passes online directly.
        items.add(new MenuItem2(1,
                3, getString(R.string.security_sensor_signal_strength),
                DeviceStateChecks.isDeviceActive(device), false, !sensor.sensorState.online));
        items.add(new MenuItem2(5,
                3, getString(R.string.security_base_station_firmware_settings),
                "", "", true, false));
        items.add(new MenuItem2(6,
                5, getString(R.string.security_keyfob_delete),
                "", "", DeviceStateChecks.isDeviceActive(device), false));
        return items;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismisses any progress dialog left from a save, resets the pending request and tags the
        // settings analytics event with the tags collected by the last buildItems.
        ProgressDialogs.dismiss();
        if (pendingRequest != null) {
            pendingRequest.reset();
        }
        SensorSettingsAnalytics.getInstance().tagEvent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // There is nothing to show when the lookup failed; onCreate or onCreateView has already
        // asked to close.
        if (sensor == null) {
            return;
        }
        String title = "";
        LocalyticsTracker.INSTANCE.trackEvent("Sensors");
        // The title names Window for Perimeter and Door for EntryExit; other profiles get an empty
        // title.
        if (sensor.sensor.profile == SensorResponseType.Perimeter)
            title = getString(R.string.access_sensor_settings_title,
                    getString(R.string.diy_sensor_placement_Window));
        else if (sensor.sensor.profile == SensorResponseType.EntryExit)
            title = getString(R.string.access_sensor_settings_title,
                    getString(R.string.diy_sensor_placement_Door));
        if(getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(title, sensor.sensor.id);
        }
        // A fresh adapter is built on every resume, so the rows reflect the current fields and
        // sensor state after returning from a detail screen.
        adapter = new SettingsAdapter((ArrayList) buildItems(), this);
        settingsList.setAdapter(adapter);
    }

    @Override
    public final void onActionSelected(Card card) {
        // The sensor may have left the group since the rows were built, so the registry is checked
        // before any action. The cases below still use the held sensor field.
        if (DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId) == null) {
            ToastUtils.showToast(R.string.something_went_wrong);
            close();
            return;
        }
        // Disabled rows only explain why, using the device's upgrade message.
        if (card.enabled) {
            switch (card.sortOrder) {
                case 1:
                    // The test flow needs an online sensor. The sensor is handed over through
                    // the setup state the test flow reads before the activity starts.
                    if (sensor.sensorState.online) {
                        app.config2.DeviceStateManager.getInstance().setState(sensor);
                        Intent intent = new Intent(getActivity(),
                                DiyFenraLixPresentorActivity.class);
                        intent.putExtra("flowType", "Test");
                        startActivity(intent);
                        TestAccessSensorAnalytics testAnalytics;
                        // Creates the shared test analytics instance on first use, under the class
                        // lock, so concurrent callers get a single instance.
                        synchronized (TestAccessSensorAnalytics.class) {
                            if (TestAccessSensorAnalytics.instance == null) {
                                TestAccessSensorAnalytics.instance = new TestAccessSensorAnalytics();
                            }
                            testAnalytics = TestAccessSensorAnalytics.instance;
                        }
                        testAnalytics.tagEvent();
                    } else {
                        ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    }
                    break;
                case 5:
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).updateDetailPane(
                                SecurityModelFirmwareFragment.newInstance(deviceId, sensorId,
                                        "Sensor"));
                    }
                    break;
                case 6:
                    // Deleting goes through a confirmation dialog first; the dialog handler
                    // receives ConfirmAction.DELETE.
                    showConfirmDialog(getString(R.string.delete_sensor_dialog_title),
                            getString(R.string.delete_sensor_dialog_desc,
                                    getString(sensor.sensor.type.getTitle()), sensor.name),
                            ConfirmAction.DELETE);
                    break;
                case 2:
                    // The issue screen opens only when the sensor is online, has a status and
                    // reports low battery. An online sensor without both does nothing.
                    if (sensor.sensorState.online) {
                        ZoneStatus status = DeviceHelper.getSensorStatus(sensor);
                        if (status != null && this.sensor.sensorState.isLowBattery() && getActivity() != null) {
                            ((BaseActivity) getActivity()).updateDetailPane(
                                    SensorIssueDetailFragment.newInstance(deviceId, this.sensor.sensor.id,
                                            status.name(),
                                            this.sensor.name, this.sensor.sensor.type.getServerValue(),
                                            this.sensor.sensor.profile.name()));
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    }
                    break;
                case 3:
                    if (getActivity() != null) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        // The chime screen receives the current chimeType, which may be an unsaved
                        // session value.
                        Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.chimeType", chimeType);
                        ChimeTypeFragment chimeFragment = new ChimeTypeFragment();
                        chimeFragment.setArguments(bundle);
                        activity.updateDetailPane(chimeFragment);
                    }
                    break;
                case 11:
                    // Unlike the battery row, this opens the issue screen for any status, with no
                    // online check.
                    ZoneStatus status = DeviceHelper.getSensorStatus(sensor);
                    if (status != null && getActivity() != null) {
                        ((BaseActivity) getActivity()).updateDetailPane(
                                SensorIssueDetailFragment.newInstance(deviceId, sensor.sensor.id,
                                        status.name(), sensor.name,
                                        this.sensor.sensor.type.getServerValue(),
                                        this.sensor.sensor.profile.name()));
                    }
                    break;
            }
        } else {
            if (device != null) {
                ToastUtils.showLongToast(getString(DeviceStateChecks.getUpgradeMessageRes(device)));
            } else {
                Logger2.error("Security Device null");
            }
        }
    }

    @Override
    public final void onDeviceSelected(String name) {
        Logger2.debug("Name Changed");
        // A name equal to the current one is ignored. A new name is also stored in
        // SessionState.EMPTY.address, so onCreateView picks it up if the view is rebuilt before
        // saving.
        if (!name.equals(sensorName)) {
            SessionState.EMPTY.address = name;
            changed = true;
            sensorName = name;
            adapter.mList = buildItems();
        }
    }

    @Override
    public final void onPeopleDetectionChanged(boolean enabled) {
        // Turning off asks for confirmation with ConfirmAction.ACTIVE and sets enabled at once
        // without marking changed. Turning on is recorded in SessionState and marks changed.
        if (!enabled) {
            showConfirmDialog(getString(R.string.turn_off_sensor_title),
                    getString(R.string.turn_off_sensor_desc), ConfirmAction.ACTIVE);
            this.enabled = enabled;
        } else {
            SessionState.EMPTY.connected = enabled;
            this.enabled = enabled;
            changed = true;
            adapter.mList = buildItems();
        }
    }

    @Override
    public final void onActionComplete() {
        // Marks the delete analytic as successful before closing.
        AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
        ProgressDialogs.dismiss();
        close();
    }

    @Override
    public final void onActionError(LyricError error) {
        // Ignored once the fragment is detached, since getString and the dialogs need an activity.
        if (isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            ToastUtils.showLongToast(getString(R.string.update_sensor_error));
            close();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Session overrides are cleared on every back press, so they never carry into the next
        // opening of this screen. This happens even when the empty-name case keeps the user here.
        SessionState.EMPTY.reset();
        // Example: a rename to "Porch" sets changed, so back sends the request, shows progress and
        // returns true to stay until a callback closes the screen.
        if (changed && !TextUtils.isEmpty(sensorName)) {
            // The control guid is the title of the device's first command.
            String controlGuid = device.getFirstCommand().title;
            PutSensorSettings settings = new PutSensorSettings(sensor.id,
                    sensorName,
                    String.valueOf(sensor.sensor.profile), chimeType,
                    entryDelay, enabled, sensor.bypassed, false);
            pendingRequest = DeviceHelper.updateSensorSettings(deviceId, device.category.locationId, controlGuid,
                    settings,
                    this);
            String progress = getString(R.string.settings_alert_progress_updating);
            ProgressDialogs
                    .show(getContext(), progress, true);
            return true;
        } else if (TextUtils.isEmpty(sensorName)) {
            ToastUtils.showToast(R.string.sensor_name_empty);
            return true;
        }
        // Otherwise back is consumed only when this instance is a SplitConfirmationFragment.
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onError(LyricError error) {
        Logger2.error("SignalR failure");
        if (isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            // Error codes are compared without case. A validation failure gets the naming message,
            // an unknown sensor gets the not-found message, and any other error shows the server's
            // message. The screen closes in every case while attached.
            if (error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                ToastUtils.showLongToast(getString(R.string.sensor_naming_validation_error));
            } else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(error.mCode)) {
                ToastUtils.showLongToast(getString(R.string.unable_to_find_sensor));
            } else {
                ToastUtils.showLongToast(error.mMessage);
            }
            Logger2.error("OnPost Security Setting failure");
            close();
        }
    }

    @Override
    public final void onDeviceRemoved() {
        Logger2.debug("SignalR success");
        // A removal that succeeds records success, sends the delete event and then closes.
        if (isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            AccessoryDeletedAnalytic.INSTANCE
                    .setStatusAndError(CommonResponse.SUCCESS.toString(), null);
            DeleteAccessSensorAction.getInstance().tagEvent();
            close();
        }
    }

    @Override
    public final void onTimeout() {
        if (isAdded() && getActivity() != null) {
            // On timeout the device is refreshed with this fragment as listener, so the outcome
            // arrives through onDeviceChanged.
            DeviceHelper.refreshDevice(deviceId, this);
        }
    }

    @Override
    public final void onDeviceChanged(DeviceStateManager changedDevice) {
        // The sensor is refetched before the attached check, so the field is current even if the
        // fragment is detached.
        sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId);
        if (isAdded() && getActivity() != null) {
            // A missing sensor means the delete went through. A sensor still present with
            // deleteRequested means it failed. Otherwise only an update for this device closes the
            // screen.
            if (sensor == null) {
                AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
                DeleteAccessSensorAction.getInstance().tagEvent();
                ProgressDialogs.dismiss();
                close();
            } else if (deleteRequested) {
                AccessoryDeletedAnalytic.INSTANCE
                        .setStatusAndError(CommonResponse.ERROR.toString(), Logger2.getAppContext().getString(R.string.unable_to_delete));
                ToastUtils.showLongToast(getString(R.string.unable_to_delete));
                ProgressDialogs.dismiss();
                close();
            } else if (deviceId.equalsIgnoreCase(changedDevice.deviceId)) {
                ProgressDialogs.dismiss();
                close();
            }
        }
    }

    public final void showConfirmDialog(String title, String text, ConfirmAction action) {
        if (getActivity() != null) {
            DialogParams params = new DialogParams();
            params.message = text;
            params.title = title;

            // OK and cancel buttons, with null passed as the third argument.
            params.buttons = new DialogButton(getString(R.string.err_dialog_ok), getString(R.string.alert_button_cancel), null);
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
            // Not cancelable, so the dialog ends only through its buttons, which
            // DialogButtonHandler handles with the given action.
            dialog.setCancelable(false);
            dialog.dialogListener = new DialogButtonHandler(this, action, dialog, 0);
            dialog.show(getActivity().getSupportFragmentManager(),
                    "quick_start", true);
        }
    }
}
