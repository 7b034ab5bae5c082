/*
 * Lists a security device's enrolled sensors grouped by type, with smoke and CO combo groups after
 * them, and opens an issue screen when a tapped row has a status. onCreateView reads the device
 * id, makes the device the registry's receiver, registers on the event bus, builds the rows and
 * tags per-state sensor counts. onPostData rebuilds the rows whenever the bus posts an update for
 * the same device, and onDestroyView unregisters. Whether the list or the empty layout shows
 * depends on the device's switchItems, not on the rows built.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarm.analytics.SensorCountKey;
import alarm.analytics.SensorStatusListTracker;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.analytics.events2.SensorListViewState;
import app.analytics.events2.SettingsDeviceScreenValue;
import app.card.Card;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.ZoneStatus;
import app.diy.sensor.SensorSortComparator;
import app.geofence10.BaseLocationFragment;
import app.security2.SensorListAnalytics;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CircularList;

import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;

import events.EventBus;

import app.crash.report.DeviceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sensor.SensorType;

import app.alarm.SensorState;

public class SensorStatusListFragment2 extends BaseLocationFragment implements ActivityActionCallback {
    public RecyclerView sensorList;
    public SettingsAdapter adapter;
    public DeviceStateManager device;
    public String deviceId;
    /**
     * Start value for the section tracker in buildItems, which compares it with each sensor's type
     * title.
     */
    public static final int DEFAULT_SECTION = 0;
    /**
     * The device's switchItems, read once in onCreateView; updateVisibility uses only this list to
     * choose between the list and the empty layout.
     */
    public CircularList sensors;
    public LinearLayout emptyContentLayout;

    /**
     * Rebuilds every row from the registry on each call. Only sensors that are enrolled and not
     * selected get a row. Combo summary rows always come after all single sensor rows.
     */
    public final List buildItems() {
        List items = new ArrayList();
        CircularList allSensors = DeviceRegistry.getInstance().getActiveDevices();
        SensorListAnalytics.getInstance().updateSensorCounts(deviceId);
        // Sorting keeps sensors of one type together, which the section-header check below depends
        // on.
        Collections.sort(allSensors, new SensorSortComparator(0));
        int previousSection = DEFAULT_SECTION;
        for (int i = 0; i < allSensors.size(); i++) {
            SensorDevice sensor = (SensorDevice) allSensors.get(i);
            if (sensor.sensorState.enroll && !sensor.selected) {
                // A section header is added whenever the sensor group changes
                if (i == 0) {
                    previousSection = ((SensorDevice) allSensors.get(i)).sensor.type.getTitle();
                    // At i == 0, allSensors.get(0) is this sensor. Its section title becomes the
                    // header text, while getTitle is the value that is compared.
                    items.add(new DeviceItem(110, getString(((SensorDevice) allSensors.get(0)).sensor.type.getSectionTitle()), SensorType.Unknown));
                }
                if (previousSection != sensor.sensor.type.getTitle()) {
                    previousSection = sensor.sensor.type.getTitle();
                    items.add(new DeviceItem(110, getString(sensor.sensor.type.getSectionTitle()), SensorType.Unknown));
                }
                // A status resource id of 0 is shown as the low-sensitivity title string.
                items.add(new DeviceItem(sensor.name, String.valueOf(sensor.sensorState.isLowBattery()),
                        sensor.getStatusText() == 0 ?
                                getString(R.string.settings_motion_sensitivity_low_title) : getString(sensor.getStatusText()),
                        sensor.sensor.type, sensor.getSummaryColor(), sensor));
            }
        }

        // Combo rows go into a separate list that is appended last, after all single sensor rows.
        List template = new ArrayList();
        CircularList allComboSensors = DeviceRegistry.getInstance().getGroupSummaries();
        for (int i = 0; i < allComboSensors.size(); i++) {
            DeviceSnapshot currentSensor = (DeviceSnapshot) allComboSensors.get(i);
            // The combo header is added only when at least one group summary exists.
            if (i == 0) {
                template.add(new DeviceItem(110, getString(SensorType.SMOKE_CO_COMBO_DETECTOR.getSectionTitle()), SensorType.Unknown));
            }
            // Battery, status text, bypass and color for a group row come from its first member
            // device only. The group name is the row text, which onActionSelected reads as the
            // group id.
            template.add(new DeviceItem(110, 7, currentSensor.name, String.valueOf(((SensorDevice) currentSensor.devices.get(0)).sensorState.isLowBattery()),
                    ((SensorDevice) currentSensor.devices.get(0)).getStatusText() == 0 ?
                            " " :
                            getString(((SensorDevice) currentSensor.devices.get(0)).getStatusText()), SensorType.SMOKE_CO_COMBO_DETECTOR,
                    ((SensorDevice) currentSensor.devices.get(0)).bypassed, ((SensorDevice) currentSensor.devices.get(0)).getStatusColor()));
        }
        items.addAll(template);
        return items;
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sensor_status_list_fragment,
                container, false);
        sensorList = (RecyclerView) view
                .findViewById(R.id.sensor_status_list);
        emptyContentLayout = (LinearLayout) view.findViewById(R.id.no_content_ll);
        // The arguments must carry the device id; there is no null check here.
        deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceId");
        device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
        // Makes this device the registry's receiver before the list is built.
        DeviceRegistry.getInstance().receiver = device;
        sensors = device.switchItems;
        // Paired with the unregister in onDestroyView; updates arrive in onPostData.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);
        ArrayList items = (ArrayList) buildItems();
        adapter = new SettingsAdapter(items, this);
        updateVisibility();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        sensorList.setLayoutManager(manager);
        sensorList.setAdapter(adapter);
        SensorStatusListTracker tracker;
        synchronized (SensorStatusListTracker.class) {
            if (SensorStatusListTracker.instance == null) {
                SensorStatusListTracker.instance = new SensorStatusListTracker();
            }
            tracker = SensorStatusListTracker.instance;
        }
        // Tag the number of sensors in each state
        tracker.normalClosedCount = DeviceHelper.getSensorCount(deviceId, SensorState.Normal);
        tracker.offlineCount = DeviceHelper.getSensorCount(deviceId, SensorState.Offline);
        tracker.coverTamperCount = DeviceHelper.getSensorCount(deviceId, SensorState.Tampered);
        tracker.openCount = DeviceHelper.getSensorCount(deviceId, SensorState.Open);
        tracker.lowBatteryCount = DeviceHelper.getSensorCount(deviceId, SensorState.LowBattery);
        int offCount = DeviceHelper.getSensorCount(deviceId, SensorState.Off);
        // The total is the sum of all six state counts. For example, 3 normal, 1 offline, 0
        // tampered, 2 open, 1 low battery and 0 off give "7".
        tracker.tags.put(SensorCountKey.SENSOR_COUNT, String.valueOf(tracker.normalClosedCount + tracker.offlineCount
                + tracker.coverTamperCount + tracker.openCount + tracker.lowBatteryCount + offCount));
        tracker.tags.put(SensorCountKey.NORMAL_CLOSED_COUNT, String.valueOf(tracker.normalClosedCount));
        tracker.tags.put(SensorCountKey.OFFLINE_COUNT, String.valueOf(tracker.offlineCount));
        tracker.tags.put(SensorCountKey.COVER_TAMPER_COUNT, String.valueOf(tracker.coverTamperCount));
        tracker.tags.put(SensorCountKey.OPEN_COUNT, String.valueOf(tracker.openCount));
        tracker.tags.put(SensorCountKey.LOW_BATTERY_COUNT, String.valueOf(tracker.lowBatteryCount));
        tracker.tags.put(SensorCountKey.OFF_COUNT, String.valueOf(offCount));
        tracker.tagEvent();
        // Records the screen view with the device and the card screen type.
        SensorListViewState.INSTANCE.fillFromDevice(device, SettingsDeviceScreenValue.SCREEN_TYPE_CARD);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
    }

    @Override
    public final void onPostData(Object data) {
        // Ignores other payloads and any update that arrives after the fragment is detached.
        if (data instanceof DeviceStateManager && isAdded() && getActivity() != null) {
            DeviceStateManager devices = (DeviceStateManager) data;
            // Only an update for this device, compared without case, rebuilds the rows, replaces
            // the adapter list, notifies the adapter and rechecks visibility.
            if (deviceId.equalsIgnoreCase(devices.deviceId)) {
                List buildItems = buildItems();
                adapter.mList = buildItems;
                adapter.notifyDataSetChanged();
                updateVisibility();
            }
        }
    }

    @Override
    public final void onActionSelected(final Card card) {
        DeviceItem cardItem = (DeviceItem) card;
        // Combo rows are told apart by zoneType; every other row carries its SensorDevice.
        if (SensorType.SMOKE_CO_COMBO_DETECTOR.equals(cardItem.zoneType)) {
            String groupId = cardItem.text;
            // The group summary is rebuilt from the registry by id. The group list opens only if
            // at least one member has a status; otherwise the tap does nothing.
            DeviceSnapshot group = DeviceRegistry.getInstance().buildGroupSummary(groupId);
            boolean hasIssues = false;
            for (int i = 0; i < group.devices.size(); i++) {
                if (DeviceHelper.getSensorStatus((SensorDevice) group.devices.get(i)) != null) {
                    hasIssues = true;
                    break;
                }
            }
            if (hasIssues && getActivity() != null) {
                BaseActivity activity = (BaseActivity) getActivity();
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.acs.securitycard.deviceId", deviceId);
                bundle.putString("sensor_group_id", groupId);
                SensorStatusListFragment fragment = new SensorStatusListFragment();
                fragment.setArguments(bundle);
                activity.updateDetailPane(fragment);
            }
        } else {
            SensorDevice sensor = cardItem.device;
            ZoneStatus sensorStatus = DeviceHelper.getSensorStatus(sensor);
            // A single sensor opens the issue screen only when it has a status.
            if (sensorStatus != null && getActivity() != null) {
                ((BaseActivity) getActivity()).updateDetailPane(
                        SensorIssueDetailFragment.newInstance(deviceId, sensor.sensor.id, sensorStatus.name(),
                                sensor.name, sensor.sensor.type.getServerValue(), sensor.sensor.profile.name()));
            }
        }
    }

    /**
     * These adapter callbacks have no effect on this screen.
     */
    @Override
    public final void onPeopleDetectionChanged(boolean enabled) {
    }

    @Override
    public final void onDeviceSelected(String name) {
    }

    public final void updateVisibility() {
        // A null or empty switchItems list shows the empty layout.
        if (sensors == null || sensors.isEmpty()) {
            sensorList.setVisibility(View.GONE);
            emptyContentLayout.setVisibility(View.VISIBLE);
        } else {
            sensorList.setVisibility(View.VISIBLE);
            emptyContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The action bar shows the sensors-list title with the device name; this is skipped when
        // detached.
        if(getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_settings_sensors_list_item), device.name);
        }
    }
}
