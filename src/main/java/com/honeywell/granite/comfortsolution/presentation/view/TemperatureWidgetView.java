/*
 * Combines a TemperatureView with up and down stepper buttons and mirrors a ThermostatDevice's
 * selected setpoint, limits and mode. setThermostat fills temp, minTemp, maxTemp and mode from the
 * device and calls updateUi, which pushes them into the TemperatureView and enables each stepper
 * unless the setpoint equals its limit. The step listeners and the timeout runnable are built
 * around this view. The static restartTimeout cancels the timeout runnable and posts it again on
 * the main-thread handler, either after 3000 ms or at once when no thermostat is attached. While
 * userOperationFlag is non-zero, ThermostatDeviceView skips refreshes so that an edit in progress
 * is not overwritten.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.RunnableHub;

import alerts.AlertsDataSource;

import listener.StepperChangedListener;
import comfort.TemperatureStepListener;
import comfort.TemperatureSelectionListener;
import comfort.ThermostatTemperatureListener;

import app.model.DeviceServiceType;
import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.ExplicitCoachMarkDismissEvent;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;

import app.analytics3.StatApiLayer;

import events.EventBus;


import thermostat.ThermostatDevice;

import accessibility.AccessibilityHelper;

import app.thermostat.model.ThermostatMode;

import logging.Logger2;

public class TemperatureWidgetView extends LinearLayout {
    /**
     * Incremented by restartTimeout each time the timeout is rescheduled.
     */
    public int pendingOperations;
    /**
     * Zero means no user operation is in progress. ThermostatDeviceView.refreshDevice returns
     * early while it is non-zero, and ThermostatDeviceView.init sets it back to zero.
     */
    public int userOperationFlag;
    /**
     * Posted to and removed from handler by restartTimeout and ThermostatDeviceView.init.
     */
    public final RunnableHub timeoutRunnable;
    public static final int DEFAULT_COUNT = 0;
    public LyricTextView modeDescView;

    public StepperButton upButton;
    public StepperButton downButton;


    public ThermostatDevice thermostat;
    public ThermostatMode mode;

    public Temperature temp;
    public Temperature lastTemp;
    /**
     * Used only in equality checks: up is disabled when temp equals maxTemp, and down is disabled
     * when temp equals minTemp.
     */
    public Temperature maxTemp;
    public Temperature minTemp;
    public final TemperatureStepListener upListener;
    public final TemperatureStepListener downListener;
    public View stepperLayout;

    public TemperatureSelectionListener onTemperatureChangedListener;
    public StepperChangedListener onStepperChangedListener;
    public TemperatureView temperatureView;

    /**
     * Created in initViews on the main looper. restartTimeout dereferences it, so initViews must
     * have run first, which both constructors ensure.
     */
    public Handler handler;
    public final Context context;

    /**
     * ======================================================================
     * Construction
     * ======================================================================
     */

    public TemperatureWidgetView(Context context, AttributeSet attr, int defStyle)  {
        super(context, attr, defStyle);
        // Both constructors repeat the same setup, so a change to one must be copied to the other.
        pendingOperations = 0;
        userOperationFlag = 0; //No user operation at the beginning.
        timeoutRunnable = new RunnableHub(23, this);
        downListener = new TemperatureStepListener(this,0);
        upListener = new TemperatureStepListener(this,1);
        this.context = context;
        initViews();
    }

    public TemperatureWidgetView(Context context, AttributeSet attr)  {
        super(context, attr);
        pendingOperations = 0;
        userOperationFlag = 0; //No user operation at the beginning.
        timeoutRunnable = new RunnableHub(23, this);
        downListener = new TemperatureStepListener(this,0);
        upListener = new TemperatureStepListener(this,1);

        this.context = context;
        initViews();
    }

    /**
     * Each call first cancels any pending run, so rapid stepper presses keep pushing the deadline
     * back. With a thermostat, the runnable is posted again after 3000 ms only when the setpoint
     * passes the opt-out check and IHS is inactive; otherwise it stays cancelled.
     */
    public static void restartTimeout(TemperatureWidgetView view) {
        view.pendingOperations++;
        Handler handler = view.handler;
        RunnableHub timeoutRunnable = view.timeoutRunnable;
        handler.removeCallbacks(timeoutRunnable);
        ThermostatDevice device = view.thermostat;
        if (device != null) {
            // Delayed run only when the setpoint is allowed and IHS is not active
            if ((!StatApiLayer.isOptOutable(device.deviceId) || StatApiLayer.isTemperatureAllowed(view.thermostat.deviceId, view.temp))
                    && !AlertsDataSource.isIhsActive(view.thermostat)) {
                view.handler.postDelayed(timeoutRunnable, 3000L);
            }
        } else {
            // With no device attached, the runnable is queued at once instead of waiting.
            view.handler.postDelayed(timeoutRunnable, 0L);
        }
    }

    /**
     * Reads the TemperatureView's current temperature back into temp and passes it through
     * setTemperature again, which rounds Fahrenheit values and redraws the text. It then sets the
     * spoken description to the value plus a degree symbol and re-checks the steppers. The
     * TemperatureView must already hold a temperature, because formatValue is called on it.
     */
    public static void applyViewTemperature(TemperatureWidgetView view) {
        Temperature temperature = view.temp = view.temperatureView.getTemperature();
        view.temperatureView.setTemperature(temperature);
        view.temperatureView.setContentDescription(view.temp.formatValue() + view.getResources().getString(R.string.degree_symbol));
        view.updateStepperEnabled();
    }

    /**
     * ======================================================================
     * Initializing Views
     * ======================================================================
     */

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns this layout itself, so view.findViewById
        // and findViewById search the same tree.
        View view = inflater.inflate(R.layout.thermostat_temp_up_down_view, this, true);


        modeDescView = (LyricTextView) findViewById(R.id.scheduling_temp_chooser_title);
        stepperLayout = view.findViewById(R.id.stepper_layout);
        temperatureView = (TemperatureView) view.findViewById(R.id.current_temp_value);


        upButton = (StepperButton) view.findViewById(R.id.stat_temp_stepper_up);
        upButton.setContentDescription(getResources().getString(R.string.accessibilty_text_stepper_up));


        downButton = (StepperButton) view.findViewById(R.id.stat_temp_stepper_down);
        downButton.setContentDescription(getResources().getString(R.string.accessibilty_text_stepper_down));

        // Bound to the main looper so that the timeout runnable always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        downButton.setIStepperButtonClick(downListener);
        upButton.setIStepperButtonClick(upListener);
    }

    /**
     * Needs temp to be non-null. When degrees is above zero and the mode is not Off, it shows the
     * value and enables the steppers by limit. Otherwise, for example at 0 degrees or in Off mode,
     * it replaces the text with the off label and disables the whole widget.
     */
    public final void updateUi() {
        temperatureView.setMode(mode);
        temperatureView.setTemperature(temp);

        if (temp.degrees > 0 && mode != ThermostatMode.Off) {
            temperatureView.setContentDescription(temp.formatValue()+ getResources().
                    getString(com.honeywell.android.lyric.R.string.degree_symbol));
            upButton.setEnabled(!temp.equals(maxTemp));
            downButton.setEnabled(!temp.equals(minTemp));
        } else {
            temperatureView.setText(com.honeywell.android.lyric.R.string.setpoint_off_text);
            // Goes through the overridden setEnabled, which also turns both steppers off.
            setEnabled(false);
        }
        invalidate();
    }
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if( onStepperChangedListener != null){
            ((ThermostatTemperatureListener)onStepperChangedListener).view.setViewLongPressed(true);
            if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL)
                ((ThermostatTemperatureListener)onStepperChangedListener).view.setViewLongPressed(false);
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Does nothing until all three temperatures are set. For example, temp 90 with maxTemp 90 and
     * minTemp 50 disables only the up button.
     */
    public final void updateStepperEnabled() {
        if (temp != null && maxTemp != null && minTemp != null) {
            upButton.setEnabled(!temp.equals(maxTemp));
            downButton.setEnabled(!temp.equals(minTemp));
        }
    }

    /**
     * ======================================================================
     * Getters/setters
     * ======================================================================
     */

    public Temperature getCurrentTemp(){
        return getTemp();
    }


    public ThermostatMode getMode()
    {
        return mode;
    }

    public Temperature getTemp()
    {
        return temp;
    }


    @Override
    public void setEnabled(boolean enabled) {
        temperatureView.setEnabled(enabled);

        if (enabled)
            updateStepperEnabled();
        else {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
        super.setEnabled(enabled);
    }


    public void setModeDesc(int modeDescResId){
        modeDescView.setText(modeDescResId);
        modeDescView.setVisibility(View.VISIBLE);
    }

    public void setOnStepperChangedListener(StepperChangedListener listener)
    {
        this.onStepperChangedListener = listener;
    }

    public void setOnTemperatureChangedListener(TemperatureSelectionListener listener)
    {
        this.onTemperatureChangedListener = listener;
    }

    public void setStepperViewVisibility(int visibility) {
        stepperLayout.setVisibility(visibility);
    }

    /**
     * @param temperature Temperature to set
     */
    public void setTemp(Temperature temperature)
    {
        // Stored as given. updateUi then hands the same object to TemperatureView, whose
        // Fahrenheit rounding also changes this field, and a null value fails in updateUi.
        this.temp = temperature;


        updateUi();
    }

    /**
     * Stores the device, then returns without touching the other fields when the type passes
     * isNewRegSupportedDevice and hidden is false, or when config is not DeviceServiceUp.
     * Otherwise it compares the previous values with the device's values, rebuilds temp, the
     * limits and mode from the device, and refreshes visibility and the UI.
     */
    public void setThermostat(ThermostatDevice tstat) {
        thermostat = tstat;
        if (DeviceType2.isNewRegSupportedDevice(tstat.deviceType) && !tstat.hidden) {
            return;
        }

        if(tstat.config != DeviceServiceType.DeviceServiceUp) {
            return;
        }

        // Skipped on the first call, while temp and mode are still null. After that, a different
        // server setpoint or mode posts a coach-mark dismiss event.
        if ((temp != null) && (mode != null)) {
            Temperature serverTemp = tstat.getSelectedSetpoint();
            ThermostatMode serverMode = tstat.heatCoolMode;
            if (!temp.equals(serverTemp) || !mode.equals(serverMode)) {
                Logger2.debug("TemperatureWidgetView", "::setThermostat::Temp or Mode changed::");
                EventBus.INSTANCE.post(new ExplicitCoachMarkDismissEvent());
            }
        }
        temp = new Temperature(thermostat.getSelectedSetpoint());
        minTemp = new Temperature(thermostat.getHighSetpoint());
        maxTemp = new Temperature(thermostat.getBaseSetpoint());
        mode = thermostat.heatCoolMode;
        if(AccessibilityHelper.isAccessibilityEnabled(this.context)) {
            temperatureView.setContentDescription(context.getString(R.string.accessibility_set_point, temp.formatValue()));
        }
        // An invisible device keeps its layout space (INVISIBLE rather than GONE).
        if(!tstat.visible){
            setVisibility(View.INVISIBLE);
        }
        else {
            setVisibility(View.VISIBLE);
        }
        updateUi();
        updateStepperEnabled();
    }
}
