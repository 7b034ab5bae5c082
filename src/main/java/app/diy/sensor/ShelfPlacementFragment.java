/*
 * Shows the shelf mount placement image and, each time its view is created, updates the
 * placed-sensor report with the device name, device id, detector amplitude value and a placement
 * position.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import app.config2.DeviceStateManager;
import app.diy4.DiyStepProperties;
import app.diy3.JsonUtils;
import app.setup.hero.PlacedSensorReport;
import app.setup.hero.SensorChoice;
import app.event.rebate.CommonResponse;
import sensor.SensorResponseType;
import sensor.SensorType;
import app.setup5.IndoorMountStep;

/**
 * Fragment displays the Placement of Sensor on Shelf Screen
 */
public class ShelfPlacementFragment extends SensorSetupBaseFragment {
    public ShelfPlacementFragment() {
        // No explicit super() here, but Java runs the parent's no-argument constructor first
        // anyway.
        initUiModel(new DiyStepProperties(IndoorMountStep.IndoorMountShelf, 2).getDiyUIModel());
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
        String serialNum = DeviceStateManager.getInstance().getDevice().getName();
        String macId = DeviceStateManager.getInstance().getDevice().deviceId;
        String currentStatus = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        final String emptyString = CommonResponse.NOT_APPLICABLE.toString();
        String placementPosition = emptyString;
        // Only CONTACT detectors get a position: EntryExit gives DOOR_SENSOR, Perimeter gives
        // WINDOW_SENSOR, and any other response, or any other detector type, keeps NOT_APPLICABLE.
        if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            final SensorResponseType sensorType = DeviceStateManager.getInstance().getSensorInfo();
            if (sensorType == SensorResponseType.EntryExit) {
                placementPosition = SensorChoice.DOOR_SENSOR.toString();
            } else if (sensorType == SensorResponseType.Perimeter) {
                placementPosition = SensorChoice.WINDOW_SENSOR.toString();
            }
        }
        // Runs on each view creation, so coming back to this screen repeats the update.
        PlacedSensorReport.INSTANCE.update(serialNum,macId,currentStatus, placementPosition);
        return rootView;
    }
}
