/*
 * A vertical panel for picking one setpoint with up and down steppers and a range slider.
 * onFinishInflate looks up the child views, hooks the steppers to AutoChangeOverStepListener
 * objects and the done button to a ClickDispatcher. setThermostat copies limits and setpoints from
 * a ThermostatDevice into the fields, pushes them onto the slider, and ends by calling
 * updateSetpoint. updateSetpoint shows the setpoint and enables each stepper against the limits
 * for the current mode. Both methods use the child views, so onFinishInflate has to run first.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import comfort.AutoChangeOverStepListener;
import comfort.ComfortListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;

import app.dispatch2.ClickDispatcher;

import thermostat.ThermostatDevice;

import app.thermostat.model.ThermostatMode;

import logging.Logger2;

import events.EventBus;

public class AutoChangeOverview extends LinearLayout {
    public static final int defaultValue = 0;
    public LyricTextView titleView;
    public TemperatureView currentTempView;
    public AutoChangeOverSlider tempRangeSlider;
    public StepperButton upStepper;
    public StepperButton downStepper;
    public ComfortListener temperatureChangedListener;
    public Temperature sliderMinTemp;
    public Temperature sliderMaxTemp;
    public Temperature heatMinTemp;
    public Temperature heatMaxTemp;
    public Temperature coolMinTemp;
    public Temperature coolMaxTemp;
    public Temperature currentSetpoint;
    public ThermostatMode mode;
    public Temperature heatSetpoint;
    public Temperature coolSetpoint;
    public float deadband;
    public Context context;

    /**
     * Both stepper listeners hold this panel and are told apart by the 0 or 1 they are built with.
     * onFinishInflate attaches them to the down and up steppers.
     */
    public final AutoChangeOverStepListener downStepperListener = new AutoChangeOverStepListener(this, 0);
    public final AutoChangeOverStepListener upStepperListener = new AutoChangeOverStepListener(this, 1);

    public final ClickDispatcher doneClickListener = new ClickDispatcher(24, this);

    public AutoChangeOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept so setThermostat can format the title string.
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public AutoChangeOverview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Set the thermostat device informations.
     *
     * @param thermostat
     * @param mode
     */
    public final void setThermostat(ThermostatDevice thermostat, ThermostatMode mode) {
        //check whether the setpoint or the mode changed
        if (currentSetpoint != null && this.mode != null) {
            // On the first call this check is skipped, since currentSetpoint and this.mode are
            // still null. Later calls compare the stored setpoint with the device's selected
            // setpoint, and the stored mode with its heatCoolMode. Either difference publishes a
            // coach mark dismissal.
            Temperature coolTemp = thermostat.getSelectedSetpoint();
            ThermostatMode modeCheck = thermostat.heatCoolMode;
            if (!currentSetpoint.equals(coolTemp) || !this.mode.equals(modeCheck)) {
                Logger2.i("AutoChangeOverview", "::setThermostat::Temp or Mode changed::");
                //firing the coach mark dismissal event
                EventBus.instance.publish(new ExplicitCoachMarkDismissEvent());
            }
        }

        this.mode = mode;
        // Heat takes heatLowSetpoint, and any other mode, Off included, takes coolLowSetpoint.
        if (mode == ThermostatMode.Heat) {
            currentSetpoint = thermostat.heatLowSetpoint;
        } else {
            currentSetpoint = thermostat.coolLowSetpoint;
        }

        // The slider spans heatHighSetpoint to coolBaseSetpoint, while the separate heat and cool
        // limits below are what updateSetpoint tests the steppers against.
        sliderMinTemp = new Temperature(thermostat.heatHighSetpoint);
        sliderMaxTemp = new Temperature(thermostat.coolBaseSetpoint);

        coolMinTemp = new Temperature(thermostat.coolHighSetpoint);
        coolMaxTemp = new Temperature(thermostat.coolBaseSetpoint);

        heatMinTemp = new Temperature(thermostat.heatHighSetpoint);
        heatMaxTemp = new Temperature(thermostat.heatBaseSetpoint);
        heatSetpoint = new Temperature(thermostat.heatLowSetpoint);
        coolSetpoint = new Temperature(thermostat.coolLowSetpoint);

        // The deadband comes from the device's humidityTarget and is shown in the title, formatted
        // in the device's temperature unit.
        this.deadband = thermostat.humidityTarget;
        titleView.setText(context.getString(R.string.setpoint_must_be_at_least,
                new Temperature(deadband, thermostat.temperatureUnit).formatValue()));

        // The panel is visible only while isVacationHold returns true.
        if (!thermostat.isVacationHold()) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }

        currentTempView.setMode(this.mode);
        // The slider reads these public fields in onDraw. Its mode and heat and cool values are
        // therefore all in place before the frame that invalidate schedules.
        tempRangeSlider.minTemp = sliderMinTemp;
        tempRangeSlider.maxTemp = sliderMaxTemp;
        tempRangeSlider.setDeadband(deadband);
        tempRangeSlider.heatTemp = heatSetpoint;
        tempRangeSlider.heatTempValue = heatSetpoint.degrees;
        tempRangeSlider.mode = this.mode;
        tempRangeSlider.invalidate();
        tempRangeSlider.coolTemp = coolSetpoint;
        tempRangeSlider.coolTempValue = coolSetpoint.degrees;
        tempRangeSlider.mode = this.mode;
        tempRangeSlider.invalidate();
        // Called last, so the steppers are checked against the limits just loaded.
        updateSetpoint(currentSetpoint);
    }


    /**
     * Updates the current setpoint depending on the mode the temperature view and the steppers
     *
     * @param currentSetpoint
     */
    public final void updateSetpoint(Temperature currentSetpoint) {
        currentTempView.setMode(mode);
        // The temperature is set first, so the off text in the branch below replaces it.
        currentTempView.setTemperature(currentSetpoint);
        // A setpoint of zero or below, or Off mode, shows the off text and disables the whole
        // panel through the setEnabled override. The Heat and Cool branches re-enable the panel
        // and then set the steppers.
        if (currentSetpoint.degrees <= 0 || mode == ThermostatMode.Off) {
            currentTempView.setText(R.string.setpoint_off_text);
            setEnabled(false);
        } else if (mode == ThermostatMode.Heat) {
            setEnabled(true);
            // For example, with heat limits 50 to 90 and a setpoint of 90, up is disabled and down
            // enabled. A positive setpoint in a mode other than Off, Heat or Cool leaves the
            // enabled states as they were.
            upStepper.setEnabled(currentSetpoint.degrees < heatMaxTemp.degrees);
            downStepper.setEnabled(currentSetpoint.degrees > heatMinTemp.degrees);
        } else if (mode == ThermostatMode.Cool) {
            setEnabled(true);
            upStepper.setEnabled(currentSetpoint.degrees < coolMaxTemp.degrees);
            downStepper.setEnabled(currentSetpoint.degrees > coolMinTemp.degrees);
        }
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup casts to the expected type, so the layout must contain these ids with
        // matching view classes.
        titleView = (LyricTextView) this.findViewById(R.id.temp_chooser_title);
        currentTempView = (TemperatureView) this.findViewById(R.id.current_temp_value);
        tempRangeSlider = (AutoChangeOverSlider) this.findViewById(R.id.tempRangeBar);
        LyricButton doneButton = (LyricButton) this.findViewById(R.id.done_button);
        doneButton.setOnClickListener(doneClickListener);
        upStepper = (StepperButton) this.findViewById(R.id.stat_temp_stepper_up);
        upStepper.setContentDescription(getResources().getString(R.string.accessibilty_text_stepper_up));
        downStepper = (StepperButton) this.findViewById(R.id.stat_temp_stepper_down);
        downStepper.setContentDescription(getResources().getString(R.string.accessibilty_text_stepper_down));
        downStepper.setIStepperButtonClick(downStepperListener);
        upStepper.setIStepperButtonClick(upStepperListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the state to the temperature view and both steppers before the panel itself. This
        // needs onFinishInflate to have set those fields.
        currentTempView.setEnabled(enabled);
        upStepper.setEnabled(enabled);
        downStepper.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * The listener is only stored here.
     */
    public void setOnTemperatureChangedListener(ComfortListener listener) {
        temperatureChangedListener = listener;
    }
}
