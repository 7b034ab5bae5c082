/*
 * Handles the stepper presses of a temperature change-over view: actionId 0 steps down and any
 * other value steps up. canChange moves the view's current temperature one step within its limits
 * and redraws it. onValueChanged then logs the new value, redraws again and stores it on the
 * integration fragment reached through the view's listener. Both methods read and write the same
 * view, so its current, minimum and maximum temperatures are state they share.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChangeOverView;
import com.honeywell.granite.framework.utils.Temperature;

import logging.Logger2;
import app.tormerex.TormeRexIntegrationFragment;
import app.tormerex.TemperatureChangeListener;

public final class ChangeOverAction implements ChangeOverCallback {
    public final int actionId;
    public final TemperatureChangeOverView changeOverView;

    /**
     * The int picks the direction, and only 0 means down, so 1, 2 or -1 all step up.
     */
    public ChangeOverAction(TemperatureChangeOverView changeOverView, int i) {
        this.actionId = i;
        this.changeOverView = changeOverView;
    }

    @Override
    public final void onValueChanged() {
        int i = this.actionId;
        TemperatureChangeOverView changeOverView = this.changeOverView;
        switch (i) {
            case 0: {
                int defaultValue = TemperatureChangeOverView.DEFAULT_VALUE;
                Logger2.log("TemperatureChangeOverView", "::stepDownBtnClick::onStepperButtonValueChangComplete::" + changeOverView.currentTemp);
                changeOverView.updateDisplay();
                OnValueChangedListener accountSubMenuFragment = changeOverView.temperatureChangedListener;
                Temperature temperature = changeOverView.currentTemp;
                // The view's listener must be a TemperatureChangeListener, or this cast throws
                // ClassCastException.
                TemperatureChangeListener listener = (TemperatureChangeListener) accountSubMenuFragment;
                int id = listener.position;
                TormeRexIntegrationFragment fragment = listener.fragment;
                // Listener position 0 stores into indoorTemp, and any other position, such as 1,
                // stores into outdoorTemp.
                switch (id) {
                    case 0:
                        fragment.indoorTemp = temperature;
                        return;
                    default:
                        fragment.outdoorTemp = temperature;
                        return;
                }
            }
            default: {
                int defaultValue = TemperatureChangeOverView.DEFAULT_VALUE;
                Logger2.log("TemperatureChangeOverView", "::stepUpBtnClick::onStepperButtonValueChangComplete:: " + changeOverView.currentTemp);
                changeOverView.updateDisplay();
                OnValueChangedListener accountSubMenuFragment = changeOverView.temperatureChangedListener;
                Temperature temperature = changeOverView.currentTemp;
                TemperatureChangeListener listener = (TemperatureChangeListener) accountSubMenuFragment;
                int id = listener.position;
                TormeRexIntegrationFragment fragment = listener.fragment;
                switch (id) {
                    case 0:
                        fragment.indoorTemp = temperature;
                        return;
                    default:
                        fragment.outdoorTemp = temperature;
                        return;
                }
            }
        }
    }

    @Override
    public final boolean canChange() {
        boolean z = false;
        int i = this.actionId;
        TemperatureChangeOverView changeOverView = this.changeOverView;
        switch (i) {
            case 0:
                // Stepping needs all three temperatures; if any of them is null the value stays
                // put, yet the method still returns true.
                if (!(changeOverView.currentTemp == null || changeOverView.maxTemp == null || changeOverView.minTemp == null)) {
                    z = true;
                }
                // The strict comparison keeps the floor: at 16 with minimum 16 nothing changes,
                // while at 17 it steps to 16 and redraws.
                if (z && changeOverView.currentTemp.degrees > changeOverView.minTemp.degrees) {
                    changeOverView.currentTemp.decrement();
                    changeOverView.updateDisplay();
                }
                return true;
            default:
                if (!(changeOverView.currentTemp == null || changeOverView.maxTemp == null || changeOverView.minTemp == null)) {
                    z = true;
                }
                // This mirrors the down case: the value rises only while strictly below the
                // maximum, so 29 with maximum 30 becomes 30, and 30 stays.
                if (z && changeOverView.currentTemp.degrees < changeOverView.maxTemp.degrees) {
                    changeOverView.currentTemp.increment();
                    changeOverView.updateDisplay();
                }
                return true;
        }
    }
}
