/*
 * Shows the placement step of sensor enrollment. The constructor builds its UI model from the
 * enrollment page for the Overview step. onCreateView inflates the placement layout, puts the
 * model's drawable in the sensor image, refreshes the activity UI and marks the overview-state
 * timestamp. Next always moves forward, and the help link only shows a short toast.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.honeywell.android.lyric.R;
import device.switchmap.SensorEnrollPage;
import diy.setup2.AccessSensorOverviewState;
import app.setup5.SensorSetupStep;

/**
 * This Fragment manages the Sensor Placement view for Sensor enrollment
 * journey.
 *
 */
public class SensorPlacementFragment2 extends SensorSetupBaseFragment {
    public View placementView;

    public SensorPlacementFragment2() {
        initUiModel(new SensorEnrollPage(SensorSetupStep.Overview).getDiyUIModel());
    }

    @Override
    public final boolean onNextButtonClicked() {
        navigateToNext();
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        placementView = inflater.inflate(R.layout.diy_sensor_placement,
                container, false);

        // Set the sensor image from the UI model
        ImageView imageView = (ImageView) placementView
                .findViewById(R.id.sensorImg);

        // A null model or a drawable ID of -1 skips this call, so the image the layout declares
        // stays in place.
        if (null != mUIModel && mUIModel.getDrawableResID() != -1) {
            imageView.setImageResource(mUIModel.getDrawableResID());
        }
        updateActivityUI();
        // This runs each time the view is created, so a recreated view marks the timestamp again.
        AccessSensorOverviewState.getInstance().markTimestamp();
        return placementView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onLinkTextClicked() {
        Toast.makeText(getActivity(), "Help Link clicked", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }
}
