/*
 * Shows a fixed delete-sensor screen: it inflates its layout, sets the action bar title and
 * subtitle through the hosting activity, and fills the heading and description from string
 * resources. It reads no arguments and holds no device state.
 */
package app.sensor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class DeleteSensorFragment extends BaseLocationFragment {

    public static final int DEFAULT_VALUE = 0;
    public View rootView;

    @Override
    public final boolean isAddToBackStack() {
        // Reports false to the base class's back-stack query, so this screen does not ask to be
        // added to the back stack.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the container attaches the view itself; the
        // view is kept in rootView for the text lookups below.
        rootView = inflater.inflate(R.layout.delete_sensor_layout, container, false);

        ((BaseActivity) getActivity()).updateActionBar(getString(com.honeywell.android.lyric.R.string.delete_sensor), getString(com.honeywell.android.lyric.R.string.indore_air_sensors).toUpperCase());

        ((LyricTextView) rootView.findViewById(R.id.sensor_details_heading)).setText(getString(com.honeywell.android.lyric.R.string.delete_sensor_heading, 10));
        ((LyricTextView) rootView.findViewById(R.id.sensor_details_desc)).setText(getString(com.honeywell.android.lyric.R.string.delete_sensor_desc));

        return rootView;
    }
}
