/*
 * Holds keyed heat and cool setpoints with their limits, flags and label, and can be copied and
 * compared by value. The copy constructor takes the source's name as its key and builds new
 * Temperature objects from the source's setpoints. equals compares the limits, both setpoints and
 * the four flags, but ignores the label and the key.
 */
package temperaturemodel;

import com.honeywell.granite.framework.utils.Temperature;

import service.ServiceHolder;

/**
 * Keyed heat and cool setpoint state with its limits and flags.
 */
public final class TemperatureState extends ServiceHolder {
  public Temperature heatTemp;
  public Temperature coolTemp;
  public boolean heatEnabled;
  public boolean coolEnabled;
  public boolean heatSelected;
  public boolean coolSelected;
  public String label;
  public float minTemp;
  public float maxTemp;

  public TemperatureState(String key) {
    super(key);
  }

  public TemperatureState(TemperatureState copy) {
    super((String)copy.name);
    this.heatTemp = new Temperature(copy.heatTemp);
    this.coolTemp = new Temperature(copy.coolTemp);
    this.minTemp = copy.minTemp;
    this.maxTemp = copy.maxTemp;
    this.heatEnabled = copy.heatEnabled;
    this.coolEnabled = copy.coolEnabled;
    this.heatSelected = copy.heatSelected;
    this.coolSelected = copy.coolSelected;
    this.label = copy.label;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof TemperatureState) {
      TemperatureState state = (TemperatureState)other;
      // Calls equals on this object's setpoints, so heatTemp and coolTemp must be non-null; states
      // that differ only in label still compare equal.
      return minTemp == state.minTemp
              && maxTemp == state.maxTemp
              && heatTemp.equals(state.heatTemp)
              && coolTemp.equals(state.coolTemp)
              && heatEnabled == state.heatEnabled
              && coolEnabled == state.coolEnabled
              && coolSelected == state.coolSelected
              && heatSelected == state.heatSelected;
    }

    // Anything that is not a TemperatureState is judged by the superclass's equals.
    return super.equals(other);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
