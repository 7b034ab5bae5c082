/*
 * Shows the identify-sensor screen for one zone of the thermostat held in DeviceRegistry. The
 * action bar subtitle depends on the thermostat's device type. When the arguments carry
 * EXTRA_SENSOR_ID, the key defined by SelectRoomFragment, the description is rewritten to name
 * that zone. The done button is wired to a ClickDispatcher that targets this fragment.
 */
package app.sensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geofence10.BaseLocationFragment;
import app.card.SortableCard;
import app.diy.flow2.ClickDispatcher;
import app.model.DeviceType2;
import devicecache.DeviceRegistry;
import device2.SensorInfo;
import thermostat.ThermostatDevice;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class IdentifySensorFragment extends BaseLocationFragment {

    public static final int DEFAULT_VALUE = 0;
    public View rootView;

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.na_identify_sensor, container, false);

        ThermostatDevice thermostatDevice = (ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver;
        // STORM thermostats get the sensor-details subtitle; every other device type gets
        // sensor-settings.
        int actionBarTitle = (thermostatDevice.deviceType == DeviceType2.STORM) ? R.string.sensor_details : R.string.sensor_settings;

        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.identify_sensor), getString(actionBarTitle).toUpperCase());


        if (getArguments() != null) {
            if (getArguments().containsKey(SelectRoomFragment.EXTRA_SENSOR_ID)) {
                int sensorId = getArguments().getInt(SelectRoomFragment.EXTRA_SENSOR_ID);
                LyricTextView descriptionView = (LyricTextView)rootView.findViewById(R.id.identify_description);
                SensorInfo zone = ((ThermostatDevice) (SortableCard) DeviceRegistry.instance.receiver).getZoneById(sensorId);
                // If no zone is found for the id, the description keeps its layout text.
                if(zone != null) {
                    String name = zone.name;
                    // An empty name leaves the default text. Otherwise the name is trimmed before
                    // formatting, so " Kitchen " is inserted as "Kitchen".
                    if (!name.isEmpty())
                        descriptionView.setText(getString(R.string.identify_sensor_description_new, name.trim()));
                }
            }
        }

        rootView.findViewById(R.id.sensor_indicate_done_button).setOnClickListener(new ClickDispatcher(19, this));

        return rootView;
    }
}
