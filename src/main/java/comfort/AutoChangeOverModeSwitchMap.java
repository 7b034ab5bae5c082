/*
 * Gives each thermostat mode's ordinal a fixed case number for switch statements: Heat 1, Off 2,
 * Cool 3, and 0 for any other mode.
 */
package comfort;

import app.thermostat.model.ThermostatMode;

// Lookup table from thermostat mode ordinals to switch case indices.
public abstract class AutoChangeOverModeSwitchMap {

  public static final int[] $SwitchMap$app$thermostat$model$ThermostatMode =
          new int[ThermostatMode.values().length];

  static {
    // Each entry has its own try, so a constant absent at run time leaves its slot 0 while the
    // other entries still fill in.
    try {
      $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Heat.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Off.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$thermostat$model$ThermostatMode[ThermostatMode.Cool.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }

}
