/*
 * Gives each SystemType ordinal a fixed case number for switch statements: HeatSystem 1,
 * CoolSystem 2, and 0 for any other type.
 */
package temperaturemodel;

import app.thermostat.model.SystemType;

// Lookup table from system type ordinals to switch case indices.
public abstract class ModeSwitchMap {

  public static final int[] $SwitchMap$app$thermostat$model$SystemType =
          new int[SystemType.values().length];

  static {
    try {
      $SwitchMap$app$thermostat$model$SystemType[SystemType.HeatSystem.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$thermostat$model$SystemType[SystemType.CoolSystem.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }

}
