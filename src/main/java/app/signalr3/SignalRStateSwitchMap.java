/*
 * Maps LifecycleState ordinals to case numbers, STARTED to 1 and RESUMED to 2; every other state,
 * and any constant missing at run time, reads 0.
 */
package app.signalr3;

import lifecycle.LifecycleState;

public abstract class SignalRStateSwitchMap {
  public static final int[] $SwitchMap$lifecycle$LifecycleState = new int[LifecycleState.values().length];

  static {
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.STARTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.RESUMED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
