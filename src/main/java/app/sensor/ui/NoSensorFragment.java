/*
 * Shows an empty-state screen with an add-sensor button, titles the host activity's action bar,
 * and reads the current thermostat from the shared device registry. The button is found in
 * onCreateView, but its click listener is attached only in onViewCreated, which runs afterwards,
 * so the field is already set by then.
 */
package app.sensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;

import app.geofence10.BaseLocationFragment;
import devicecache.DeviceRegistry;
import thermostat.ThermostatDevice;
import app.diy.flow2.ClickDispatcher;

public class NoSensorFragment extends BaseLocationFragment {
    public ThermostatDevice model;
    public LyricButton addSensorButton;

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.storm_no_sensor_layout, container, false);
        addSensorButton = (LyricButton) rootView.findViewById(R.id.add_sensor);
        // getActivity() is null once the fragment is detached, so the title update is skipped
        // then; otherwise the host must be a SensorActivity or the cast fails.
        if (null != getActivity()) {
            ((SensorActivity) getActivity()).updateActionBar(getString(R.string.devices_and_sensors),
                    getString(R.string.cm_settings_title).toUpperCase());
        }

        model = (ThermostatDevice) DeviceRegistry.instance.receiver;

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSensorButton.setOnClickListener(new ClickDispatcher(22,this));
    }

}
