/*
 * Builds the list of rooms the user picks from for a new sensor. onCreateView reads rooms and
 * accessories from the shared DiyDataStore singleton and puts an empty list in the store for
 * either one that is null. For each room it counts the accessories whose value equals the room's
 * size field, writes that count into the room's hits field and appends a singular or plural sensor
 * count to the label. The labelled items feed a BleDeviceAdapter whose row clicks go to
 * roomClickListener. The link text clears the selected room and advances.
 */
package app.welsalin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.BleDeviceAdapter;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import diydata.DiyDataStore;
import app.diy.model.OptionItem2;
import app.diy.sensor2.DiyPlainStepFlow;
import app.diy3.JsonUtils;
import app.enrollment.steps.IntWrapper;
import app.enrollment.steps.NamedCount;
import logging.Logger;

import java.util.ArrayList;

public class RoomSelectionFragment extends DiyStepFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Built with code 3 and this fragment, then handed to the adapter so row taps come back to
     * this step.
     */
    public final TaggedCallback roomClickListener = new TaggedCallback(3, this);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(R.layout.fragment_room_selection, viewGroup, false);
        ((BaseActivity) requireActivity()).setActionBarTitle(getString(R.string.select_room));
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Screen ->" + Logger.getAppContext().getString(R.string.select_room));
        // The step's view logic must be a DiyPlainStepFlow; any other type throws
        // ClassCastException here.
        DiyPlainStepFlow viewLogic = (DiyPlainStepFlow) this.mViewLogic;
        Context activity = getActivity();
        viewLogic.getClass();
        ArrayList<OptionItem2> rooms = new ArrayList<>();
        DiyDataStore dataStore = DiyDataStore.getInstance();
        // The empty list is stored back into the singleton, so later readers of rooms see the same
        // list object.
        if (dataStore.rooms == null) {
            dataStore.rooms = new ArrayList<>();
        }
        // Label each room with the number of sensors already assigned to it
        for (NamedCount room : dataStore.rooms) {
            DiyDataStore store = DiyDataStore.getInstance();
            // The room's size field is the key compared with each accessory's value.
            int roomId = room.size;
            if (store.accessories == null) {
                store.accessories = new ArrayList<>();
            }
            int count = 0;
            for (IntWrapper accessory : store.accessories) {
                if (roomId == accessory.value) {
                    count++;
                }
            }
            // This writes into the room object held by the shared store, so the count persists
            // beyond this screen.
            room.hits = count;
            String label = room.label;
            // Example: a count of 0 keeps the plain label, 1 appends sensor_text formatted with 1,
            // and 3 appends sensors_text formatted with 3.
            if (count == 1) {
                label = JsonUtils.newBuilder(label).append(activity.getString(R.string.sensor_text, Integer.valueOf(count))).toString();
            } else if (count > 1) {
                label = JsonUtils.newBuilder(label).append(activity.getString(R.string.sensors_text, Integer.valueOf(count))).toString();
            }
            rooms.add(new OptionItem2(label, room));
        }
        BleDeviceAdapter roomAdapter = new BleDeviceAdapter(rooms, this.roomClickListener);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.room_name_for_sensor_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With splitting off, a touch is not split across two rows, so two rooms cannot be tapped
        // at the same moment.
        listView.setMotionEventSplittingEnabled(false);
        listView.setAdapter(roomAdapter);
        return view;
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.add_room_plus_sign;
    }

    @Override
    public void onLinkTextClicked() {
        Logger.logEvent("[DIYREG-SensorEnrollment]", "Action -> onLinkTextClicked");
        // The selection is cleared before moving on, so the next step sees no room selected.
        DiyDataStore.getInstance().setSelectedRoom(null);
        navigateToNext();
    }

    @Override
    public int getLinkTextViewVisibility() {
        // 0 is View.VISIBLE, which keeps the add-room link shown.
        return 0;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return 8;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        // The Next button is hidden (8 is View.GONE), so the step only advances through a row tap
        // or the link.
        return 8;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }
}
