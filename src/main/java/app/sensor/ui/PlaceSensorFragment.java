/*
 * Shows the place-sensor screen that SelectRoomFragment opens after it records a successful room
 * change. The room name arrives under ROOM_NAME and is formatted into the header. Clicks on the
 * placed button are reported to this fragment as its OnClickListener.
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

public class PlaceSensorFragment extends BaseLocationFragment implements View.OnClickListener {
    /**
     * Argument key shared with SelectRoomFragment, which builds the bundle with it.
     */
    public static final String ROOM_NAME = "ROOM_NAME";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.na_place_sensor, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.place_sensor), getString(R.string.sensor_settings).toUpperCase());

        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // Without ROOM_NAME the header keeps its layout text. A key that is present but holds
            // null is still passed to the format call.
            if(arguments.containsKey(ROOM_NAME)) {
                String roomName = arguments.getString(ROOM_NAME);
                String header = getString(R.string.sensor_added_to_room, roomName);
                ((LyricTextView)rootView.findViewById(R.id.na_place_sensor_header)).setText(header);
            }
        }
        rootView.findViewById(R.id.sensor_placed_button).setOnClickListener(this);
        return rootView;
    }
}
