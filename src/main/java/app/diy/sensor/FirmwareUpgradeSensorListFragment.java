/*
 * Lists the sensors covered by a firmware upgrade, indoor and outdoor motion viewers, in a
 * RecyclerView. Each row is a title string and an icon held as a pair. The Next and Previous
 * buttons set the SupportListStep logic's support-list flag to true or false. Both then call
 * navigateToNext, so the flag value, not the direction, is what the two buttons differ in.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.deviceflow.SupportListStep;
import app.diy4.DiyScreen;
import app.diy4.DiyStepProperties;
import app.feature.FeatureAdapter;
import pairs.IntPair;

import java.util.ArrayList;

/**
 * Fragment which shows firmware upgrade sensor list.
 */
public class FirmwareUpgradeSensorListFragment extends DiyStepFragment
{
    /**
     * A raw list of IntPair entries, each holding a string resource and a drawable resource, which
     * FeatureAdapter reads as its rows.
     */
    public final ArrayList sensors = new ArrayList();
    public RecyclerView sensorList;

    public FirmwareUpgradeSensorListFragment() 
    {
        DiyStepProperties diyFragment = new DiyStepProperties(DiyScreen.SENSOR_LIST, 0);
        initUiModel(diyFragment.getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.das_firmware_upgrade_sensor_list, container, false);

        sensorList = (RecyclerView) layout.findViewById(R.id.sensor_list);
        // Cleared before refilling because the list outlives the view. Without this, each
        // recreation of the view would append two more rows.
        sensors.clear();
        sensors.add(new IntPair(R.string.sensor_indoor_motion_section_title,R.drawable.ic_indoor_motion_viewer_firmware_upgrade));
        sensors.add(new IntPair(R.string.sensor_outdoor_motion_section_title,R.drawable.ic_outdoor_motion_viewer_firmware_upgrade));

        FeatureAdapter veloxFeatureAdapter = new FeatureAdapter(getActivity(), sensors, 2);
        sensorList.setAdapter(veloxFeatureAdapter);
        sensorList.setLayoutManager(new LinearLayoutManager(getActivity()));

        updateActivityUI();
        return layout;
    }

	@Override
    public boolean onNextButtonClicked()
    {
        // mViewLogic must be a SupportListStep here; otherwise the cast throws a
        // ClassCastException.
        final SupportListStep stepLogic = (SupportListStep) mViewLogic;
        stepLogic.setSupportListEnabled(true);
        navigateToNext();
        return false;
    }
    
    @Override
    public boolean onPreviousButtonClicked()
    {
        // Previous also navigates forward, just with the flag cleared. Both handlers return false
        // after navigating.
        final SupportListStep stepLogic = (SupportListStep) mViewLogic;
        stepLogic.setSupportListEnabled(false);
        navigateToNext();
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (getActivity() != null){
            final BaseActivity parentActivity = (BaseActivity) getActivity();
            final androidx.appcompat.app.ActionBar actionBar = parentActivity.getSupportActionBar();

            if (actionBar != null){
                // The up arrow is shown only when the fragment is attached and the activity has a
                // support action bar.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }


}
