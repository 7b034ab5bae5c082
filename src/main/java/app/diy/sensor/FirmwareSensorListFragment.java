/*
 * Lists the sensor kinds covered by the firmware upgrade flow, building two fixed entries, each
 * pairing a title string with an icon, and handing them to a FeatureAdapter on a vertical
 * RecyclerView. Both the previous and next buttons store a flag on the step's view logic, cast to
 * SensorRangeTestDomain, and then move the flow forward; they differ only in the flag value. On
 * resume the action bar's up arrow is turned on when an activity and action bar exist.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.deviceflow.SensorRangeTestDomain;
import app.diy4.DiyScreen;
import app.diy4.DiyStepProperties;
import app.feature.FeatureAdapter;
import pairs.IntPair;

import java.util.ArrayList;

/**
 * Fragment class to handle the UI of the sensor list on the firmware upgrade flow.
 */
public class FirmwareSensorListFragment extends DiyStepFragment {

    /**
     * Raw list of IntPair items that lives as long as the fragment, not the view, so onCreateView
     * empties it before refilling.
     */
    private final ArrayList sensorItems = new ArrayList();
    private RecyclerView sensorList;

    public FirmwareSensorListFragment() {
        super.initUiModel(new DiyStepProperties(DiyScreen.SENSOR_LIST, 0).getDiyUIModel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.das_firmware_upgrade_sensor_list,
                container, false);
        sensorList = view.findViewById(R.id.sensor_list);

        // Without this clear, each recreation of the view would append the two entries again,
        // giving four rows after one recreation.
        sensorItems.clear();
        sensorItems.add(new IntPair(R.string.sensor_indoor_motion_section_title,
                R.drawable.ic_indoor_motion_viewer_firmware_upgrade));
        sensorItems.add(new IntPair(R.string.sensor_outdoor_motion_section_title,
                R.drawable.ic_outdoor_motion_viewer_firmware_upgrade));

        FeatureAdapter adapter = new FeatureAdapter(getActivity(), sensorItems, 3);
        sensorList.setAdapter(adapter);
        // A LinearLayoutManager stacks the rows vertically, one per list entry.
        sensorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        updateActivityUI();

        return view;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        // The previous button stores false in the flag and still navigates forward, not back; the
        // next button below stores true.
        boolean isBackBtnClicked = false;
        ((SensorRangeTestDomain) mViewLogic).setDiyFlag(isBackBtnClicked);
        navigateToNext();
        return false;
    }

    @Override
    public boolean onNextButtonClicked() {
        boolean isBackBtnClicked = true;
        ((SensorRangeTestDomain) mViewLogic).setDiyFlag(isBackBtnClicked);
        navigateToNext();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the activity and its support action bar may be absent, so each is checked before
        // enabling the up arrow.
        if (null != getActivity()) {
            ActionBar actionBarController = ((BaseActivity) getActivity()).getSupportActionBar();
            if (null != actionBarController) {
                actionBarController.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

}
