/*
 * Shows a fixed sensor-not-found screen: it inflates its layout and sets the devices-and-sensors
 * action bar text through the host, which must be a SensorActivity for the cast to succeed. It
 * reads no arguments, holds no state, and reports false to the back-stack query.
 */
package app.sensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.activity.SensorActivity;

public class SensorNotFoundFragment extends BaseLocationFragment {

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sensor_not_found, container, false);
        ((SensorActivity) getActivity()).updateActionBar(getString(R.string.devices_and_sensors), getString(R.string.str_thermostat_settings).toUpperCase());

        return rootView;
    }
}
