/*
 * Shows the indoor mount choices for the current detector as a list. onCreateView records the
 * detector type in the shared mount state and tags its event, then builds one row for each of
 * SHELF, IN_A_CORNER, FLAT_ON_WALL_ADH and FLAT_ON_WALL_SCR in that fixed order. The adapter
 * receives both handler fields, so row actions go through them.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.location2.MultiCallbackHandler;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.adapter.DiyListAdapter;
import app.config2.DeviceStateManager;
import app.adapter.ActionDispatcher;
import app.diy4.DiyStepProperties;
import diy.setup2.DiyMountState;
import app.sensor.MountLocation;
import app.diy.model.ListRow;
import app.setup5.IndoorMountStep;

import java.util.ArrayList;

public class MountOptionFragment extends SensorSetupBaseFragment {

    public static final int DEFAULT_SECTION = 0;
    public RecyclerView recyclerView;
    public DiyListAdapter adapter;
    /**
     * Created together with the fragment and passed to the adapter in onCreateView, so the same
     * handlers serve every row.
     */
    public final ActionDispatcher sectionListener = new ActionDispatcher(21, this);
    public final MultiCallbackHandler selectionHandler = new MultiCallbackHandler(28);

    public MountOptionFragment() {
        super();
        initUiModel(new DiyStepProperties(IndoorMountStep.IndoorMountLocation, 2).getDiyUIModel());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.sensor_mount_option_layout_without_padding, container, false);
        recyclerView = rootView.findViewById(R.id.diy_naming_list);
        // With splitting off, a second finger goes to the row the first finger touched, so two
        // rows cannot be pressed at once.
        recyclerView.setMotionEventSplittingEnabled(false);
        final DiyMountState mountLocationState = DiyMountState.getInstance();
        // The type is set before tagEvent so that the event is the current detector's.
        mountLocationState.sensorType = DeviceStateManager.getInstance().getDetectorType();
        mountLocationState.tagEvent();
        // The order of this list is the display order of the rows.
        final ArrayList<MountLocation> mountLocationList = new ArrayList<>();
        mountLocationList.add(MountLocation.SHELF);
        mountLocationList.add(MountLocation.IN_A_CORNER);
        mountLocationList.add(MountLocation.FLAT_ON_WALL_ADH);
        mountLocationList.add(MountLocation.FLAT_ON_WALL_SCR);

        final ArrayList<ListRow> data = new ArrayList<>();
        for (final MountLocation location : mountLocationList) {
            // Each row is titled with its location's section title string, resolved through the
            // application context.
            final String sectionTitle = AppContext.INSTANCE.getContext().getString(location.getSectionTitle());
            data.add(new ListRow(1, sectionTitle, location));
        }
        adapter = new DiyListAdapter(data, sectionListener, selectionHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Signals the adapter once more after attaching, so the list draws the freshly built rows.
        adapter.notifyDataSetChanged();
        return rootView;
    }
}
