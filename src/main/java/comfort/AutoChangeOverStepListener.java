/*
 * Handles one stepper button of the auto changeover view, whose heat and cool setpoints sit on one
 * range slider. canChange first refuses the step and disables the button when the active mode's
 * setpoint is already at the view's limit. Otherwise it moves that setpoint one step, pushes the
 * other setpoint along when the deadband requires it, redraws the slider and reports the setpoint
 * to the view. onValueChanged only logs which button finished. The direction is fixed when the
 * listener is built.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.AutoChangeOverSlider;
import com.honeywell.granite.comfortsolution.presentation.view.AutoChangeOverview;
import com.honeywell.granite.framework.utils.Temperature;

import app.thermostat.model.ThermostatMode;
import logging.Logger2;

public final class AutoChangeOverStepListener implements ChangeOverCallback {
  public final AutoChangeOverview overview;

  // 0 for the step-down button, any other value for the step-up button
  public final int stepDirection;

  public AutoChangeOverStepListener(final AutoChangeOverview autoChangeOverView, final int n) {
    stepDirection = n;
    overview = autoChangeOverView;
  }

  @Override
  public void onValueChanged() {
    if (stepDirection != 0) {
      final int def = AutoChangeOverview.defaultValue;
      Logger2.log("AutoChangeOverview", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
    } else {
      final int def2 = AutoChangeOverview.defaultValue;
      Logger2.log("AutoChangeOverview", "::stepDownBtnClick::onStepperButtonValueChangComplete::");
    }
  }

  @Override
  public boolean canChange() {
    if (this.stepDirection == 0) {
      final Temperature heatTemp = this.overview.tempRangeSlider.getHeatTemp();
      final Temperature coolTemp = this.overview.tempRangeSlider.getCoolTemp();
      // These limits come from the view's heat and cool minimums, while the step below is gated by
      // the slider's own minTemp.
      final boolean canLowerHeat = heatTemp.degrees > this.overview.heatMinTemp.degrees;
      final boolean canLowerCool = coolTemp.degrees > this.overview.coolMinTemp.degrees;
      if (this.overview.mode == ThermostatMode.Heat && !canLowerHeat) {
        // Passes false, so the down button turns off once the heat setpoint cannot go lower.
        this.overview.downStepper.setEnabled(canLowerHeat);
        return false;
      }
      if (this.overview.mode == ThermostatMode.Cool && !canLowerCool) {
        this.overview.downStepper.setEnabled(canLowerCool);
        return false;
      }
      final AutoChangeOverSlider slider = this.overview.tempRangeSlider;
      // Any mode other than Heat, Off included, takes the cool path below, and the limit checks
      // above stop only Heat and Cool.
      if (this.overview.mode == ThermostatMode.Heat) {
        // Example: heat 68, deadband 3 and minTemp 50 give 71 > 50, so heat drops to 67. Cool
        // drops too while above its starting value.
        if (slider.heatTemp.degrees + slider.deadband > slider.minTemp.degrees) {
          if (slider.coolTemp.degrees > slider.coolTempValue) {
            slider.coolTemp.decrement();
          }
          slider.heatTemp.decrement();
          slider.invalidate();
        }
        // Reported even when the slider test above skipped the step.
        this.overview.updateSetpoint(heatTemp);
        this.overview.currentTempView.setTemperature(heatTemp);
      } else {
        final float cool = slider.coolTemp.degrees;
        final float deadband = slider.deadband;
        // Example: cool 75, deadband 3 and minTemp 50 give 72 > 50, so cool drops to 74.
        if (cool - deadband > slider.minTemp.degrees) {
          // Heat is pushed down when the gap is at most the deadband: heat 72, deadband 3 and cool
          // 75 give 75 >= 75, so heat becomes 71 and the gap stays 3.
          if (slider.heatTemp.degrees + deadband >= cool) {
            slider.heatTemp.decrement();
          }
          slider.coolTemp.decrement();
          slider.invalidate();
        }
        this.overview.updateSetpoint(coolTemp);
        this.overview.currentTempView.setTemperature(coolTemp);
      }
    } else {
      final Temperature heatTemp2 = this.overview.tempRangeSlider.getHeatTemp();
      final Temperature coolTemp2 = this.overview.tempRangeSlider.getCoolTemp();
      final boolean canRaiseHeat = heatTemp2.degrees < this.overview.heatMaxTemp.degrees;
      final boolean canRaiseCool = coolTemp2.degrees < this.overview.coolMaxTemp.degrees;
      if (this.overview.mode == ThermostatMode.Heat && !canRaiseHeat) {
        this.overview.upStepper.setEnabled(canRaiseHeat);
        return false;
      }
      if (this.overview.mode == ThermostatMode.Cool && !canRaiseCool) {
        this.overview.upStepper.setEnabled(canRaiseCool);
        return false;
      }
      final AutoChangeOverSlider slider = this.overview.tempRangeSlider;
      if (this.overview.mode == ThermostatMode.Heat) {
        final float heatWithDeadband = slider.heatTemp.degrees + slider.deadband;
        // Only exact equality stops the step: heat 82, deadband 3 and maxTemp 85 give 85 and block
        // it, while a sum above maxTemp still steps.
        if (heatWithDeadband != slider.maxTemp.degrees) {
          // Example: heat 72, deadband 3 and cool 75 give 75 >= 75, so cool rises to 76 as heat
          // rises to 73.
          if (heatWithDeadband >= slider.coolTemp.degrees) {
            slider.coolTemp.increment();
          }
          slider.heatTemp.increment();
          slider.invalidate();
        }
        this.overview.updateSetpoint(heatTemp2);
        this.overview.currentTempView.setTemperature(heatTemp2);
      } else {
        if (slider.coolTemp.degrees - slider.deadband < slider.maxTemp.degrees) {
          // Raising cool also raises heat up to its starting value, whatever the gap.
          if (slider.heatTemp.degrees < slider.heatTempValue) {
            slider.heatTemp.increment();
          }
          slider.coolTemp.increment();
          slider.invalidate();
        }
        this.overview.updateSetpoint(coolTemp2);
        this.overview.currentTempView.setTemperature(coolTemp2);
      }
    }
    // Reached whenever the limit checks pass, even if the slider test left both setpoints
    // unchanged.
    return true;
  }
}
