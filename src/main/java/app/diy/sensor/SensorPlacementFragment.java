/*
 * Shows the placement picture from the UI model for the sensor being set up, and each time the
 * screen resumes it sends a placed-sensor report. For a CONTACT sensor the report's result records
 * the Entry/Exit (door) or Perimeter (window) choice; otherwise it is NOT_APPLICABLE.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config2.DeviceStateManager;
import androidx.appcompat.app.ActionBar;
import app.diy4.DiyStepProperties;
import app.diy3.JsonUtils;
import app.event.rebate.CommonResponse;
import app.setup.hero.PlacedSensorReport;
import app.setup.hero.SensorChoice;
import app.setup5.MotionSensorMountStep;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import sensor.SensorResponseType;
import sensor.SensorType;

/**
 * Shows the placement image for the sensor being set up.
 */
public class SensorPlacementFragment extends SensorSetupBaseFragment {

    public SensorPlacementFragment() {
        super();
        // The UI model for the MountWall step supplies the drawable shown by onCreateView.
        initUiModel(new DiyStepProperties(MotionSensorMountStep.MountWall, 4).getDiyUIModel());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.diy_sensor_placement, container, false);
        ImageView sensorImg = (ImageView) view.findViewById(R.id.sensorImg);
        // A drawable id of -1 means none, so the layout's own image stays.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            sensorImg.setImageResource(mUIModel.getDrawableResID());
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String accessoryType = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String deviceClass = DeviceStateManager.getInstance().getDevice().card.getValue();
        // The detector type's amplitude value is reported as the action.
        String action = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        String result = CommonResponse.NOT_APPLICABLE.toString();
        // Only CONTACT sensors with an EntryExit or Perimeter choice change the result.
        if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            SensorResponseType sensorType = DeviceStateManager.getInstance().getSensorInfo();
            // set sensor choice in Placed Sensor Summary if it is either Entry/Exit or Perimeter
            if (sensorType == SensorResponseType.EntryExit) {
                // set this if you select door in sensor choice step
                result = SensorChoice.DOOR_SENSOR.toString();
            } else if (sensorType == SensorResponseType.Perimeter) {
                // set this if you select window in sensor choice step
                result = SensorChoice.WINDOW_SENSOR.toString();
            }
        }
        // send analytics Terminal action for Placed Sensor Summary
        PlacedSensorReport.INSTANCE.update(accessoryType, deviceClass, action, result);
        // The up arrow is enabled only when attached and an action bar exists.
        if (getActivity() != null) {
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
