/*
 * Forwards each temperature delivered through the selection callback to the thermostat device view
 * fixed at construction, as a setpoint change request.
 */
package comfort;

import com.honeywell.granite.comfortsolution.presentation.view.ThermostatDeviceView;
import com.honeywell.granite.framework.utils.Temperature;

import java.util.HashSet;

import listener.StepperChangedListener;

public final class ThermostatTemperatureListener implements TemperatureSelectionListener, StepperChangedListener {
  public final ThermostatDeviceView view;

  public ThermostatTemperatureListener(final ThermostatDeviceView view) {
    this.view = view;
  }

  @Override
  public void onTemperatureSelected(final Temperature temperature) {
    final HashSet shownBlackbeardIds = ThermostatDeviceView.shownBlackbeardIds;
    this.view.requestSetpointChange(temperature);
  }
}
