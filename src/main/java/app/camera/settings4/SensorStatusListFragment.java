/*
 * Lists the status of each enabled sensor in one sensor group of a device and keeps that list
 * current. onCreateView reads the device and group ids from the arguments, takes the group's
 * devices from DeviceRegistry and chooses between the list and the empty layout. Only when sensors
 * exist does it register on the EventBus for DeviceStateManager posts and build the adapter.
 * onPostData rebuilds the rows when a post belongs to this device, onActionSelected opens a detail
 * pane for the tapped sensor, and onDestroyView unregisters from the bus.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.card.Card;
import app.crash.report.DeviceHelper;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ZoneStatus;
import app.geofence10.BaseLocationFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import device.sensor.SensorDevice;
import events.EventBus;
import sensor.SensorType;

import java.util.ArrayList;
import java.util.List;

public class SensorStatusListFragment extends BaseLocationFragment implements ActivityActionCallback {


    public RecyclerView sensorList;
    public LinearLayout emptyLayout;
    public SettingsAdapter adapter;
    /**
     * A snapshot taken in onCreateView. updateEmptyState and onResume read it, while
     * buildSensorItems fetches the group again. Rows can therefore change on each rebuild, but the
     * empty or non-empty choice stays as it was at creation.
     */
    public List sensors;
    public String sensorGroupId;
    public String deviceId;

    @Override
    public final boolean isAddToBackStack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sensor_status_list_fragment, container, false);
        sensorList = rootView.findViewById(R.id.sensor_status_list);
        emptyLayout = rootView.findViewById(R.id.no_content_ll);
        deviceId = this.getArguments().getString("com.honeywell.acs.securitycard.deviceId");
        sensorGroupId = this.getArguments().getString("sensor_group_id");
        sensors = DeviceRegistry.getInstance().buildGroupSummary(sensorGroupId).devices;
        updateEmptyState();
        // With no sensors, the fragment is not registered for DeviceStateManager posts and adapter
        // stays null.
        if (!sensors.isEmpty()) {
            EventBus.EventBus.register(DeviceStateManager.class, this);
            ArrayList items = buildSensorItems(sensorGroupId);
            adapter = new SettingsAdapter(items, this);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            sensorList.setLayoutManager(layoutManager);
            sensorList.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * Skips disabled sensors. Smoke, CO and heat detectors get a title formatted with their kind;
     * every other type gets the generic sensor status title. Each row carries the low-battery flag
     * as "true" or "false", a status text, the type, the summary color and the device. The status
     * text is the low-sensitivity title when getStatusText() returns resource id 0, and otherwise
     * that resource's string.
     */
    public final ArrayList buildSensorItems(String sensorGroupId) {
        ArrayList items = new ArrayList();
        final List sensors = DeviceRegistry.getInstance().buildGroupSummary(sensorGroupId).devices;
        for (int i = 0; i < sensors.size(); i++) {
            // Every entry in the group is cast to SensorDevice, so a different entry type throws
            // here.
            final SensorDevice sensorDevice = (SensorDevice) sensors.get(i);
            if (sensorDevice.sensor.enabled) {
                if (SensorType.SMOKE_DETECTOR.equals(sensorDevice.sensor.type)) {
                    items.add(new DeviceItem(String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_smoke_sensor_title)),
                            String.valueOf(sensorDevice.sensorState.isLowBattery()),
                            sensorDevice.getStatusText() == 0 ? getString(R.string.settings_motion_sensitivity_low_title) : getString(sensorDevice.getStatusText()),
                            sensorDevice.sensor.type,
                            sensorDevice.getSummaryColor(),
                            sensorDevice));
                } else if (SensorType.CO_DETECTOR.equals(sensorDevice.sensor.type)) {
                    items.add(new DeviceItem(String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_co_sensor_title)),
                            String.valueOf(sensorDevice.sensorState.isLowBattery()),
                            sensorDevice.getStatusText() == 0 ? getString(R.string.settings_motion_sensitivity_low_title) : getString(sensorDevice.getStatusText()),
                            sensorDevice.sensor.type,
                            sensorDevice.getSummaryColor(),
                            sensorDevice));
                } else if (SensorType.HEAT_DETECTOR.equals(sensorDevice.sensor.type)) {
                    items.add(new DeviceItem(String.format(getString(R.string.combo_sensor_status_setting_title), getString(R.string.combo_heat_sensor_title)),
                            String.valueOf(sensorDevice.sensorState.isLowBattery()),
                            sensorDevice.getStatusText() == 0 ? getString(R.string.settings_motion_sensitivity_low_title) : getString(sensorDevice.getStatusText()),
                            sensorDevice.sensor.type,
                            sensorDevice.getSummaryColor(),
                            sensorDevice));
                } else {
                    items.add(new DeviceItem(getString(R.string.security_sensor_status_setting),
                            String.valueOf(sensorDevice.sensorState.isLowBattery()),
                            sensorDevice.getStatusText() == 0 ? getString(R.string.settings_motion_sensitivity_low_title) : getString(sensorDevice.getStatusText()),
                            sensorDevice.sensor.type,
                            sensorDevice.getSummaryColor(),
                            sensorDevice));
                }
            }
        }
        return items;
    }

    public final void updateEmptyState() {
        if (!sensors.isEmpty()) {
            sensorList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            sensorList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view destruction, including when the group was empty and no registration
        // was made.
        EventBus.EventBus.unregister(DeviceStateManager.class, this);
    }

    @Override
    public void onDeviceSelected(String deviceId) {

    }

    @Override
    public void onPeopleDetectionChanged(boolean isPeopleDetectionEnabled) {

    }

    @Override
    public void onActionSelected(Card card) {
        // The tapped card must be a DeviceItem. The pane opens only when DeviceHelper returns a
        // zone status and an activity is attached. It receives the parent device id, the sensor
        // name, the status enum name, the sensor's own device id, the server value of its type and
        // its profile name.
        final SensorDevice sensorDevice = ((DeviceItem) card).device;
        final ZoneStatus sensorStatus = DeviceHelper.getSensorStatus(sensorDevice);
        if (sensorStatus != null && getActivity() != null) {
            ((BaseActivity) getActivity()).updateDetailPane(SensorIssueDetailFragment.newInstance(deviceId,
                    sensorDevice.sensor.name,
                    sensorStatus.name(), sensorDevice.deviceId, sensorDevice.sensor.type.getServerValue(), sensorDevice.sensor.profile.name()));
        }
    }

    @Override
    public void onPostData(Object data) {
        // The isAdded() and activity checks skip posts that arrive while the fragment is detached.
        // equalsIgnoreCase lets an id that differs only in letter case still trigger a rebuild.
        if (data instanceof DeviceStateManager && this.isAdded() && getActivity() != null) {
            final DeviceStateManager deviceStateManager = (DeviceStateManager) data;
            if (deviceId.equalsIgnoreCase(deviceStateManager.deviceId)) {
                ArrayList items = buildSensorItems(sensorGroupId);
                // The adapter's list field is replaced by the new rows before a full redraw, and
                // the empty state is then re-evaluated from the snapshot.
                adapter.mList = items;
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every group gets the smoke/CO combo detector title, with the first sensor's name as
        // subtitle. The empty check keeps get(0) off an empty list.
        if (getActivity() != null && !sensors.isEmpty()) {
            ((BaseActivity) getActivity()).updateActionBar(getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getTitle()), ((SensorDevice) sensors.get(0)).sensor.name);
        }
    }
}
