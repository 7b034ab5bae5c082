/*
 * Shows a Bluetooth status screen inside the setup step flow and then moves on by itself.
 * onCreateView takes the step's view logic, sets the status text from whether Bluetooth is on, and
 * starts a 3000 ms timer. When the timer fires, it clears the shared help-clicked flag in
 * DiySetupState and goes to the next step. The cancel, next, previous and back buttons are all
 * hidden and the step is kept off the back stack, so this screen offers no way forward other than
 * the timer.
 */
package com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import app.evbevia.BluetoothConnectedLogic;
import logging.Logger2;

public class BluetoothConnectedFragment extends DiyStepFragment {
    private static final String TAG = "a";

    /**
     * Wait before the automatic move to the next step, in milliseconds; passed to
     * DelayedTaskScheduler.schedule together with TAG.
     */
    private static final int DELAY_AUTO_ADVANCE_MILLIS = 3000;

    private BluetoothConnectedLogic mDiyBluetoothConnectedViewLogic;


    @Override
    public boolean getCancelButtonVisibility() {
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
    public boolean isAddToBackStack() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View mRootView = inflater.inflate(R.layout.diy_bluetooth_connected_layout, container, false);
        // The cast has to come before initUI, which reads isBluetoothOn through this field; a step
        // whose view logic is not a BluetoothConnectedLogic fails here with ClassCastException.
        mDiyBluetoothConnectedViewLogic = (BluetoothConnectedLogic) mViewLogic;
        Logger2.info("[DIYREG-BleModeCheck]", "Screen -> Bluetooth turned complete screen");
        initUI(mRootView);
        updateActivityUI();

        return mRootView;
    }

    @Override
    public boolean showBackButton() {
        return false;
    }


    private void initUI(View rootView) {
        LyricTextView statusText = rootView.findViewById(R.id.status_text);
        ImageView statusImage = rootView.findViewById(R.id.status_img);

        statusImage.setImageResource(R.drawable.ic_ble_connected);

        // The text reflects the Bluetooth state at the moment the view is created and is not
        // changed again on this screen.
        if (mDiyBluetoothConnectedViewLogic.isBluetoothOn()) {
            statusText.setText(R.string.bluetooth_mode_on);
        } else {
            statusText.setText(R.string.bluetooth_mode_off);
        }
        statusText.setVisibility(View.VISIBLE);

        //To Automatically navigate to next in 3 sec

        new DelayedTaskScheduler((String result) -> {
            // Runs once the delay has passed: it resets the flag that BluetoothHelpClickListener
            // sets, then advances the flow.
            DiySetupState.mSharedInstance.misBluetoothModeHelpClicked = false;
            Logger2.info("[DIYREG-BleModeCheck]", "Action -> Auto Next");
            navigateToNext();
        }).schedule(DELAY_AUTO_ADVANCE_MILLIS, TAG);
    }
}
