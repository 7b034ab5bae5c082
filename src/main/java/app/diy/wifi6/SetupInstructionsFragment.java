/*
 * Shows the Wi-Fi 9k setup instructions with a start button, sets the action bar title, and tags
 * an instruction event each time the view is created. Overriding setHeaderProperties makes the
 * header title always include the shared location name.
 */
package app.diy.wifi6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.thermostat.events.DiyTccInstructionEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Setup instructions page of the Wi-Fi 9k setup.
 */
public class SetupInstructionsFragment extends DiyStepFragment {

    @Override
    public final boolean getCancelButtonVisibility() {
        return true;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.diy_tcc_setup_start;
    }

    @Override
    public final int getPreviousButtonVisibility() { return View.GONE; }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_wifi_9k_setup_instructions, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.updateActionBar(getString(R.string.diy_wifi_9k_setup_action_bar_title), null);
        // This runs on every onCreateView, so recreating the view tags the event again.
        DiyTccInstructionEvent.getInstance().tagEvent();
        return view;
    }

    @Override
    public final void setHeaderProperties(HeaderProperties properties) {
        // Overwrites any title the caller put in properties with the formatted string, changing
        // the passed object in place before handing it to the superclass.
        String title = getString(R.string.diy_wifi_9k_setup_title, DiySetupState.mSharedInstance.mLocationName);
        properties.mTitleText = title;
        super.setHeaderProperties(properties);
    }
}
