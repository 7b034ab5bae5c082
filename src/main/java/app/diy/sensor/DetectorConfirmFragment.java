/*
 * Shows the confirmation step after a detector test: the status line is picked from the detector
 * type held by DeviceStateManager and, for a smoke/CO combo unit, from the current DIY flow step
 * id. The device key is formatted into a second label. The UI model is built in the constructor
 * from the same detector type and step id, so both are read when the fragment is instantiated.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.config2.DeviceStateManager;
import app.setup5.CoSmokeDetectorSetupStep;
import support.Preconditions;

/**
 * Fragment to provide static UI
 * detector_confirm.xml displays the message whether detector is activated or not.
 */
public class DetectorConfirmFragment extends DiyStepFragment {

    public DetectorConfirmFragment() {
        super.initUiModel(
                Preconditions.createUiModel(DeviceStateManager.getInstance().getDetectorType(), mViewLogic.getDiyFlowModel().mId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.detector_confirm, container, false);
        LyricTextView testingConfirmStatus = view.findViewById(R.id.test_detector_status);
        LyricTextView btnDoneText = view.findViewById(R.id.by_sensor_name);
        // The label's inflated text serves as a format template and the device key is substituted
        // into it; if that text has no format specifier, the extra argument is ignored and the
        // text stays the same.
        String btnDoneTextSubstituted = String.format(btnDoneText.getText().toString(),
                DeviceStateManager.getInstance().getKey());
        btnDoneText.setText(btnDoneTextSubstituted);

        LyricTextView testDetectorSet = view.findViewById(R.id.tap_next_name);
        // Set before the switch so the combo smoke step below can replace it with the prompt to go
        // on to the CO test; every other case keeps this done prompt.
        testDetectorSet.setText(R.string.tap_done_text);
        switch (DeviceStateManager.getInstance().getDetectorType()) {
            case SMOKE_DETECTOR:
                testingConfirmStatus.setText(R.string.detector_test_confirm_smoke_signal);
                break;
            case CO_DETECTOR:
                testingConfirmStatus.setText(R.string.detector_test_confirm_co_signal);
                break;
            case SMOKE_CO_COMBO_DETECTOR:
                String currentStep = mViewLogic.getDiyFlowModel().mId;
                // Case-insensitive match on the enum constant's name, so "smokedetectionconfirm"
                // also counts as the smoke step; any other step id, including the CO step, falls
                // to the CO message.
                if (currentStep.equalsIgnoreCase(CoSmokeDetectorSetupStep.SmokeDetectionConfirm.name())) {
                    testingConfirmStatus.setText(R.string.detector_test_confirm_smoke_signal);
                    testDetectorSet.setText(R.string.tap_next_co_text);
                } else {
                    testingConfirmStatus.setText(R.string.detector_test_confirm_co_signal);
                }
                break;
            // Other detector types leave the status text as inflated from the layout.
            default:
                break;
        }
        updateActivityUI();

        return view;
    }
}
