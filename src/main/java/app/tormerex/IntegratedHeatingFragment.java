/*
 * Shows an integrated heating screen for one thermostat, found in the device registry by the
 * "Device_Id" argument. The screen has a switch set from the device's integration flag, a
 * system-off notice, and a list with the master device first and its paired secondary devices
 * after it, each with a status line. onCreateView builds the view and requests the device pairs,
 * passing this fragment as the callback. onPairsLoaded stores the returned config and pairs on the
 * shared device object, then refreshes the notice and the list. The device's deviceConfig drives
 * the switch, the notice, the list adapter, the modify link and the analytics event sent in
 * onDestroy.
 */
package app.tormerex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.biometric.u_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.DevicePairsApi;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.restclient.integratedheatingsystem.response.ConfigData;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePair;
import com.honeywell.granite.restclient.integratedheatingsystem.response.DevicePairsResponse;
import com.honeywell.granite.restclient.integratedheatingsystem.response.OperationalData;

import app.analytics5.IntegratedHeatingAttribute;
import app.analytics5.IntegratedHeatingReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import thermostat.ThermostatDevice;
import app.thermostat.events.IntegratedHeatingStateField;
import app.thermostat.events.OnOffValue;
import app.thermostat.events.IntegratedHeatingSystemStateEvent;

import app.geofence10.BaseLocationFragment;

import app.runtime.DevicePairsCallback;
import app.runtime.EnableCallback;

import app.adapter2.ActivityListAdapter;

import app.model3.HoldSetting;

import app.card.SortableCard;
import app.schedule.DeviceGroup;
import app.deviceflow.LogUtils;
import app.diy.flow2.ClickDispatcher;
import logging.Logger;
import com.honeywell.granite.restclient.titan.device.response.stat.config.SystemSwitchType;
import devicecache.DeviceRegistry;
import app.util.sort.MultiComparator;
import app.analytics6.TaggedEvent;
import app.util.StringHelper;

