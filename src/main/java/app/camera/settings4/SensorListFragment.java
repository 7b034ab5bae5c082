/*
 * Lists the enrolled sensors of a security device in a RecyclerView, grouped under type headers
 * and followed by the combined smoke/CO groups. The device is chosen by the argument stored under
 * the static sensorArgKey and is published to SecurityContext and DeviceRegistry.receiver on
 * creation and on every matching update. Updates arrive through the EventBus registration made in
 * onCreateView and removed in onDestroyView. Tapping a sensor opens the settings screen matching
 * its type in the activity's detail pane. The options menu holds an add-sensor action that is
 * dimmed while the device is not active.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.alarm.signal.DispatchClickListener;
import app.analytics.events2.SensorListViewState;
import app.analytics.events2.SettingsDeviceScreenValue;
import app.card.Card;
import app.card.SortableCard;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.diy.sensor.SensorSortComparator;
import app.geofence10.BaseLocationFragment;
import app.lyric.util.AppHelper;
import app.security2.SensorListAnalytics;
import device.sensor.DeviceSnapshot;
import device.sensor.SensorDevice;
import events.EventBus;
import app.deviceflow.LogUtils;
import app.config2.SecurityContext;
import sensor.SensorType;
import support.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.devicestate2.DeviceStateChecks;

public class SensorListFragment extends BaseLocationFragment implements ActivityActionCallback {

    public RecyclerView sensorList;

    public LinearLayout emptyView;

    public SettingsAdapter adapter;

    public DeviceStateManager device;

    public String deviceId;

    /**
     * A shared static key that is not assigned in this class; it must hold the right argument name
     * before onCreateView reads it.
     */
    public static String sensorArgKey;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_settings_add_sensor_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.fragment_settings_add_sensor);
        // Only the action view's alpha changes (0.6 when inactive, 1.0 otherwise); the click
        // listener below is attached in both cases.
        if (!DeviceStateChecks.isDeviceActive(device)) {
            menuItem.getActionView().setAlpha(0.6f);
        } else {
            menuItem.getActionView().setAlpha(1.0f);
        }
        menuItem.getActionView().setOnClickListener(new DispatchClickListener(18, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);

        sensorList = v.findViewById(R.id.settings_sensor_list);
        emptyView = v.findViewById(R.id.no_content_layout);
        // The selected device is published to SecurityContext and
        // DeviceRegistry.currentDevice. DeleteBaseStationFragment reads currentDevice and closes
        // when it is null.
        if (getArguments() != null) {
            deviceId = getArguments().getString(sensorArgKey);
            // The device is looked up by the argument id, then stored in both shared holders, so
            // other screens read this same instance.
            device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
            SecurityContext.getInstance().currentDevice = device;
            DeviceRegistry.getInstance().receiver = device;
        }
        // With no device, a toast is shown and the activity is finished. The adapter stays null,
        // and onPostData checks for that before refreshing.
        if (device != null) {
            ArrayList<Card> items = buildSensorItems();
            adapter = new SettingsAdapter(items, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            sensorList.setLayoutManager(mLayoutManager);
            sensorList.setHasFixedSize(true);
            sensorList.setAdapter(adapter);

            // Exactly one of the list and the empty layout is visible; the same switch is repeated
            // in onPostData after each rebuild.
            if (!items.isEmpty()) {
                sensorList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                sensorList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showLongToast(getString(R.string.something_went_wrong));
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // Registration runs even when the device lookup failed; onDestroyView always removes it.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);
        setHasOptionsMenu(true);
        SensorListViewState.INSTANCE.fillFromDevice(device, SettingsDeviceScreenValue.SCREEN_TYPE_SETTINGS);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        SensorListAnalytics.getInstance().tagEvent();
    }

    @Override
    public void onDeviceSelected(String deviceId) {

    }

    @Override
    public void onPeopleDetectionChanged(boolean checked) {

    }

    public ArrayList<Card> buildSensorItems() {
        ArrayList<Card> items = new ArrayList<>();
        SensorType type = null;
        int sectionTitle = 0;
        // The sensors come from the registry's active devices, not from deviceId; deviceId is used
        // here only to update the analytics counts.
        CircularList<SensorDevice> deviceCircularList = DeviceRegistry.getInstance().getActiveDevices();
        SensorListAnalytics.getInstance().updateSensorCounts(deviceId);
        // The list is sorted in place. The header logic below only compares each sensor with the
        // last header's title, so a type gets more than one header if its sensors are not adjacent
        // after sorting.
        Collections.sort(deviceCircularList, new SensorSortComparator(0));
        for (int i = 0; i < deviceCircularList.size(); i++) {

            SensorDevice item = deviceCircularList.get(i);
            // Sensors not enrolled and sensors marked selected are left out entirely and never start a
            // header.
            if (item.sensorState.enroll && !item.selected) {
                // If the first sensor passes the filter, it adds the first header and sets
                // sectionTitle, so the change check below does not add it again. If the first
                // sensor is skipped, sectionTitle stays 0 and the change check adds the first
                // header instead. For example, [excluded contact, contact, motion] gives the
                // contact header at i = 1 and the motion header at i = 2.
                if (i == 0) {
                    sectionTitle = deviceCircularList.get(i).sensor.type.getTitle();
                    type = deviceCircularList.get(i).sensor.type;
                    DeviceItem panelItem = new DeviceItem(110,
                            getString(type.getSectionTitle()), SensorType.Unknown);
                    items.add(panelItem);
                }
                // A new section header starts whenever the sensor type's title changes
                if (sectionTitle != item.sensor.type.getTitle()) {
                    type = item.sensor.type;
                    sectionTitle = type.getTitle();
                    DeviceItem panelItem = new DeviceItem(110,
                            getString(type.getSectionTitle()), SensorType.Unknown);
                    items.add(panelItem);
                }
                // A status text of 0 means there is no resource, so the low-sensitivity title
                // string is shown instead.
                String title = item.getStatusText() != 0 ? getString(item.getStatusText()) :
                        getString(R.string.settings_motion_sensitivity_low_title);
                DeviceItem card = new DeviceItem(110, 7, item.name,
                        String.valueOf(item.sensorState.isLowBattery()), title, item.sensor.type, item.sensor.id, item.getSummaryColor());
                items.add(card);
            }
        }

        List<Card> combinedItems = new ArrayList<>();
        // Each group summary becomes one combo-detector card, with one header added before the
        // first of them; an empty summary list adds nothing. A card's status, battery, bypass and
        // colour are all read from the first device in its group.
        CircularList<DeviceSnapshot> combinedSensors = DeviceRegistry.getInstance().getGroupSummaries();
        for (int i = 0; i < combinedSensors.size(); i++) {
            DeviceSnapshot item = combinedSensors.get(i);
            if (i == 0) {
                type = SensorType.SMOKE_CO_COMBO_DETECTOR;
                DeviceItem panelItem = new DeviceItem(110,
                        getString(type.getSectionTitle()), SensorType.Unknown);
                combinedItems.add(panelItem);
            }
            String title = ((SensorDevice) item.devices.get(0)).getStatusText() != 0 ? getString(((SensorDevice) item.devices.get(0)).getStatusText())
                    : getString(R.string.settings_motion_sensitivity_low_title);
            DeviceItem card = new DeviceItem(110, 7,
                    item.name, String.valueOf(((SensorDevice) item.devices.get(0)).sensorState.isLowBattery()),
                    title, SensorType.SMOKE_CO_COMBO_DETECTOR, ((SensorDevice) item.devices.get(0)).bypassed, ((SensorDevice) item.devices.get(0)).getSummaryColor());
            combinedItems.add(card);

        }

        // Combined groups always come after all individual sensors, whatever the sort order was.
        items.addAll(combinedItems);
        return items;
    }

    @Override
    public void onActionSelected(Card card) {
        // Any exception here, including a card that is not a DeviceItem, is logged with its stack,
        // and the tap is ignored.
        try {
            DeviceItem sensorTempCard = (DeviceItem) card;
            if (getActivity() == null) {
                return;
            }
            // Routing is by zone type. Contact and mini-contact open SensorSettingsFragment,
            // motion types open SensorSettingsFragment2, and combo detectors open the settings
            // fragment in the security package. Every other type only gets a toast. Each Bundle
            // carries the card's text as the sensor id and this list's deviceId.
            if (SensorType.CONTACT == sensorTempCard.zoneType || SensorType.MINI_CONTACT == sensorTempCard.zoneType) {
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.acs.securitycard.sensorID", sensorTempCard.text);
                bundle.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
                SensorSettingsFragment fragment = new SensorSettingsFragment();
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).updateDetailPane(fragment);
            } else if (SensorType.MOTION == sensorTempCard.zoneType || SensorType.ISMV == sensorTempCard.zoneType ||
                    SensorType.OSMV == sensorTempCard.zoneType) {
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.acs.securitycard.sensorID", sensorTempCard.text);
                bundle.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
                SensorSettingsFragment2 fragment = new SensorSettingsFragment2();
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).updateDetailPane(fragment);
            } else if (SensorType.SMOKE_CO_COMBO_DETECTOR == sensorTempCard.zoneType) {
                Bundle bundle = new Bundle();
                bundle.putString("com.honeywell.acs.securitycard.sensorID", sensorTempCard.text);
                bundle.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
                security.sensor.settings.SensorSettingsFragment fragment = new security.sensor.settings.SensorSettingsFragment();
                fragment.setArguments(bundle);
                ((BaseActivity) getActivity()).updateDetailPane(fragment);
            } else {
                ToastUtils.showLongToast("Sensor not supported");
            }
        } catch (Exception e) {
            LogUtils.logExceptionWithStack(e, new StringBuilder("onItemSelected(): "), e);
        }
    }

    @Override
    public void onPostData(Object data) {
        if (data instanceof DeviceStateManager) {
            DeviceStateManager deviceState = (DeviceStateManager) data;
            // Only updates for this device id, compared case-insensitively, trigger a refresh. The
            // device is then re-read from the registry rather than taken from the posted object.
            if (deviceState.deviceId.equalsIgnoreCase(deviceId)) {
                if (adapter != null && DeviceRegistry.getInstance().getDevice(deviceId) != null) {
                    device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);
                    SecurityContext.getInstance().currentDevice = device;
                    DeviceRegistry.getInstance().receiver = device;
                    ArrayList<Card> items = buildSensorItems();
                    // The adapter's list is replaced directly, and the notify call that follows
                    // redraws every row.
                    adapter.mList = items;
                    adapter.notifyDataSetChanged();
                    if (!items.isEmpty()) {
                        sensorList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        sensorList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The base class is only called after the local refresh.
        super.onPostData(data);
    }

    public void onResume() {
        super.onResume();
        // The action bar and the title are both set from the same string on every resume.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.security_settings_sensors_list_item), null);
            Preconditions.updateTitle(getActivity(), getString(R.string.security_settings_sensors_list_item));
        }
    }
}
