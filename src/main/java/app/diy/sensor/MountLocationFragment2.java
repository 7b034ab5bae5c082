/*
 * Mount location screen for the combo detector: the constructor sets up the UI model for the
 * COMBO_MOUNT_LOCATION step, and the view lists two choices, ceiling and wall, in a RecyclerView.
 * Each row carries its MountLocation value, and row clicks are dispatched to this fragment through
 * an ActionDispatcher with code 19.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;

import java.util.ArrayList;

import app.adapter.ActionDispatcher;
import app.context.AppContext;
import app.diy.model.ListRow;
import app.diy4.DiyStepProperties;
import app.sensor.MountLocation;
import app.setup5.CoSmokeDetectorSetupStep;

/**
 * This fragment presents user to select one of the sensor mount locations
 *
 */
public class MountLocationFragment2 extends SensorSetupBaseFragment {

    /**
     * Created with the fragment and handed to the adapter, so each row click is routed back to
     * this fragment.
     */
    public final ActionDispatcher clickListener= new ActionDispatcher(19, this);
    public RecyclerView listView;
    public DiyListAdapter adapter;

    public MountLocationFragment2() {
        super();
        DiyStepProperties diySteps = new DiyStepProperties(CoSmokeDetectorSetupStep.COMBO_MOUNT_LOCATION, 6);
        initUiModel(diySteps.getDiyUIModel());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.sensor_mount_option_layout_without_padding, container, false);

        listView = view.findViewById(R.id.diy_naming_list);
        // Disabling split motion events stops touches from reaching two rows at once, so only one
        // location can be picked per gesture.
        listView.setMotionEventSplittingEnabled(false);
        ArrayList<MountLocation> options = new ArrayList<>();
        options.add(MountLocation.ON_THE_CEILING);
        options.add(MountLocation.ON_A_WALL);
        // one row per mount location, titled with the location's section title
        ArrayList<ListRow> rows = new ArrayList<>();
        for (MountLocation location : options) {
            // Titles come from each location's section title resource, resolved through the
            // app-wide context rather than the fragment's.
            String title = AppContext.instance.getContext().getString(location.getSectionTitle());
            rows.add(new ListRow(1, title, location));
        }
        // The adapter gets the rows and the click dispatcher; notifyDataSetChanged makes the list
        // draw the rows it was just given.
        adapter = new DiyListAdapter(rows, clickListener, null);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }
}
