/*
 * Shows the placement screen for the current detector, taking its UI model from the detector type
 * and the flow id and showing the model's drawable when one is set.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import support.Preconditions;
import com.honeywell.android.lyric.R;
import app.config2.DeviceStateManager;
import sensor.SensorType;

/**
 * Sensor Placement Screen
 */
public class SensorPlacementBasicFragment extends SensorSetupBaseFragment {

    public ImageView sensorImage;

    public SensorPlacementBasicFragment() {
        super();

        // Read at construction, so the model follows the detector that is selected when the
        // fragment is made, not when its view is shown.
        final SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
        initUiModel(Preconditions.createUiModel(detectorType, mViewLogic.getDiyFlowModel().mId));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.diy_sensor_placement, container, false);

        sensorImage = rootView.findViewById(R.id.sensorImg);
        // An id of -1 is skipped, leaving the layout's own image in place.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            sensorImage.setImageResource(mUIModel.getDrawableResID());
        }
        return rootView;
    }

}
