/*
 * Builds the mount location step of motion sensor setup. It stores the current detector type on
 * DiyMountState and tags an event, then lists two mount choices, flat on a wall and in a corner,
 * in a RecyclerView through DiyListAdapter. On resume it titles the action bar with the device
 * name. Row taps go to the ActionDispatcher and row decoration goes to the MultiCallbackHandler;
 * both are created with the fragment. Back presses reach the base class only during sensor
 * enrollment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.adapter.ActionDispatcher;
import app.location2.MultiCallbackHandler;
import app.sensor.MountLocation;
import app.diy.model.ListRow;
import app.setup5.MotionSensorMountStep;
import app.diy4.DiyStepProperties;
import app.diy3.JsonUtils;
import app.config2.DeviceStateManager;
import app.context.AppContext;
import diy.setup2.DiyMountState;

import java.util.ArrayList;
import app.setup5.SetupFlows;

public class MountLocationFragment extends SensorSetupBaseFragment {
    public static final int DEFAULT_MODE = 0;
    public DiyListAdapter diyListAdapter;
    public RecyclerView recyclerView;
    /**
     * Created once per fragment and handed, along with the decorator below, to the adapter built
     * in onCreateView.
     */
    public final ActionDispatcher itemClickListener = new ActionDispatcher(22, this);
    public final MultiCallbackHandler decorator = new MultiCallbackHandler(29);

    public MountLocationFragment() {
        // The UI model is set in the constructor, so it is ready before onCreateView runs.
        DiyStepProperties properties = new DiyStepProperties(MotionSensorMountStep.MountLocation, 4);
        initUiModel(properties.getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sensor_mount_option_layout_without_padding, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.diy_naming_list);
        // Stops touches from being split across rows, so two mount options cannot be tapped at the
        // same moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        DiyMountState diyMountState = DiyMountState.getInstance();
        // The detector type is stored on the DiyMountState singleton before tagEvent, so the
        // tagged event carries it.
        diyMountState.sensorType = DeviceStateManager.getInstance().getDetectorType();
        diyMountState.tagEvent();
        ArrayList<MountLocation> options = new ArrayList<>();
        options.add(MountLocation.FLAT_ON_WALL);
        options.add(MountLocation.IN_A_CORNER);
        // Each row uses type 1, takes the localized section title as its text through the
        // application-wide context, and keeps the MountLocation enum itself with the row.
        ArrayList<ListRow> listItems = new ArrayList<>();
        for (MountLocation mountLocation : options) {
            String mountLocationText = AppContext.instance.getContext().getString(mountLocation.getSectionTitle());
            ListRow item = new ListRow(1, mountLocationText, mountLocation);
            listItems.add(item);
        }

        diyListAdapter = new DiyListAdapter(listItems, itemClickListener, decorator);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(diyListAdapter);
        diyListAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity may be gone if the fragment is detached; the cast assumes the host is a
        // BaseActivity.
        if (getActivity() != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            ActionBar actionBar = baseActivity.getSupportActionBar();
            // A null action bar leaves the title unchanged.
            if (actionBar != null) {
                actionBar.setTitle(DeviceStateManager.getInstance().getDevice().getName());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // During sensor enrollment the base class handles back. Otherwise true is returned without
        // calling it, so the press counts as handled and nothing else happens.
        if (SetupFlows.isSensorEnrollment()) {
            return super.onBackPressed();
        }
        return true;
    }
}
