/*
 * Steps the snooze fragment's remainingDays by one within 1 to 7, writing the result straight into
 * the shared fragment field. canChange makes the step, re-enables the opposite stepper and
 * refreshes the days text. At a bound it leaves the value unchanged, disables the stepper that was
 * pressed and returns false. onValueChanged only logs.
 */
package app.airfilter;

import comfort.ChangeOverCallback;

import com.honeywell.granite.comfortsolution.presentation.view.StepperButton;

import logging.Logger2;

/**
 * SnoozeStepperListener controls the steppers used for adjust the
 * filter reminder in the Snooze reminder screen.
 * A direction of 0 steps down, any other value steps up.
 */

public final class SnoozeStepperListener implements ChangeOverCallback {

   public final int direction;
   public final SnoozeReminderFragment fragment;

    public SnoozeStepperListener(SnoozeReminderFragment fragment, int direction) {
        this.direction = direction;
        this.fragment = fragment;
    }

    /**
     * @return true if the new value was changed or false otherwise.
     */
    @Override
    public final boolean canChange() {
        int old;
        switch (direction) {
            case 0:
                old = this.fragment.remainingDays;
                boolean wasChanged = false;
                // A down press from 2 gives 1 and enables up, but leaves down enabled. The next
                // down press at 1 changes nothing and disables down.
                if (old > 1) {
                    this.fragment.remainingDays = old - 1;
                    wasChanged = true;

                    // Stepping down moves the value away from 7, so the up stepper is enabled
                    // again in case an earlier press at 7 disabled it.
                    StepperButton stepperButton = this.fragment.stepperUp;
                    if (stepperButton == null) {
                    } else {
                        stepperButton.setEnabled(true);
                    }
                    // The days text is refreshed only when the value changes, so a press at a
                    // bound leaves the text as it was.
                    this.fragment.updateRemainingDaysText(this.fragment.remainingDays);
                } else {
                    StepperButton stepperButton = this.fragment.stepperDown;
                    if (stepperButton == null) {
                    } else {
                        stepperButton.setEnabled(false);
                    }
                }
                return wasChanged;
            default:
                old = this.fragment.remainingDays;
                wasChanged = false;
                // For example, an up press at 6 gives 7 and enables down. A further up press at 7
                // disables up and returns false.
                if (old < 7) {
                    this.fragment.remainingDays = old + 1;
                    wasChanged = true;

                    StepperButton stepperButton = this.fragment.stepperDown;
                    if (stepperButton == null) {
                    } else {
                        stepperButton.setEnabled(true);
                    }
                    this.fragment.updateRemainingDaysText(this.fragment.remainingDays);
                } else {
                    StepperButton stepperButton = this.fragment.stepperUp;
                    if (stepperButton == null) {
                    } else {
                        stepperButton.setEnabled(false);
                    }
                }
                return wasChanged;
        }
    }

    /**
     * Only logs. Both directions write the same message.
     */
    @Override
    public final void onValueChanged() {
        switch (direction) {
            case 0:
                Logger2.debug("EvrilixSnoozeReminderFragment", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
                break;
            default:
                Logger2.debug("EvrilixSnoozeReminderFragment", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
                break;
        }
    }
}
