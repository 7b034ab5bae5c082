/*
 * Lets the user set a freeze protection temperature limit with up and down steppers and a save
 * button. onCreate looks up the device by the id of the registry's receiver and calls close() when
 * the registry has no entry for it. onViewCreated must run after onCreate: it sets the title,
 * builds the default limit from the device's unit, wires the two FreezeProtectionStepperListener
 * instances and the save listener, then calls updateTemperatureLimit. That method shows the value
 * and enables each stepper only while the limit lies inside minLimit and maxLimit.
 */
package app.airfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.StepperButton;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import app.geofence10.BaseLocationFragment;
import devicecache.DeviceCache;
import logging.Logger2;
import thermostat.ThermostatDevice;

import java.util.Locale;

/**
 * This fragment is responsible for display freeze protection screen from advanced settings menu.
 *
 * @see BaseLocationFragment
 */

public final class FreezeProtectionFragment extends BaseLocationFragment {
    public static final int ZERO_VALUE = 0;

    public ThermostatDevice device;
    public LyricTextView temperatureLimitTextView;
    public LyricSwitch freezeProtectionSwitch;
    public StepperButton limitStepperUp;
    public StepperButton limitStepperDown;
    public LyricButton saveButton;
    /**
     * Holds the current limit in degrees together with its unit; updateTemperatureLimit reads it,
     * so it must be set before that method is called.
     */
    public Temperature limits;

    /**
     * The bounds are compared with limits.degrees whatever the unit, so a Celsius default of 4.5
     * disables the down stepper and enables the up stepper.
     */
    public final float minLimit = 40.0f;
    public final float maxLimit = 50.0f;

    /**
     * The second argument tells each listener which way to step: 1 for up, 0 for down.
     */
    public final FreezeProtectionStepperListener stepUpListener =
            new FreezeProtectionStepperListener(this , 1);
    public final FreezeProtectionStepperListener stepDownListener =
            new FreezeProtectionStepperListener(this , 0);

    /**
     * Shows the limit and enables only the steppers that keep it within the allowed range.
     *
     * @param limit the limit to display.
     */
    public final void updateTemperatureLimit(Float limit) {
        TextView limitView = this.temperatureLimitTextView;
        // The unit is shown by the first character of its string form, and the limit by
        // String.valueOf of the float, so 40 is shown as "40.0".
        limitView.setText(getString(R.string.fragment_advanced_settings_freeze_protection_value,
                String.valueOf(limit), String.valueOf(this.limits != null ? this.limits.unit : null).substring(0, 1)));
        // Down is enabled only above minLimit and up only below maxLimit: at 45 both are enabled,
        // at 40 only up, and at 50 only down.
        if (this.limits.degrees > this.minLimit) {
            if (this.limitStepperDown != null) {
                this.limitStepperDown.setEnabled(true);
            }
        }
        if (this.limits.degrees <= this.minLimit) {
            if (this.limitStepperDown != null) {
                this.limitStepperDown.setEnabled(false);
            }
        }
        if (this.limits.degrees < this.maxLimit) {
            if (this.limitStepperUp != null) {
                this.limitStepperUp.setEnabled(true);
            }
        }
        if (this.limits.degrees >= this.maxLimit) {
            if (this.limitStepperUp != null) {
                this.limitStepperUp.setEnabled(false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver's id is looked up again by key, so the fragment works on the registry's
        // entry for that id.
        String deviceId = ((ThermostatDevice) DeviceCache.registry.receiver).deviceId;
        String currentDeviceId = deviceId;
        if (DeviceCache.registry.getByKey(currentDeviceId) == null) {
            Logger2.warn("FreezeProtectionFragment", "current device can't be null closing the fragment");
            // Execution continues after close(), so device is then assigned null, which the null
            // checks in onViewCreated handle.
            close();
        }

        this.device = (ThermostatDevice) DeviceCache.registry.getByKey(currentDeviceId);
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
        return getLayoutInflater().inflate(R.layout.fragment_freeze_protection, container, false);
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

        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.fragment_advanced_settings_freeze_protection),
                    getString(R.string.cm_settings_title).toUpperCase(Locale.getDefault()));
        }

        // The default limit is 40 in Fahrenheit and 4.5 for any other unit, including when there
        // is no device.
        limits = (device != null ? device.temperatureUnit : null) == TemperatureUnit.Fahrenheit ?
                new Temperature(40.0f, device != null ? device.temperatureUnit : null) :
                new Temperature(4.5f, device != null ? device.temperatureUnit : null);

        this.freezeProtectionSwitch = view.findViewById(R.id.list_item_lyric_switch_view);
        view.findViewById(R.id.freeze_protection_limit_stepper_layout);

        this.limitStepperDown = view.findViewById(R.id.limit_stepper_down);
        this.temperatureLimitTextView = view.findViewById(R.id.freeze_protection_limit);
        this.limitStepperUp = view.findViewById(R.id.limit_stepper_up);
        this.saveButton = view.findViewById(R.id.save_btn);

        if (this.limitStepperDown != null) {
            this.limitStepperDown.setIStepperButtonClick(stepDownListener);
        }
        if (this.limitStepperUp != null) {
            this.limitStepperUp.setIStepperButtonClick(stepUpListener);
        }
        if (this.saveButton != null) {
            // Save clicks go through DispatchingClickListener with code 28 and this fragment.
            this.saveButton.setOnClickListener(new DispatchingClickListener(28, this));
        }

        // Shows the default limit and sets the stepper states once the views are bound.
        this.updateTemperatureLimit(this.limits != null ? this.limits.degrees : null);
    }
}
