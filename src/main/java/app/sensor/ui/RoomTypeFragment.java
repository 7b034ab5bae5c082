/*
 * Lists every RoomType by its localized name and, when one is picked, opens SelectRoomFragment
 * with the sensor id and the chosen type. The sensor id is read from the arguments in onCreateView
 * and held in sensorId until onItemSelected forwards it. The arguments therefore have to be read
 * before any selection can pass the id on.
 */
package app.sensor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.geofence10.BaseLocationFragment;
import device2.RoomType;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.adapter.BleSelectionListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.diy.model.OptionItem2;

import java.util.ArrayList;

public class RoomTypeFragment extends BaseLocationFragment implements BleSelectionListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays 0 when the arguments lack EXTRA_SENSOR_ID, and that 0 is then forwarded as the sensor
     * id.
     */
    public int sensorId;

    @Override
    public final boolean isAddToBackStack() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.room_type_list, container, false);

        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.room_type), getString(R.string.move_sensor).toUpperCase());

        if (getArguments() != null) {
            if (getArguments().containsKey(SelectRoomFragment.EXTRA_SENSOR_ID)) {
                sensorId = getArguments().getInt(SelectRoomFragment.EXTRA_SENSOR_ID);
            }
        }

        RecyclerView roomTypesList = (RecyclerView) rootView.findViewById(R.id.room_type_list);
        roomTypesList.setLayoutManager(new LinearLayoutManager(getContext()));

        Context context = getContext();

        ArrayList<OptionItem2> result = new ArrayList<OptionItem2>();
        // One row per enum constant, in declaration order.
        for (RoomType roomType : RoomType.values()) {
            result.add(new OptionItem2(context.getString(roomType.getNameResId()), roomType));
        }
        roomTypesList.setAdapter(new BleDeviceAdapter(result, this));

        return rootView;
    }

    @Override
    public final void onItemSelected(OptionItem2 device) {
        int arg = sensorId;
        // The row data is the RoomType stored when the list was built, so this cast holds for the
        // rows created above.
        RoomType payload = (RoomType) device.getRowData();

        Bundle args = new Bundle();
        // SelectRoomFragment builds its room list only when both of these keys are present, so
        // both are always set.
        args.putInt(SelectRoomFragment.EXTRA_SENSOR_ID, arg);
        args.putSerializable(SelectRoomFragment.ROOM_TYPE, payload);
        SelectRoomFragment selectRoomFragment = new SelectRoomFragment();
        selectRoomFragment.setArguments(args);
        ((BaseActivity) getActivity()).updateDetailPane(selectRoomFragment);
    }
}
