/*
 * Lets the user pick a sensor's sensitivity from three options: HIGH, MEDIUM and LOW. onCreateView
 * finds the zone named by EXTRA_SENSOR_ID and stores its current level as display text.
 * onViewCreated builds the adapter over sensitivityItems and fills it through refreshItems, which
 * marks the matching option. Taps arrive in onResult, which updates selectedSensitivity and
 * rebuilds the list, and the save button hands the thermostat to an ActionClickListener. Levels
 * are compared as localized display strings, not as enum values.
 */
package app.sensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActionClickListener;
import app.adapter2.MultiTypeAdapter;
import app.geofence10.BaseLocationFragment;
import callbacks.RuntimeListener;
import app.card.SortableCard;
import devicecache.DeviceRegistry;
import devicecache.DeviceRequest;
import app.callbacks2.ResultListener;
import device2.SensorInfo;
import device2.SensorSensitivity;
import thermostat.ThermostatDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import java.util.ArrayList;

public class SensitivityFragment extends BaseLocationFragment implements ResultListener, RuntimeListener {

    public static final int DEFAULT_VALUE = 0;
    public MultiTypeAdapter adapter;
    /**
     * Display text of the level when the screen opened; stays null if the arguments lack the
     * sensor id.
     */
    public String initialSensitivity;
    /**
     * Starts equal to initialSensitivity and follows each tap.
     */
    public String selectedSensitivity;
    public SensorInfo sensor;

    /**
     * The same list object is shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public final ArrayList<DeviceRequest> sensitivityItems = new ArrayList<>();

    /**
     * Rebuilds the three rows as new objects, so any earlier connected flag is dropped, then sets
     * connected on the first row whose display text matches ignoring case. For example, "medium"
     * matches a row whose text is "Medium". adapter must already exist, so this runs only after
     * onViewCreated has created it.
     */
    public final void refreshItems(String currentSensitivity) {
        // The rebuild is skipped when the fragment is detached, because the row text comes from
        // the activity.
        if (getActivity() == null)
            return;
        sensitivityItems.clear();
        sensitivityItems.add(new DeviceRequest(SensorSensitivity.HIGH, getActivity().getString(R.string.sensor_sensitivity_high_desc)));
        sensitivityItems.add(new DeviceRequest(SensorSensitivity.MEDIUM, getActivity().getString(R.string.sensor_sensitivity_medium_desc)));
        sensitivityItems.add(new DeviceRequest(SensorSensitivity.LOW, getActivity().getString(R.string.sensor_sensitivity_low_desc)));

        for (DeviceRequest device : sensitivityItems) {
            // currentSensitivity is dereferenced here, so it must not be null.
            if (currentSensitivity.equalsIgnoreCase(getString(device.target.getDisplayText()))) {
                device.connected = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stat_sensitivity_ll, container, false);

        if (getArguments() != null && getArguments().containsKey(SelectRoomFragment.EXTRA_SENSOR_ID)) {
            int zoneId = getArguments().getInt(SelectRoomFragment.EXTRA_SENSOR_ID);
            SortableCard receiver = (SortableCard) DeviceRegistry.instance.receiver;
            ThermostatDevice thermostatDevice = (ThermostatDevice) receiver;
            sensor = thermostatDevice.getZoneById(zoneId);
            initialSensitivity = getString(sensor.sensitivity.getDisplayText());
            selectedSensitivity = initialSensitivity;
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SortableCard receiver = (SortableCard) DeviceRegistry.instance.receiver;
        ThermostatDevice thermostatDevice = (ThermostatDevice) receiver;

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.sensor_sensitivity_text), getString(R.string.sensor_settings).toUpperCase());
        }

        RecyclerView dialogList = (RecyclerView) view.findViewById(R.id.sensitivity_list);
        dialogList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter is created before refreshItems runs because refreshItems notifies it; 5 is
        // passed through unchanged.
        adapter = new MultiTypeAdapter(sensitivityItems, this, 5);
        dialogList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshItems(initialSensitivity);

        LyricButton saveButton = (LyricButton)view.findViewById(R.id.save_sensitivity);

        // Saving is handed to an ActionClickListener that gets this fragment, the thermostat and
        // the value 15.
        saveButton.setOnClickListener(new ActionClickListener(this, 15, thermostatDevice));
    }

    @Override
    public final void onResult(Object device) {
        // The tapped row must be a DeviceRequest. Its level text becomes the selection, and the
        // list is rebuilt so the mark moves to that row.
        DeviceRequest target = (DeviceRequest) device;
        selectedSensitivity = getString(target.target.getDisplayText());

        refreshItems(selectedSensitivity);
    }

}
