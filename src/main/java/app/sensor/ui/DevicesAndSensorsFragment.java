/*
 * Lists the sensor types present on the current thermostat and opens a per-type sensor list when
 * one is tapped. onCreateView takes the thermostat from DeviceRegistry. For each SensorType in its
 * deviceIds it gathers the zones of that type and turns them into NamedValue rows pairing the
 * localized type name with the type. onClick expects the tapped view's tag to hold a SensorType
 * and passes it to a new SensorListFragment shown in the detail pane.
 */
package app.sensor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import app.geofence10.BaseLocationFragment;
import app.card.SortableCard;
import devicecache.DeviceRegistry;
import device2.NamedValue;
import device2.SensorInfo;
import device2.SensorType;
import thermostat.ThermostatDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

public class DevicesAndSensorsFragment extends BaseLocationFragment implements View.OnClickListener {
    public View rootView;
    public ThermostatDevice sensorState;

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a SensorType, or this cast throws ClassCastException.
        SensorType sensorType = (SensorType) v.getTag();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_SENSOR_TYPE", sensorType);
        SensorListFragment sensorListFragment = new SensorListFragment();
        sensorListFragment.setArguments(args);
        ((BaseActivity) getActivity()).updateDetailPane(sensorListFragment);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a SensorActivity for this cast to succeed.
        rootView = inflater.inflate(R.layout.device_sensor_list, container, false);
        ((SensorActivity) getActivity()).updateActionBar(getString(R.string.devices_and_sensors), getString(R.string.str_thermostat_settings).toUpperCase());
        // The registry's receiver must be a ThermostatDevice, or the cast below fails.
        final SortableCard receiver = (SortableCard) DeviceRegistry.instance.receiver;
        sensorState = (ThermostatDevice) receiver;

        RecyclerView sensorListView = (RecyclerView) rootView.findViewById(R.id.device_sensor_list);
        sensorListView.setLayoutManager(new LinearLayoutManager(getContext()));

        ThermostatDevice thermostat = sensorState;
        Context context = getContext();
        // Rows go into a HashSet so that equal NamedValue entries appear once; a set has no fixed
        // order, so the row order is not fixed either.
        HashSet<NamedValue> sensorTypeSet = new HashSet<>();
        for (SensorType sensorType : thermostat.deviceIds) {
            ThermostatDevice device = (ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver;
            // sensors of the current type
            ArrayList<SensorInfo> sensorsOfType = new ArrayList<>();
            for (SensorInfo sensor : device.getSortedZones()) {
                // equals is called on the non-null loop value, so a zone with a null type fails
                // the match rather than throwing.
                if (sensorType.equals(sensor.type)) {
                    sensorsOfType.add(sensor);
                }
            }
            for (SensorInfo sensor : sensorsOfType) {
                SensorType type = sensor.type;
                if (type != null) {
                    String name = context.getString(type.getNameResId());
                    sensorTypeSet.add(new NamedValue(name, type));
                }
            }
        }
        // Copied into a list for the adapter, which gets this fragment as its click listener. With
        // two types in deviceIds that each match at least one zone, the list has two rows; a type
        // that matches no zone adds none.
        ArrayList<NamedValue> options = new ArrayList<>(sensorTypeSet);
        sensorListView.setAdapter(new MultiTypeAdapter(options, this, 3));

        return rootView;
    }
}
