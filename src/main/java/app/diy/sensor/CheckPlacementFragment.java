/*
 * Runs the sensor placement check. When its view is created, it picks a door or window picture
 * from the sensor response type held by DeviceStateManager and sets the placement text. It then
 * stores that type and a start timestamp in the shared SensorMountState singleton, which Next uses
 * to finish the test before moving on. The help link tags the visit in the shared test analytics
 * and opens DealerInfoFragment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.config2.DeviceStateManager;
import sensor.SensorResponseType;
import device.switchmap.SensorEnrollPage;
import app.setup5.MiniCtTestStep;
import diy.setup2.SensorMountState;
import diy.setup2.DiySensorTestState;
import diy.setup2.SensorTestAnalyticsKey;
import diy.setup2.DiySensorTestButton;

/**
 * Fragment for Check Placement
 *
 */
public class CheckPlacementFragment extends SensorSetupBaseFragment {


    public ImageView placementImageView;
    public LyricTextView placementDescView;

    @Override
    public void onLinkTextClicked() {
        // The help visit is recorded in the shared test tags before this screen is replaced by the
        // dealer contact screen.
        DiySensorTestState.getInstance().tags.put(SensorTestAnalyticsKey.VIEWED_GET_HELP_2, DiySensorTestButton.YES.toString());
        ((DiyBaseActivity) getActivity()).navigateToFragment(new DealerInfoFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_check_placement_v3, container, false);

        placementImageView = view.findViewById(R.id.check_placement_imageview);
        placementDescView = view.findViewById(R.id.sensor_placement_desc);

        SensorResponseType sensorInfo = DeviceStateManager.getInstance().getSensorInfo();
        // Only EntryExit gets the door picture; every other response type, null included, falls
        // through to the window picture.
        if (sensorInfo == SensorResponseType.EntryExit) {
            placementImageView.setImageResource(R.drawable.ic_door_placement_minict);
            placementDescView.setGravity(Gravity.START);
        } else {
            placementImageView.setImageResource(R.drawable.ic_window_placement_minict);
            placementDescView.setGravity(Gravity.START);
        }
        String placementSensorText = getString(R.string.place_sensor_text);
        placementDescView.setText(placementSensorText);
        // The response type is stored for the event that finishTestSensor sends on Next, and the
        // timing of the test starts here.
        SensorMountState sensorMountState = SensorMountState.getInstance();
        sensorMountState.responseType = sensorInfo;
        sensorMountState.markTimestamp();
        return view;
    }

    /**
     * Default Constructor for Check Placement Fragment
     */
    public CheckPlacementFragment() {
        // The UI model for the CheckPlacement step is built when the fragment is constructed,
        // before any view exists.
        initUiModel(new SensorEnrollPage(MiniCtTestStep.CheckPlacement).getDiyUIModel());
    }

    @Override
    public boolean onNextButtonClicked() {
        // The test whose timing started in onCreateView is finished here, before the flow moves to
        // the next step.
        SensorMountState.getInstance().finishTestSensor();
        navigateToNext();
        return true;
    }
}
