/*
 * Runs the detector test step shared by smoke, CO and combo detectors. The constructor picks the
 * UI model from the detector type and the current flow step. onCreateView puts the sensor key into
 * the layout's template text and shows a waiting message for the expected signal. It also sets the
 * model's picture when there is one and refreshes the activity UI. The help link sends combo
 * detectors to their own help screen.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.config2.DeviceStateManager;
import support.Preconditions;
import sensor.SensorType;
import app.setup5.CoSmokeDetectorSetupStep;

/**
 * Detector test steps which is common for both CO and SMOKE detectors
 *
 */
public class DetectorTestFragment extends SensorSetupBaseFragment {



    @Override
    public void onLinkTextClicked() {
        if (getActivity() != null) {
            // Enum equality matches only the combo type; smoke, CO and any other type go to the
            // general help screen.
            if (DeviceStateManager.getInstance().getDetectorType().equals(SensorType.SMOKE_CO_COMBO_DETECTOR)) {
                ((DiyBaseActivity) getActivity()).navigateToFragment(new SmokeCoComboHelpFragment());
            } else {
                ((DiyBaseActivity) getActivity()).navigateToFragment(new SmokeCoHelpFragment());
            }
        }

    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.detector_not_working;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.detector_test, container, false);
        final ImageView detectorImage = (ImageView) view.findViewById(R.id.test_detector_img);
        final LyricTextView detectorStatus = (LyricTextView) view.findViewById(R.id.test_detector_status);
        final LyricTextView detectedSensorName = (LyricTextView) view.findViewById(R.id.by_sensor_name);

        // The layout's text serves as a format template for the key; for example, a template of
        // "By %s" and a key of "Hall" shows "By Hall".
        String detectedSensorNameTemp = detectedSensorName.getText().toString();
        detectedSensorNameTemp = String.format(detectedSensorNameTemp, DeviceStateManager.getInstance().getKey());
        detectedSensorName.setText(detectedSensorNameTemp);

        switch (DeviceStateManager.getInstance().getDetectorType()) {
            case SMOKE_DETECTOR:
                detectorStatus.setText(R.string.detector_test_waiting_smoke_signal);
                break;
            case CO_DETECTOR:
                detectorStatus.setText(R.string.detector_test_waiting_co_signal);
                break;
            case SMOKE_CO_COMBO_DETECTOR:
                // For a combo detector the current flow step ID decides the message: a
                // case-insensitive match with SmokeDetectionTest waits for smoke, and any other
                // step waits for CO.
                if (true == mViewLogic.getDiyFlowModel().mId.equalsIgnoreCase(CoSmokeDetectorSetupStep.SmokeDetectionTest.name())) {
                    detectorStatus.setText(R.string.detector_test_waiting_smoke_signal);
                } else {
                    detectorStatus.setText(R.string.detector_test_waiting_co_signal);
                }
                break;
            // Any other type leaves the layout's status text unchanged.
            default:
                break;
        }

        // A drawable ID of -1 means the model has no picture, so the layout's default image stays.
        if (mUIModel != null && mUIModel.getDrawableResID() != -1) {
            detectorImage.setImageResource(mUIModel.getDrawableResID());
        }

        updateActivityUI();
        return view;
    }

    /**
     * Default of constructor of this Fragment
     */
    public DetectorTestFragment() {
        // mViewLogic is read inside the constructor, so it must already be set once the superclass
        // constructor and field initializers have run.
        SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
        String currentStep =  mViewLogic.getDiyFlowModel().mId;
        initUiModel(Preconditions.getDetectorUiModel(detectorType, currentStep));
    }
}
