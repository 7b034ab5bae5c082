/*
 * Shows help text for a smoke or CO detector, with next and previous hidden, plus a range test
 * button. The first two text lines depend on the detector type, and the third, the out-of-range
 * hint, is set for every type. Back returns to DetectorTestFragment while the fragment is
 * attached.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.signal.DispatchClickListener;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.config2.DeviceStateManager;
import sensor.SensorType;

public class SmokeCoHelpFragment extends DiyStepFragment {

    public static final int DEFAULT_POSITION = 0;

    public LyricButton rangeTestButton;

    public SmokeCoHelpFragment() {
        super();
        final SensorType defaultMode = SensorType.CONTACT;
    }

    @Override
    public boolean onBackPressed() {
        // When detached, returning false leaves back to default handling.
        if (getActivity() != null) {
            ((DiyBaseActivity) getActivity()).navigateToFragment(new DetectorTestFragment());
            return true;
        }
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }


    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.smoke_or_co_help, container, false);
        final LyricTextView helpText1 = rootView.findViewById(R.id.help_text_1);
        final LyricTextView helpText2 = rootView.findViewById(R.id.help_text_2);
        final LyricTextView helpText3 = rootView.findViewById(R.id.help_text_3);
        final SensorType detectorType = DeviceStateManager.getInstance().getDetectorType();
        // Example: a CO detector gets the CO help and CO battery lines, while any type other than
        // CO or smoke, such as SMOKE_CO_COMBO_DETECTOR, leaves the first two views as the layout
        // sets them.
        switch (detectorType) {

            case CO_DETECTOR:
                // String.format puts each help string into its numbered template, so the lines
                // read in order one, two, three.
                helpText1.setText(String.format(getString(R.string.one), getString(R.string.co_help_text)));
                helpText2.setText(String.format(getString(R.string.two), getString(R.string.co_detector_battery_help_text)));
                break;
            case SMOKE_DETECTOR:
                helpText1.setText(String.format(getString(R.string.one), getString(R.string.smoke_help_text)));
                helpText2.setText(String.format(getString(R.string.two), getString(R.string.smoke_detector_battery_help_text)));
                break;
            default:
                break;

        }
        helpText3.setText(String.format(getString(R.string.three), getString(R.string.detector_out_of_range_help_text)));
        rangeTestButton = rootView.findViewById(R.id.sensor_range_test);
        ((DiyBaseActivity) requireActivity()).setActionBarTitle(getString(R.string.detector_help));
        rangeTestButton.setOnClickListener(new DispatchClickListener(7, this));
        return rootView;
    }
}
