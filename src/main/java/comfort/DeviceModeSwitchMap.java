/*
 * Holds two ordinal-to-case tables for switch statements: OnOffState On 1 and Off 2, and HeatMode
 * PERMANENT_HEAT 1, PERMANENT_OFF 2 and VACATION 3, with 0 left for other constants.
 */
package comfort;

import schedule2.HeatMode;
import app.model3.OnOffState;

// Lookup tables from enum ordinals to switch case indices.
public abstract class DeviceModeSwitchMap {

  public static final int[] $SwitchMap$devicemode$OnOffState = new int[OnOffState.values().length];
  public static final int[] $SwitchMap$devicemode$HoldMode;

  static {
    try {
      $SwitchMap$devicemode$OnOffState[OnOffState.On.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$devicemode$OnOffState[OnOffState.Off.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    // Sized by HeatMode's constant count, so every HeatMode ordinal indexes it; it is built only
    // after the first table is filled.
    $SwitchMap$devicemode$HoldMode = new int[HeatMode.values().length];
    try {
      $SwitchMap$devicemode$HoldMode[HeatMode.PERMANENT_HEAT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$devicemode$HoldMode[HeatMode.PERMANENT_OFF.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$devicemode$HoldMode[HeatMode.VACATION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }

}
