/*
 * Shows the same placement screen as SensorPlacementBasicFragment, with a UI model built the same
 * way from detector type and flow id. Next always advances directly, and back is left to the base
 * class.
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

public class SensorPlacementFragment5 extends SensorSetupBaseFragment {

    public SensorPlacementFragment5() {
        super();

        final SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
        initUiModel(Preconditions.createUiModel(detectorType, mViewLogic.getDiyFlowModel().mId));
    }

    @Override
    public boolean onBackPressed() {
        // Delegates only, so back behaves exactly as in the parent fragment.
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.diy_sensor_placement, container, false);

        final ImageView sensorImage = rootView.findViewById(R.id.sensorImg);
        // An id of -1 is skipped, leaving the layout's own image in place.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            sensorImage.setImageResource(mUIModel.getDrawableResID());
        }
        return rootView;
    }

    @Override
    public boolean onNextButtonClicked() {
        // Returning true reports the click as handled after moving on.
        navigateToNext();
        return true;
    }
}
