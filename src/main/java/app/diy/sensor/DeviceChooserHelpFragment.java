/*
 * Shows a static help page for the device chooser step, with no next, previous or link controls.
 * Its UI model comes from the DeviceChooserHelp enroll page. The back button is shown, and
 * pressing back opens a new DeviceChooserFragment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.setup5.SensorSetupStep;
import device.switchmap.SensorEnrollPage;

/**
 * View that displays device help options.
 */
public class DeviceChooserHelpFragment extends DiyStepFragment {

    public DeviceChooserHelpFragment() {
        SensorEnrollPage sensorEnrollPage = new SensorEnrollPage(SensorSetupStep.DeviceChooserHelp);
        // The UI model is set in the constructor, before any view is created.
        initUiModel(sensorEnrollPage.getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_device_chooser_help, container, false);

        return view;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean showBackButton() {
        // The back button is the only way off this page, since next and previous are hidden.
        return true;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.GONE;
    }

    @Override
    public boolean onBackPressed() {

        // Returns false with no activity so back handling falls to the caller. Otherwise back is
        // consumed and a fresh DeviceChooserFragment is opened.
        if(getActivity() != null) {
            // Navigate to DeviceChooserFragment
            ((DiyBaseActivity) getActivity()).navigateToFragment(new DeviceChooserFragment());
            return true;
        } else {
            return false;
        }
    }
}
