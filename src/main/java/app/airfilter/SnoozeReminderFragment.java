package app.airfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.StepperButton;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;
import devicecache.DeviceCache;
import thermostat.ThermostatDevice;
import logging.Logger2;

/**
 * Fragment responsible to display snooze filter information
 *
 * @see BaseLocationFragment
 */
public final class SnoozeReminderFragment extends BaseLocationFragment {
    public static final int ZERO_VALUE = 0;

    public LyricTextView remainingDaysText;
    public StepperButton stepperUp;
    public StepperButton stepperDown;
    public LyricButton saveButton;
    public ThermostatDevice device;
    /**
     * Kept within 1 to 7 by SnoozeStepperListener.
     */
    public int remainingDays;

    public final SnoozeStepperListener stepUpListener =
            new SnoozeStepperListener(this , 1);
    public final SnoozeStepperListener stepDownListener =
            new SnoozeStepperListener(this , 0);


    /**
     * Starts at the lower bound of 1, so the first down press only disables the down stepper.
     */
    public SnoozeReminderFragment() {
        this.remainingDays = 1;
    }

    /**
     * Show the number of days on the screen.
     *
     * @param remainingDays is the number of days.
     *
     * @see LyricTextView
     */
    public final void updateRemainingDaysText(int remainingDays) {
        // Guarded because the text view exists only after onViewCreated.
        if (this.remainingDaysText != null) {
            this.remainingDaysText.setText(getString(R.string.filter_remaining_days, String.valueOf(remainingDays)));
        }
    }

    /**
     * Handle the actions before create the view, this method is called first
     * to init the variables and retrieve the arguments from the parent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments the key is null, and the lookup below is expected to find nothing.
        String deviceId = arguments != null ? arguments.getString("DEVICE_ID") : null;
        if (DeviceCache.registry.getByKey(deviceId) == null) {
            Logger2.warn("EvrilixSnoozeReminderFragment", "current device can't be null closing the fragment");
            // close() does not return from this method, so device is still assigned below and may
            // be null.
            close();
        }

        this.device = (ThermostatDevice) DeviceCache.registry.getByKey(deviceId);
    }

    /**
     * Create the views to display in the screen.
     *
     * @param inflater           for inflate th view.
     * @param container          is the view group where the content will be contain.
     * @param savedInstanceState state of the screen.
     *
     * @return to inflater.
     *
     * @see BaseLocationFragment
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return getLayoutInflater().inflate(R.layout.evrilix_filter_snoooze_reminder, container, false);
    }

    /**
     * Handle the view create after call onCreateView.
     *
     * @param view               to referent the method will manage the view.
     * @param savedInstanceState state of the screen.
     *
     * @see BaseLocationFragment
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
        } else {
            baseActivity.updateActionBar(getString(R.string.hero_feature_remind_later), null);
        }

        this.stepperDown = view.findViewById(R.id.stepper_down);
        this.remainingDaysText = view.findViewById(R.id.snooze_Days);
        this.stepperUp = view.findViewById(R.id.stepper_up);
        this.saveButton = view.findViewById(R.id.save_btn);

        if (this.stepperDown != null) {
            this.stepperDown.setIStepperButtonClick(stepDownListener);
        }
        if (this.stepperUp != null) {
            this.stepperUp.setIStepperButtonClick(stepUpListener);
        }
        if (this.saveButton != null) {
            this.saveButton.setOnClickListener(new ReminderClickListener(0, this));
        }

        // Shows the starting value. The steppers keep their layout-defined enabled state until
        // first pressed.
        this.updateRemainingDaysText(this.remainingDays);
    }
}
