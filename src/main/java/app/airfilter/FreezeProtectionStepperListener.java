/*
 * Handles one freeze-protection stepper button, moving the fragment's temperature limit down or up
 * by one step while keeping it within the fragment's bounds. The count field picks the direction
 * for the instance. canChange reads and changes the fragment's shared limits, bound fields and
 * stepper buttons, then passes the new degrees to updateTemperatureLimit. onValueChanged only logs
 * when a change completes.
 */
package app.airfilter;

import comfort.ChangeOverCallback;
import logging.Logger2;
import support.Preconditions;

import com.honeywell.granite.comfortsolution.presentation.view.StepperButton;
import com.honeywell.granite.framework.utils.Temperature;

public final class FreezeProtectionStepperListener implements ChangeOverCallback {
    // 0 steps the limit down, any other value steps it up
    public final int count;
    /**
     * Fragment whose limits, minLimit, maxLimit and stepper buttons this listener reads and
     * changes.
     */
    public final FreezeProtectionFragment fragment;

    public FreezeProtectionStepperListener(FreezeProtectionFragment freezeProtectionFragment, int i) {
        this.count = i;
        this.fragment = freezeProtectionFragment;
    }

    /**
     * Returns true only when a step was applied. At or past a bound it disables that direction's
     * button and returns false. For example, with minLimit 40 and degrees 40 the down button is
     * disabled and nothing changes.
     */
    @Override
    public final boolean canChange() {
        switch (this.count) {
            case 0:
                Logger2.log("FreezeProtectionFragment", "::stepUpBtnClick::onStepperButtonValueChangInProgress::");
                Temperature temperature = this.fragment.limits;
                Float degrees = temperature != null ? temperature.degrees : null;
                // Throws when the fragment has no limits or no degrees, so the bound check below
                // never unboxes null.
                Preconditions.checkNotNull(degrees);
                FreezeProtectionFragment freezeProtectionFragment = this.fragment;
                if (degrees <= freezeProtectionFragment.minLimit) {
                    StepperButton stepperButton = freezeProtectionFragment.limitStepperDown;
                    if (stepperButton != null) {
                        stepperButton.setEnabled(false);
                    }
                } else {
                    StepperButton stepperButton2 = freezeProtectionFragment.limitStepperDown;
                    if (stepperButton2 != null) {
                        // Turns the button back on in case an earlier press at the bound disabled
                        // it.
                        stepperButton2.setEnabled(true);
                    }
                    Temperature temperature2 = freezeProtectionFragment.limits;
                    if (temperature2 != null) {
                        temperature2.decrement();
                    }
                    Temperature temperature3 = freezeProtectionFragment.limits;
                    // Passes the degrees after the decrement, so the fragment shows the stepped
                    // value.
                    freezeProtectionFragment.updateTemperatureLimit(temperature3 != null ? temperature3.degrees : null);
                    return true;
                }
                return false;
            default:
                Logger2.log("FreezeProtectionFragment", "::stepUpBtnClick::onStepperButtonValueChangInProgress::");
                Temperature temperature4 = this.fragment.limits;
                Float degrees2 = temperature4 != null ? temperature4.degrees : null;
                // Same precondition as the down branch: the limit and its degrees must exist
                // before comparing with maxLimit.
                Preconditions.checkNotNull(degrees2);
                FreezeProtectionFragment freezeProtectionFragment2 = this.fragment;
                if (degrees2 >= freezeProtectionFragment2.maxLimit) {
                    StepperButton stepperButton3 = freezeProtectionFragment2.limitStepperUp;
                    if (stepperButton3 != null) {
                        stepperButton3.setEnabled(false);
                    }
                } else {
                    StepperButton stepperButton4 = freezeProtectionFragment2.limitStepperUp;
                    if (stepperButton4 != null) {
                        stepperButton4.setEnabled(true);
                    }
                    Temperature temperature5 = freezeProtectionFragment2.limits;
                    if (temperature5 != null) {
                        temperature5.increment();
                    }
                    Temperature temperature6 = freezeProtectionFragment2.limits;
                    // Passes the degrees after the increment.
                    freezeProtectionFragment2.updateTemperatureLimit(temperature6 != null ? temperature6.degrees : null);
                    return true;
                }
                return false;
        }
    }

    /**
     * Both directions log the same completion message and change no state.
     */
    @Override
    public final void onValueChanged() {
        switch (this.count) {
            case 0:
                Logger2.log("FreezeProtectionFragment", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
                break;
            default:
                Logger2.log("FreezeProtectionFragment", "::stepUpBtnClick::onStepperButtonValueChangComplete::");
                break;
        }
    }
}
