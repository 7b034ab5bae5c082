/*
 * Shows a setpoint between up and down stepper buttons and enables each button according to the
 * current, minimum and maximum temperatures. initViews wires each StepperButton to a
 * ChangeOverAction bound to this view, created with 0 for down and 1 for up. Callers set
 * currentTemp, minTemp and maxTemp before calling updateDisplay, which renders the value and
 * disables a button at its bound.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import comfort.ChangeOverAction;
import comfort.OnValueChangedListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

/**
 * Used to display the temperature for changeover thermostat unit Extended with
 * LinearLayout.
 */
public class TemperatureChangeOverView extends LinearLayout {
  public static final int DEFAULT_VALUE = 0;
  public final Context context;
  public StepperButton upButton;
  public StepperButton downButton;
  public TemperatureView temperatureView;
  public OnValueChangedListener temperatureChangedListener;
  public Temperature minTemp;
  public Temperature maxTemp;
  public Temperature currentTemp;

  /**
   * Created during field initialization, before the constructor body, so both exist when initViews
   * registers them.
   */
  public final ChangeOverAction downListener = new ChangeOverAction(this, 0);
  public final ChangeOverAction upListener = new ChangeOverAction(this, 1);

  public TemperatureChangeOverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public TemperatureChangeOverView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  /**
   * To create and initilize view
   * <p>
   * Such as temperature view, stepper button
   */
  public final void initViews() {
    LayoutInflater inflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View mainFrame = inflater.inflate(R.layout.thermostat_temp_up_down_view,
      this, true);
    temperatureView = mainFrame.findViewById(R.id.current_temp_value);

    upButton = mainFrame.findViewById(R.id.stat_temp_stepper_up);
    upButton.setContentDescription(getResources()
      .getString(R.string.accessibilty_text_stepper_up));

    downButton = mainFrame.findViewById(R.id.stat_temp_stepper_down);
    downButton.setContentDescription(getResources()
      .getString(R.string.accessibilty_text_stepper_down));

    downButton.setIStepperButtonClick(downListener);
    upButton.setIStepperButtonClick(upListener);
  }

  /**
   * To update display for temperature and based on min and max value button
   * set for disable
   */
  public final void updateDisplay() {
    // Fahrenheit is shown truncated to an integer, e.g. 72.6 shows "72". Other units show the
    // double as is, e.g. 21.5 shows "21.5" and 21.0 shows "21.0".
    if (currentTemp.unit == TemperatureUnit.Fahrenheit) {
      temperatureView.setText(String.valueOf((int) currentTemp.degrees));
    } else {
      temperatureView.setText(String.valueOf(currentTemp.degrees));
    }
    // At maxTemp the up button is disabled, and a disabled StepperButton stops any stepping and
    // ignores touches. The equality check relies on Temperature.equals.
    upButton.setEnabled(!currentTemp.equals(maxTemp));
    downButton.setEnabled(!currentTemp.equals(minTemp));
    invalidate();
  }

  @Override
  public void setEnabled(boolean isEnable) {
    // Enabling the whole view re-enables both steppers even at a bound, until updateDisplay runs
    // again.
    temperatureView.setEnabled(isEnable);
    upButton.setEnabled(isEnable);
    downButton.setEnabled(isEnable);
    super.setEnabled(isEnable);
  }

  /**
   * To register the listener
   *
   * @param listener OnValueChangedListener callback instance.
   */
  public void setOnTemperatureChangedListener(OnValueChangedListener listener) {
    // Only stored here; nothing in this view calls it.
    this.temperatureChangedListener = listener;
  }
}
