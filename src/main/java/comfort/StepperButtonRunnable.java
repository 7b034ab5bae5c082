/*
 * A runnable bound to a stepper button that, whatever its action id, calls the button's
 * scheduleRepeat when run.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.StepperButton;

public final class StepperButtonRunnable implements Runnable {
    public final int actionId;
    public final StepperButton button;

    public StepperButtonRunnable(StepperButton stepperButton, int i) {
        this.actionId = i;
        this.button = stepperButton;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        StepperButton stepperButton = this.button;
        // The switch has only a default branch, so actionId has no effect on what runs.
        switch (i) {
            default:
                int defaultValue = StepperButton.DEFAULT_VALUE;
                stepperButton.scheduleRepeat();
                return;
        }
    }
}
