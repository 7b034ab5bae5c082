/*
 * Settings screen for a single sensor of a security device, listing its name and enable toggle,
 * status, battery, optional pet sensitivity, signal, firmware and a remove action. The device and
 * sensor IDs come from the fragment arguments and are resolved through DeviceRegistry;
 * buildSensorItems turns the current field values into rows for a SettingsAdapter, and
 * onActionSelected dispatches a tapped row by its sortOrder to a detail pane, a test flow or a
 * delete confirmation. Edits are kept in this fragment's fields and mirrored into the shared
 * SessionState.EMPTY holder, and settingsChanged marks that a save is due. onCreateView reads any
 * pending values back from SessionState.EMPTY, which is how changes made on child screens survive
 * a view rebuild. onBackPressed clears that holder, sends PutSensorSettings through
 * DeviceHelper.updateSensorSettings with this fragment as the callback, and shows a progress
 * dialog. The result and removal callbacks dismiss the dialog and close the screen.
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

import com.honeywell.acs.securitycard.presentation.DiyFenraLixPresentorActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.restclient.deviceAPIs.security.request.PutSensorSettings;

import java.util.ArrayList;
import java.util.List;

import activitylog.DeviceActionPresenter;
import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.events2.AccessoryDeletedAnalytic;
import app.analytics.events2.SensorSettingsViewedAnalytic;
import app.analytics6.TaggedEvent;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.card.Card;
import app.config2.SecurityContext;
import app.device2.NetworkType;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.MenuItem2;
import app.devicestate2.SessionState;
import app.devicestate2.ZoneStatus;
import app.model.DeviceType2;
import app.error.PlatformErrorCode;
import app.event.rebate.CommonResponse;
import app.geofence10.BaseLocationFragment;
import app.integration.LocalyticsTracker;
import app.lyric.util.AppHelper;
import app.tormerex.SplitConfirmationFragment;
import app.security2.DeleteMotionSensorAction;
import app.security2.DeviceInfoKey;
import app.security2.MotionSensorSettingsAnalytics;
import app.security2.SensorField;
import app.security2.SensorStateValue;
import app.security2.TestMotionSensorAction;
import app.ui.progress.ProgressDialogs;
import app.diy3.JsonUtils;
import callbacks.CoverTamperCallback;
import callbacks.DeviceActionView;
import device.sensor.SensorDevice;
import dialog.DialogParams;
import diy.setup2.DiySettingViewerTestState;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import sensor.SensorType;
import app.devicestate2.DeviceStateChecks;

public class SensorSettingsFragment2 extends BaseLocationFragment implements ActivityActionCallback, DeviceActionView, CoverTamperCallback {

    /**
     * sensitivity and motionSensitivity both start from sensor.sensor.level, unless onCreateView
     * finds a pending value in SessionState.EMPTY.
     */
    public int sensitivity;
    public int motionSensitivity;
    public boolean enabled;
    public String chimeType;
    public String sensorName;
    public RecyclerView sensorList;
    public DeviceStateManager securityDevice;
    public LinearLayout emptyLayout;
    public SettingsAdapter adapter;
    public SensorDevice sensor;
    /**
     * Set by any user edit or pending override; onBackPressed saves only when this is true.
     */
    public boolean settingsChanged;
    public String sensorId;
    public String deviceId;
    /**
     * Handle of the update started in onBackPressed; onDestroyView resets it when the view goes
     * away.
     */
    public DeviceActionPresenter pendingRequest;
    /**
     * Read by onDeviceRemoved(DeviceStateManager) to choose the failure branch when the sensor is
     * still registered.
     */
    public boolean deleteFailed = false;

    /**
     * Builds the rows in a fixed order: toggle, status, battery, an optional pet-sensitivity row,
     * signal, firmware and remove. It also fills the tag maps of the MotionSensorSettingsAnalytics
     * and DeleteMotionSensorAction singletons, which are sent later. The leading numbers 11, 2,
     * 15, 1, 5 and 6 are the same values onActionSelected switches on. sensor and securityDevice
     * must both be non-null.
     */
    public final List buildSensorItems() {
        ArrayList items = new ArrayList();
        String sensorStatus = "";
        // getStatusText returns a string resource ID, with 0 meaning none; a single space is used
        // instead, because getString(0) would throw Resources.NotFoundException.
        if (sensor.getStatusText() == 0) {
            sensorStatus = " ";
        } else {
            sensorStatus = getString(sensor.getStatusText());
        }

        MotionSensorSettingsAnalytics.getInstance().tags.put(SensorField.SENSOR_STATUS, sensorStatus);
        TaggedEvent e = MotionSensorSettingsAnalytics.getInstance();
        e.tags.put(SensorField.NAME, sensor.name);
        // The battery tag is the battery info's type value with "%" appended, so a type of 80
        // becomes "80%".
        e.tags.put(SensorField.BATTERY, sensor.sensorState.batteryInfo.type + "%");
        if(sensor.sensorState.online)
            e.tags.put(SensorField.SENSOR_IS, SensorStateValue.ON.toString());
        else
            e.tags.put(SensorField.SENSOR_IS, SensorStateValue.OFF.toString());
        DeleteMotionSensorAction.getInstance().tags.put(DeviceInfoKey.FW_VERSION, sensor.sensor.name);
        DeleteMotionSensorAction.getInstance().tags.put(DeviceInfoKey.MODEL_VERSION, sensor.sensor.name);

        // The toggle row shows the current enabled flag and sensorName, so rebuilding after an
        // edit brings the row up to date.
        items.add(new DeviceItem(9, sensor.sensor.type.getServerValue(), enabled, SensorType.Unknown, sensorName, DeviceStateChecks.isDeviceActive(securityDevice)));
        MenuItem2 item = new MenuItem2(11, 3, getString(R.string.security_sensor_status_setting), sensor.getStatusText() != 0 ? getString(sensor.getStatusText()) : " ", sensor.getSummaryColor());
        items.add(item);


        MenuItem2 batteryItem = new MenuItem2(2, 2, getString(R.string.security_sensor_battery), true, sensor.sensorState.isLowBattery(), sensor.sensorState.online);
        items.add(batteryItem);

        boolean pet = false;

        // The pet row appears only for DASPRO devices. On an Rf6 network it needs a MOTION sensor;
        // on any other network it needs an ISMV or OSMV sensor.
        if (DeviceType2.DASPRO == securityDevice.deviceType) {
            if (SecurityContext.getInstance().getNetworkType() == NetworkType.Rf6) {
                pet = (sensor.sensor.type == SensorType.MOTION);
            } else {
                pet = (sensor.sensor.type == SensorType.ISMV || sensor.sensor.type == SensorType.OSMV);
            }
        }

        if (pet) {
            String text = getString(R.string.settings_motion_sensitivity_low_title);
            int sz = motionSensitivity;

            // The stored value selects the title: 0 gives low, 75 gives normal and 100 gives high.
            // Any other value, such as 50, keeps the low title set as the default above.
            if (sz == 0) {
                text = getString(R.string.settings_motion_sensitivity_low_title);
            } else {
                if (sz == 75) {
                    text = getString(R.string.settings_motion_sensitivity_normal_title);
                } else if (sz == 100) {
                    text = getString(R.string.settings_motion_sensitivity_high_title);
                }
            }


            Card item1 = new Card(15, 3, getString(R.string.settings_pet_detection_sensitivity_mode), "", text, DeviceStateChecks.isDeviceActive(securityDevice));
            items.add(item1);
        }

        // The row is enabled while the device is active, and its last flag is true when the sensor
        // is offline.
        MenuItem2 signalStrength = new MenuItem2(1, 3, getString(R.string.security_sensor_signal_strength), DeviceStateChecks.isDeviceActive(securityDevice), false, !sensor.sensorState.online);
        items.add(signalStrength);

        MenuItem2 baseStationFirmware = new MenuItem2(5, 3, getString(R.string.security_base_station_firmware_settings), "", "", true, false);
        items.add(baseStationFirmware);

        MenuItem2 removeSensor = new MenuItem2(6, 5, getString(R.string.security_keyfob_delete), "", "", DeviceStateChecks.isDeviceActive(securityDevice), false);
        items.add(removeSensor);

        return items;
    }

    /**
     * Shows a dialog with OK and Cancel that cannot be dismissed by tapping outside it. The chosen
     * ConfirmAction, this fragment and the dialog are given to a DialogButtonHandler, which
     * handles the reply. Nothing is shown if the fragment is detached.
     */
    public final void showConfirmDialog(String title, String desc, ConfirmAction action) {
        if (getActivity() != null) {
            final DialogParams params = new DialogParams();
            params.message = desc;
            params.title = title;
            params.buttons = new DialogButton(getString(R.string.err_dialog_ok), getString(R.string.alert_button_cancel), null);

            MessageDialogFragment f = MessageDialogFragment.newInstance(params);
            f.setCancelable(false);
            f.dialogListener = new DialogButtonHandler(this, action, f, 1);
            f.show(getActivity().getSupportFragmentManager(), "quick_start", true);
        }
    }

    @Override
    public final void onActionSelected(Card item) {
        // The sensor is looked up again on each tap, so a sensor removed since the screen opened
        // closes the screen instead of acting on stale data.
        if (DeviceRegistry.getInstance().findDeviceInGroup(this.deviceId, this.sensorId) == null) {
            ToastUtils.showToast(R.string.something_went_wrong);
            this.close();
            return;
        }
        // Disabled rows do nothing except show the device's upgrade message, or log an error if no
        // device is held.
        if (item.enabled) {
            switch (item.sortOrder) {
                case 1: {
                    if (sensor.sensorState.online) {
                        // The sensor is stored in SecurityContext before the test activity starts,
                        // so that activity can find it. The test analytic singleton is created
                        // lazily while holding the class lock, so concurrent callers share one
                        // instance.
                        SecurityContext.getInstance().setState(sensor);

                        Intent i = new Intent(getActivity(), DiyFenraLixPresentorActivity.class);
                        i.putExtra("flowType", "Test");
                        startActivity(i);
                        TaggedEvent testEvent;
                        synchronized (TestMotionSensorAction.class) {
                            if (TestMotionSensorAction.instance == null) {
                                TestMotionSensorAction.instance = new TestMotionSensorAction();
                            }
                            testEvent = TestMotionSensorAction.instance;
                        }
                        testEvent.tagEvent();
                    } else {
                        ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    }
                    break;
                }
                case 2: {
                    if (sensor.sensorState.online) {
                        ZoneStatus batteryStatus = DeviceHelper.getSensorStatus(sensor);
                        // The issue detail opens only when a zone status exists and the battery is
                        // low; an online sensor with a normal battery does nothing on tap.
                        if (batteryStatus != null && sensor.sensorState.isLowBattery() && getActivity() != null) {
                            BaseActivity activity  = (BaseActivity) getActivity();
                            activity.updateDetailPane(SensorIssueDetailFragment.newInstance(deviceId, sensor.sensor.id, batteryStatus.name(), sensor.name, sensor.sensor.type.getServerValue(), sensor.sensor.profile.name()));
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    }
                    break;
                }
                case 3: {
                    if (getActivity() != null) {
                        BaseActivity activity  = (BaseActivity) getActivity();
                        // The chime type currently held here, which may be a pending override,
                        // seeds the chime picker.
                        Bundle bundle = JsonUtils.bundleOf("com.honeywell.acs.securitycard.chimeType", chimeType);
                        ChimeTypeFragment fragment = new ChimeTypeFragment();
                        fragment.setArguments(bundle);
                        activity.updateDetailPane(fragment);
                    }
                    break;
                }
                case 4: {
                    if (getActivity() != null) {
                        BaseActivity activity  = (BaseActivity) getActivity();
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.honeywell.acs.securitycard.sensitivity", sensitivity);
                        final SensorSensitivityFragment sensitivityFragment = new SensorSensitivityFragment();
                        sensitivityFragment.setArguments(bundle);
                        activity.updateDetailPane(sensitivityFragment);
                    }
                    break;
                }
                case 5:

                    if (getActivity() != null) {
                        BaseActivity activity  = (BaseActivity) getActivity();
                        activity.updateDetailPane(SecurityModelFirmwareFragment.newInstance(deviceId, sensorId, "Sensor"));
                    }

                    break;
                case 6:
                    // The confirmation text names the sensor type's title and the sensor's name;
                    // the delete happens only through the DELETE handler once the user confirms.
                    showConfirmDialog(getString(R.string.delete_sensor_dialog_title), getString(R.string.delete_sensor_dialog_desc, getString(sensor.sensor.type.getTitle()), sensor.name), ConfirmAction.DELETE);
                    break;
                case 11:// Sensor Status
                    // A null status means there is no issue to show, so the tap is ignored.
                    ZoneStatus sensorStatus = DeviceHelper.getSensorStatus(sensor);
                    if (sensorStatus != null) {
                        if (getActivity() != null) {
                            BaseActivity activity  = (BaseActivity) getActivity();
                            activity.updateDetailPane(SensorIssueDetailFragment.newInstance(deviceId, sensor.sensor.id, sensorStatus.name(), sensor.name, sensor.sensor.type.getServerValue(), sensor.sensor.profile.name()));
                        }
                    }
                    break;
                case 15: {
                    // The sensitivity picker opens with the current motionSensitivity and is
                    // flagged as opened from settings; an offline sensor gets a toast instead.
                    if (sensor.sensorState.online) {
                        if (getActivity() != null) {
                            BaseActivity activity  = (BaseActivity) getActivity();
                            Bundle args = new Bundle();
                            args.putInt("Sensitivity", motionSensitivity);
                            args.putBoolean("isFromSettings", true);
                            final MotionSensitivityFragment sensitivityFragment = new MotionSensitivityFragment();
                            sensitivityFragment.setArguments(args);
                            activity.updateDetailPane(sensitivityFragment);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.static_sensor_offline));
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // This local copy hides the field; the null check guards against a device that
            // onCreateView failed to resolve.
            DeviceStateManager securityDevice = this.securityDevice;
            if (securityDevice != null) {
                ToastUtils.showLongToast(getString(DeviceStateChecks.getUpgradeMessageRes(securityDevice)));
            } else {
                Logger2.error("Security Device null");
            }
        }
    }

    @Override
    public final void onPeopleDetectionChanged(boolean newToggleValue) {
        // Turning the sensor off asks for confirmation first, but enabled is already false on
        // return. This branch leaves settingsChanged and the row list unchanged.
        if (!newToggleValue) {
            showConfirmDialog(getString(R.string.turn_off_sensor_title), getString(R.string.turn_off_sensor_desc), ConfirmAction.ACTIVE);
            enabled = newToggleValue;
        } else {
            // The new state is stored in SessionState.EMPTY.connected, and settingsChanged makes
            // onBackPressed send it.
            SessionState.EMPTY.connected = newToggleValue;
            enabled = newToggleValue;
            // setting saved in onBackPressed()
            settingsChanged = true;
            // Only the adapter's list is replaced here; no notify call follows.
            adapter.mList = buildSensorItems();
        }
    }

    @Override
    public final void onDeviceSelected(String value) {
        Logger2.info("Name Changed");
        // An unchanged name is ignored. A null value throws a NullPointerException at this
        // comparison.
        if (!value.equals(sensorName)) {
            // The name is kept in SessionState.EMPTY.address, which onCreateView reads back as
            // sensorName if the view is rebuilt before saving.
            SessionState.EMPTY.address = value;
            // setting saved in onBackPressed()
            settingsChanged = true;
            sensorName = value;
            adapter.mList = buildSensorItems();
        }
    }

    @Override
    public final void onDeviceRemoved(DeviceStateManager uuid) {
        // Whether the delete succeeded is decided by looking the sensor up again: if it is gone,
        // success is recorded and the screen closes. If it is still present, deleteFailed records
        // an error and closes, and an event for this same device just closes. Any other event
        // leaves the screen open.
        sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId);
        if (isAdded())
        {
            if (getActivity() != null) {
                if (sensor == null) {
                    AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
                    DeleteMotionSensorAction.getInstance().tagEvent();
                    ProgressDialogs.dismiss();
                    close();
                } else {
                    if (deleteFailed) {
                        AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.ERROR.toString(), Logger2.getContext().getString(R.string.unable_to_delete));
                        ToastUtils.showLongToast(getString(R.string.unable_to_delete));
                        ProgressDialogs.dismiss();
                        close();
                    } else if (deviceId.equalsIgnoreCase(uuid.deviceId)) {
                        ProgressDialogs.dismiss();
                        close();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // The shared holder is cleared first, so pending overrides do not carry into the next
        // settings screen; the fields here already hold those values.
        SessionState.EMPTY.reset();

        // A save needs both a change and a non-empty name. Returning true keeps the screen open
        // while the request runs, and the result callbacks close it.
        if (settingsChanged && !TextUtils.isEmpty(sensorName))
        {
            String siteId = securityDevice.getCategory().locationId;
            // The profile is sent as its string form, together with the edited name, chime type,
            // motion sensitivity and enabled flag and the sensor's current bypassed state.
            PutSensorSettings stuff = new PutSensorSettings(sensor.id, sensorName, String.valueOf(sensor.sensor.profile), chimeType, motionSensitivity, enabled, sensor.bypassed, false);
            pendingRequest = DeviceHelper.updateSensorSettings(deviceId, siteId, securityDevice.getFirstCommand().title, stuff, this);


            String msg = getString(R.string.settings_alert_progress_updating);

            ProgressDialogs.show(this.getContext(), msg, true);
            return true;
        }
        // An empty name blocks leaving, whether or not anything changed, so a blank name can never
        // be saved.
        if (TextUtils.isEmpty(sensorName))
        {
            ToastUtils.showToast(R.string.sensor_name_empty);
            return true;
        }
        // True only when this instance is also a SplitConfirmationFragment; otherwise the back
        // press is reported as not handled here.
        return (Object) this instanceof SplitConfirmationFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, or this throws a NullPointerException.
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
        sensorId = getArguments().getString("com.honeywell.acs.securitycard.sensorID");
        sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId);

        if (sensor == null) {
            ToastUtils.showLongToast("Unable to open settings. Please try again.");
            // close() does not stop the lifecycle; onCreateView runs the same lookup again and
            // takes its own failure branch.
            close();
        } else {
            enabled = sensor.sensor.enabled;
            SecurityContext.getInstance().setState(sensor);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);

        sensorList = (RecyclerView) view.findViewById(R.id.settings_sensor_list);
        emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_layout);
        sensorList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // The IDs are read again because onCreateView can run again after the view is destroyed,
        // and the device is resolved only here, not in onCreate.
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");
        securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        sensorId = getArguments().getString("com.honeywell.acs.securitycard.sensorID");
        sensor = DeviceRegistry.getInstance().findDeviceInGroup(deviceId, sensorId);

        if (sensor == null) {
            ToastUtils.showLongToast("Unable to open settings. Please try again.");
            close();
        } else {
            SessionState EMPTY2 = SessionState.EMPTY;

            // null and -1 mark pending values as unset. For example, a retryCount of 75 becomes
            // motionSensitivity 75 and sets settingsChanged, so leaving the screen sends it.
            if(EMPTY2.userId == null) {
                this.chimeType = sensor.sensor.model;
            } else {
                this.chimeType = EMPTY2.userId;
                this.settingsChanged = true;
            }

            if(EMPTY2.sensitivity == -1) {
                this.sensitivity = sensor.sensor.level;
            } else {
                this.sensitivity = EMPTY2.sensitivity;
                this.settingsChanged = true;
            }

            if(EMPTY2.retryCount == -1) {
                this.motionSensitivity = sensor.sensor.level;
            } else {
                this.motionSensitivity = EMPTY2.retryCount;
                this.settingsChanged = true;
            }

            if(EMPTY2.address == null) {
                this.sensorName = sensor.name;
            } else {
                this.sensorName = EMPTY2.address;
                this.settingsChanged = true;
            }

            SensorSettingsViewedAnalytic util = SensorSettingsViewedAnalytic.INSTANCE;
            // Both analytic singletons get the device type and location here, so later success or
            // error reports from the callbacks carry them.
            util.putDeviceInfo(securityDevice.getDeviceType(), securityDevice.category.locationId);
            util.addSensorDetails(sensor);
            AccessoryDeletedAnalytic util1 = AccessoryDeletedAnalytic.INSTANCE;
            util1.putDeviceInfo(securityDevice.getDeviceType(), securityDevice.category.locationId);
            util1.setAccessoryType(sensor);
            ArrayList keyitems = (ArrayList) buildSensorItems();
            adapter = new SettingsAdapter(keyitems, this);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            sensorList.setLayoutManager(layoutManager);
            sensorList.setHasFixedSize(true);
            sensorList.setAdapter(adapter);
        }
        // The viewer analytic is tagged for ISMV and OSMV sensors on every view creation, using a
        // lazily created singleton built under the class lock.
        if (sensor != null && (sensor.sensor.type==SensorType.OSMV||sensor.sensor.type==SensorType.ISMV)) {
            TaggedEvent viewerEvent;
            synchronized (DiySettingViewerTestState.class) {
                if (DiySettingViewerTestState.instance == null) {
                    DiySettingViewerTestState.instance = new DiySettingViewerTestState();
                }
                viewerEvent = DiySettingViewerTestState.instance;
            }
            viewerEvent.tagEvent();
        }
        return view;
    }


    @Override
   public final void onDestroyView() {
        super.onDestroyView();

        // Resetting the pending request when the view goes away stops it from acting on a screen
        // that no longer exists.
        if (pendingRequest != null)
            pendingRequest.reset();

        // Sends the motion-sensor analytic with the tags that buildSensorItems filled in.
        MotionSensorSettingsAnalytics.getInstance().tagEvent();
    }

    @Override
   public final void onPause() {
        super.onPause();

        // The toolbar is shown again when the screen pauses, so the next screen does not depend on
        // this one's toolbar state.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToolbar();
        }
    }

    @Override
   public final void onResume() {
        super.onResume();

        // A sensor not found in onCreateView is closing the screen, so nothing is shown for it.
        if (getActivity() == null || sensor == null) {
            return;
        }

        // The title depends on the sensor type: ISMV and OSMV sensors get their own title, all
        // others the door/motion title, each with the sensor ID as the subtitle.
        LocalyticsTracker.INSTANCE.trackEvent("Sensors");

        if (sensor.sensor.type == SensorType.OSMV || sensor.sensor.type == SensorType.ISMV) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.senssor_ismv_osmv_settings_tittle), sensor.sensor.id);
        } else {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.sensor_door_Motion_title), sensor.sensor.id);
        }

        // Every resume replaces the adapter with rows rebuilt from the current fields, so values
        // changed while the screen was hidden show up.
        ArrayList keyfobItems = (ArrayList) buildSensorItems();
        adapter = new SettingsAdapter(keyfobItems, this);
        sensorList.setAdapter(adapter);
    }


    @Override
    public final void onTimeout() {
        // When an action times out, the device is refreshed with this fragment as the callback, so
        // the refreshed state arrives through the same callbacks.
        if(isAdded() && this.getActivity() != null) {
            DeviceHelper.refreshDevice(deviceId, this);
        }
    }

    @Override
    public final void onDeviceRemoved() {
        // Success path for a delete confirmed by the server: records success, sends the delete
        // analytic and closes.
        Logger2.info("SignalR success");
        if(isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
            DeleteMotionSensorAction.getInstance().tagEvent();
            close();
        }
    }

    @Override
   public final void onActionError(LyricError error) {
        Logger2.error("SignalR failure");
        if(isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            // The error code selects the message: a validation error gives the naming message, a
            // missing sensor gives the not-found message, and anything else shows the server's own
            // text. A null mCode throws a NullPointerException at the first comparison.
            if(error.mCode.equalsIgnoreCase(PlatformErrorCode.PLATFORM_VALIDATION_ERROR.getCode())) {
                ToastUtils.showLongToast(getString(R.string.sensor_naming_validation_error));
            } else if(PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(error.mCode)) {
                ToastUtils.showLongToast(getString(R.string.unable_to_find_sensor));
            } else {
                ToastUtils.showLongToast(error.mMessage);
            }
           close();
        }
    }

    @Override
   public final void onError(LyricError error) {
        if(isAdded() && getActivity() != null) {
            ProgressDialogs.dismiss();
            ToastUtils.showLongToast(getString(R.string.update_sensor_error));
            close();
        }
    }

    @Override
   public final void onActionComplete() {
        // Records success and closes the screen without checking whether the fragment is still
        // attached.
        AccessoryDeletedAnalytic.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
        ProgressDialogs.dismiss();
        close();
    }
}