public class IntegratedHeatingFragment extends BaseLocationFragment
        implements EnableCallback, View.OnClickListener, DevicePairsCallback {
    public static final int INITIAL_STATE = 0;
    /**
     * Looked up from DeviceRegistry by deviceId in onCreateView; every later method assumes it is
     * non-null, which holds once onCreateView has returned a view.
     */
    public ThermostatDevice device;
    public String deviceId;
    public ActivityListAdapter pairListAdapter;
    public View rootView;
    /**
     * Built in onCreateView from the context and device; updateDeviceList casts its f field to
     * ThermostatDevice and reads that device's pair map.
     */
    public u_2 adapter;
    public RecyclerView devicesRecyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays false when there are no arguments or the registry has no device for the id. Either
        // case finishes the activity and returns no view.
        boolean isDeviceFound = false;
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("Device_Id");
            device = (ThermostatDevice) DeviceRegistry.instance.getDevice(deviceId);
            if (device != null) {
                isDeviceFound = true;
                adapter = new u_2(getContext(), device);
                ((BaseActivity) getActivity()).updateActionBar(getString(R.string.str_integrated_heating_system), device.name);
            }
        }

        if (!isDeviceFound) {
            finishActivity();
            return null;
        }

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_integrated_heating_system, container, false);
        // This fragment is the callback, so the result arrives through onPairsLoaded or onFailure.
        DevicePairsApi.getDevicePairs(device.category.locationId, device.deviceId, this);
        ((LyricTextView) rootView.findViewById(R.id.list_item_lyric_switch_text)).setText(getString(R.string.str_integrated_heating_system));
        final LyricSwitch switchView = rootView.findViewById(R.id.list_item_lyric_switch_view);

        devicesRecyclerView = rootView.findViewById(R.id.integrated_devices_rv);
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        rootView.findViewById(R.id.modify_integration_settings_tv).setOnClickListener(this);

        // A null config leaves the switch at its layout default and the off notice untouched until
        // onPairsLoaded supplies a config.
        if (device.deviceConfig != null) {
            switchView.setChecked(device.deviceConfig.enabled);
            updateSystemOffVisibility();
        }

        switchView.setOnClickListener(new ClickDispatcher(26, this));

        // Fills the list from whatever pairs the device already holds, before the pairs request
        // has answered.
        updateDeviceList();

        return rootView;
    }

    /**
     * Registered only on the modify-settings link. It opens the access-code screen in the detail
     * pane with isFromModify set to true, and does nothing while the config is still unknown.
     */
    @Override
    public final void onClick(View view) {
        if (device.deviceConfig != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            ProAccessCodeFragment proAccessCodeFragment = new ProAccessCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Device_Id", deviceId);
            bundle.putBoolean("isFromModify", true);
            proAccessCodeFragment.setArguments(bundle);

            activity.updateDetailPane(proAccessCodeFragment);
        }
    }

    @Override
    public final void onDestroy() {
        // Reports the integration state on exit only when it is known. A missing device or config
        // sends no event.
        if (device != null && device.deviceConfig != null) {
            TaggedEvent taggedEvent;
            // Creates the shared event object on first use under the class lock, so concurrent
            // callers get the same instance.
            synchronized (IntegratedHeatingSystemStateEvent.class) {
                if (IntegratedHeatingSystemStateEvent.instance == null) {
                    IntegratedHeatingSystemStateEvent.instance = new IntegratedHeatingSystemStateEvent();
                }
                taggedEvent = IntegratedHeatingSystemStateEvent.instance;
            }
            OnOffValue enabled;
            if (device.deviceConfig.enabled) {
                enabled = OnOffValue.ON;
            } else {
                enabled = OnOffValue.OFF;
            }
            // Records the flag as ON or OFF under the VALUE tag before sending the event.
            taggedEvent.tags.put(IntegratedHeatingStateField.VALUE, enabled.toString());
            taggedEvent.tagEvent();
        }
        super.onDestroy();
    }

    @Override
    public final void onFailure() {
        Logger.error("zl.c", "Get Device Pair failed");
    }

    @Override
    public final void onPairsLoaded(DevicePairsResponse response) {
        Logger.info("zl.c", "Get Device Pair Success");
        // Replaces the device's config and pairs with the response, then refreshes the view. The
        // order matters because both refresh methods read these fields.
        device.deviceConfig = response.configData;
        device.setDevicePairs(response.devicePairs);
        updateSystemOffVisibility();
        updateDeviceList();
    }

    public final void updateDeviceList() {
        // Returns early when the fragment is not attached, for example when the pairs answer
        // arrives after the screen has closed.
        if (getContext() == null) return;

        Context context = getContext();
        List<DeviceGroup> deviceGroupList = new ArrayList<>();
        deviceGroupList.add(new DeviceGroup(StringHelper.concat(new StringBuilder(), device.name, " (Master)"),
                null, false, false, false, device));

        ThermostatDevice pairedDevice = (ThermostatDevice) adapter.f;
        // An empty pair map leaves only the master entry in the list.
        if (!pairedDevice.devicePairMap.isEmpty()) {
            for (Map.Entry<?, DevicePair> entry : ((Map<?, DevicePair>) pairedDevice.devicePairMap).entrySet()) {
                DevicePair devicePair = entry.getValue();
                SortableCard secondaryDevice = DeviceRegistry.instance.getDevice(devicePair.deviceId);
                // Pairs whose device is not in the registry are skipped entirely.
                if (secondaryDevice == null) continue;
                String status;
                if (secondaryDevice.visible) {
                    // Status line depends on the integration state and the secondary's hold mode
                    status = context.getString(R.string.str_running_independently);
                    ConfigData config = device.deviceConfig;
                    boolean integrationEnabled = config != null && config.enabled;
                    OperationalData operationalData = devicePair.operationalData;
                    // Example: integration enabled, pair active, switch "heat" in any case, and
                    // status NoHold gives "currently running". The same pair while inactive fails
                    // this test and falls to the next branch.
                    if (integrationEnabled && operationalData != null && operationalData.setpointData != null
                            && operationalData.active
                            && operationalData.systemSwitch != null
                            && operationalData.systemSwitch.equalsIgnoreCase(SystemSwitchType.HEAT.toString())
                            && operationalData.setpointData.setpointStatus.equals(HoldSetting.NoHold)) {
                        status = context.getString(R.string.str_currently_running);
                    } else if (integrationEnabled && operationalData != null && operationalData.setpointData != null
                            && (operationalData.setpointData.setpointStatus.equals(HoldSetting.TemporaryHold)
                            || operationalData.setpointData.setpointStatus.equals(HoldSetting.NoHold)
                            || operationalData.setpointData.setpointStatus.equals(HoldSetting.ObbeDor))
                            && operationalData.systemSwitch != null
                            && !operationalData.systemSwitch.equalsIgnoreCase(SystemSwitchType.OFF.toString())) {
                        status = context.getString(R.string.str_running_independently);
                    } else if (integrationEnabled && operationalData != null && operationalData.setpointData != null
                            && operationalData.setpointData.setpointStatus.equals(HoldSetting.HoldUntil)
                            && operationalData.systemSwitch != null
                            && !operationalData.systemSwitch.equalsIgnoreCase(SystemSwitchType.OFF.toString())) {
                        // Formats the setpoint's nextPeriodTime as the time up to which the hold
                        // lasts.
                        status = context.getString(R.string.str_running_independently_until,
                                new LyricTime(operationalData.setpointData.nextPeriodTime).formatTime(false));
                    } else if (integrationEnabled && operationalData != null && operationalData.setpointData != null
                            && operationalData.setpointData.setpointStatus.equals(HoldSetting.PermanentHold)
                            && operationalData.systemSwitch != null
                            && !operationalData.systemSwitch.equalsIgnoreCase(SystemSwitchType.OFF.toString())) {
                        status = context.getString(R.string.str_running_independently_permanently);
                    } else if (operationalData != null && operationalData.systemSwitch != null
                            && operationalData.systemSwitch.equalsIgnoreCase(SystemSwitchType.OFF.toString())) {
                        status = context.getString(R.string.off_primary_card);
                    }
                } else {
                    // Devices that are not visible show the offline text regardless of their pair
                    // data.
                    status = context.getString(R.string.view_status_text_offline);
                }
                // Only paired devices whose role is "Secondary", in any case, join the list. The
                // status computed for other pairs is discarded.
                if (devicePair.isPaired && "Secondary".equalsIgnoreCase(devicePair.deviceRole)) {
                    deviceGroupList.add(new DeviceGroup(secondaryDevice.name, status, false, false, false, secondaryDevice));
                }
            }
        }
        // The logged count includes the master entry.
        Logger.debug("zl.c", "No. of Paired devices " + deviceGroupList.size());

        // Works on a copy without the master so that only secondaries are sorted and counted. The
        // master is put back at index 0 afterwards, so it stays first whatever the sort order.
        // Example: master plus 3 secondaries records a count of 3.
        List<DeviceGroup> secondaryList = new ArrayList<>(deviceGroupList);
        secondaryList.remove(0);

        Collections.sort(secondaryList, new MultiComparator(9));
        IntegratedHeatingReport report = IntegratedHeatingReport.INSTANCE;
        int selectedCount = secondaryList.size();
        try {
            // A JSONException from the put is logged, and the list is still built.
            report.userProperties.put(IntegratedHeatingAttribute.SELECTED_D6_COUNT.toString(), selectedCount);
        } catch (JSONException e) {
            LogUtils.logException(e, new StringBuilder("toJson():"), e);
        }

        secondaryList.add(0, deviceGroupList.get(0));
        // No adapter is attached while the config is null. The list stays empty until
        // onPairsLoaded sets a config and calls this method again.
        if (this.device.deviceConfig != null) {
            pairListAdapter = new ActivityListAdapter(getContext(),
                    false, device.deviceConfig.enabled, secondaryList, null);
            devicesRecyclerView.setAdapter(pairListAdapter);
        }
    }

    public final void updateSystemOffVisibility() {
        // The notice shows only when the config is known and integration is disabled. A null
        // config hides it.
        if (device.deviceConfig != null && !device.deviceConfig.enabled) {
            rootView.findViewById(R.id.tv_system_off).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_system_off).setVisibility(View.GONE);
        }
    }
}
