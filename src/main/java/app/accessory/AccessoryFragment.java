/*
 * Builds a static help screen: it inflates the help layout, sets the action bar title, header and
 * body text, logs the visit, and keeps Next shown and enabled and Cancel shown.
 */
package app.accessory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

/**
 * Install help step (FlowStep.INSTALL_HELP) of the flow that adds a sensor to a thermostat
 * (SensorAddFlow): tells the user how to get the sensor ready; Next goes on to the Bluetooth
 * start and the enrollment steps.
 */
public final class AccessoryFragment extends DiyStepFragment {

    private static final String TAG = "[DIYREG-AccessoryInstall]";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is discarded; only the layout inflated below is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_accessory_install_help, container, false);
        // The cast throws ClassCastException if the host activity is not a BaseActivity; null
        // means the fragment is detached, so the title is skipped.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setActionBarTitle(getString(R.string.diy_accessory_install_help_title));
        }
        // The header gets an empty second text.
        setHeaderProperties(new HeaderProperties(getString(R.string.diy_accessory_install_help_header), "", false));
        ((LyricTextView) view.findViewById(R.id.accessory_install_help_text)).setText(R.string.diy_accessory_install_help_text);
        Logger2.logTagged(TAG, "Screen -> Accessory install help");
        return view;
    }

    /**
     * This step has no input to check, so Next is always shown.
     */
    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    /**
     * Always enabled, since there is nothing to validate.
     */
    @Override
    public boolean getNextButtonEnabled() {
        return true;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }
}
