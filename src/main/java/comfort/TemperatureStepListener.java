/*
 * Handles one stepper button of the single-setpoint temperature widget. canChange moves the view's
 * temp one step within its min and max, records it as lastTemp, then takes one of three paths. A
 * step the thermostat's opt-out rules forbid goes to the selection listener and is undone. A step
 * while isIhsActive holds goes to the listener unapplied, and any other step is shown and applied,
 * and the pending timeout is cancelled. Each call sets userOperationFlag to 1. onValueChanged, run
 * after the step completes, restarts the timeout after a recorded step or drops the flag back to
 * 0.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.TemperatureWidgetView;
import com.honeywell.granite.framework.utils.Temperature;

import alerts.AlertsDataSource;
import app.analytics3.StatApiLayer;
import logging.Logger2;

public final class TemperatureStepListener implements ChangeOverCallback {
  public final TemperatureWidgetView view;

  // 0 for the step-down button, any other value for the step-up button
  public final int stepDirection;

  public TemperatureStepListener(final TemperatureWidgetView temperatureWidgetView, final int n) {
    stepDirection = n;
    view = temperatureWidgetView;
  }

  @Override
  public void onValueChanged() {
    if (stepDirection != 0) {
      final int def = TemperatureWidgetView.DEFAULT_COUNT;
      Logger2.log("TemperatureWidgetView", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
      Logger2.log("TemperatureWidgetView", "Current Temp: " + this.view.temp.degrees);
      Logger2.log("TemperatureWidgetView", "Max Temp: " + this.view.maxTemp.degrees);
      Logger2.log("TemperatureWidgetView", "Previous Temp: " + this.view.lastTemp);
      // In this file lastTemp is set only by a step in canChange and cleared here, so a press that
      // moved nothing since the last reset returns the widget to idle.
      if (this.view.temp.degrees <= this.view.maxTemp.degrees && this.view.lastTemp != null) {
        Logger2.log("TemperatureWidgetView", "Previous temp reset");
        this.view.lastTemp = null;
        // Starts again the timeout that canChange cancelled, now that stepping is complete.
        TemperatureWidgetView.restartTimeout(this.view);
      } else {
        Logger2.log("TemperatureWidgetView", "Reset state to IDLE");
        this.view.userOperationFlag = 0;
      }
    } else {
      final int def2 = TemperatureWidgetView.DEFAULT_COUNT;
      Logger2.log("TemperatureWidgetView", "::stepDownBtnClick::onStepperButtonValueChangComplete::");
      Logger2.log("TemperatureWidgetView", "Current Temp: " + this.view.temp.degrees);
      Logger2.log("TemperatureWidgetView", "Min Temp: " + this.view.minTemp.degrees);
      Logger2.log("TemperatureWidgetView", "Previous Temp: " + this.view.lastTemp);
      if (this.view.temp.degrees >= this.view.minTemp.degrees && this.view.lastTemp != null) {
        Logger2.log("TemperatureWidgetView", "Previous temp reset");
        this.view.lastTemp = null;
        TemperatureWidgetView.restartTimeout(this.view);
      } else {
        Logger2.log("TemperatureWidgetView", "Reset state to IDLE");
        this.view.userOperationFlag = 0;
      }
    }
  }

  @Override
  public boolean canChange() {
    if (this.stepDirection == 0) {
      final Temperature temperature = this.view.temp;
      if (temperature.degrees > this.view.minTemp.degrees) {
        temperature.decrement();
        // Assigns the same object, not a copy, so lastTemp follows any later change to temp, such
        // as the undo below.
        this.view.lastTemp = this.view.temp;
        final int def = TemperatureWidgetView.DEFAULT_COUNT;
        Logger2.log("TemperatureWidgetView", "Previous Temp: " + this.view.lastTemp.degrees);
        // The first two branches need a thermostat; with none, the step is shown and applied
        // directly.
        if (this.view.thermostat != null && StatApiLayer.isOptOutable(this.view.thermostat.deviceId) && !StatApiLayer.isTemperatureAllowed(this.view.thermostat.deviceId, this.view.temp)) {
          if (this.view.onTemperatureChangedListener != null) {
            this.view.onTemperatureChangedListener.onTemperatureSelected(this.view.temp);
            // Undoes the step: the listener has seen the disallowed value, and temp now returns to
            // its previous value.
            this.view.temp.increment();
            return false;
          }
        } else if (this.view.thermostat != null && AlertsDataSource.isIhsActive(this.view.thermostat)) {
          if (this.view.onTemperatureChangedListener != null) {
            this.view.onTemperatureChangedListener.onTemperatureSelected(this.view.temp);
            // The stepped value stays in temp but is neither shown nor applied here; the listener
            // handles it.
            return false;
          }
        } else {
          this.view.temperatureView.setTemperature(this.view.temp);
          final TemperatureWidgetView view = this.view;
          TemperatureWidgetView.applyViewTemperature(view);
          // Cancels the pending idle timeout while the user keeps stepping; onValueChanged
          // restarts it.
          this.view.handler.removeCallbacks(this.view.timeoutRunnable);
        }
        // user interaction in progress
        this.view.userOperationFlag = 1;
        // Also reached when the listener is null in either of the first two branches, which leaves
        // the stepped temp unshown.
        return true;
      }
      // At the limit nothing moves, yet the flag still marks an interaction before false is
      // returned.
      this.view.userOperationFlag = 1;
      return false;
    } else {
      final Temperature temperature2 = this.view.temp;
      if (temperature2.degrees < this.view.maxTemp.degrees) {
        temperature2.increment();
        this.view.lastTemp = this.view.temp;
        final int def2 = TemperatureWidgetView.DEFAULT_COUNT;
        Logger2.log("TemperatureWidgetView", "Previous Temp: " + this.view.lastTemp.degrees);
        if (this.view.thermostat != null && StatApiLayer.isOptOutable(this.view.thermostat.deviceId) && !StatApiLayer.isTemperatureAllowed(this.view.thermostat.deviceId, this.view.temp)) {
          if (this.view.onTemperatureChangedListener != null) {
            this.view.onTemperatureChangedListener.onTemperatureSelected(this.view.temp);
            // Mirrors the down branch: the disallowed raised value is reported, then stepped back
            // down.
            this.view.temp.decrement();
            return false;
          }
        } else if (this.view.thermostat != null && AlertsDataSource.isIhsActive(this.view.thermostat)) {
          if (this.view.onTemperatureChangedListener != null) {
            this.view.onTemperatureChangedListener.onTemperatureSelected(this.view.temp);
            return false;
          }
        } else {
          this.view.temperatureView.setTemperature(this.view.temp);
          final TemperatureWidgetView view2 = this.view;
          TemperatureWidgetView.applyViewTemperature(view2);
          this.view.handler.removeCallbacks(this.view.timeoutRunnable);
        }
        this.view.userOperationFlag = 1;
        return true;
      }
      this.view.userOperationFlag = 1;
      return false;
    }
  }
}
