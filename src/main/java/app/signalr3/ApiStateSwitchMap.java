/*
 * Holds two lookup tables indexed by enum ordinal: one for LifecycleState (STARTED 1, STOPPED 2,
 * PAUSED 3, RESUMED 4) and one for SessionErrorAction (RETRY_SESSION 1, RETRY_LOGIN 2, LOGOUT 3,
 * NA 4). Any constant that is not listed keeps the array default of 0. Each assignment catches
 * NoSuchFieldError, so a constant that is absent at run time leaves only its own slot at 0 and
 * class initialization still succeeds.
 */
package app.signalr3;

import app.model.SessionErrorAction;

import lifecycle.LifecycleState;

public abstract class ApiStateSwitchMap {
  public static final int[] $SwitchMap$lifecycle$LifecycleState = new int[LifecycleState.values().length];
  public static final int[] $SwitchMap$app$model$SessionErrorAction;

  static {
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.STARTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.STOPPED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.PAUSED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.RESUMED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    // Assigned inside the static block, before any of its slots are filled, so the final field is
    // set exactly once before it can be read.
    $SwitchMap$app$model$SessionErrorAction = new int[SessionErrorAction.values().length];
    try {
      $SwitchMap$app$model$SessionErrorAction[SessionErrorAction.RETRY_SESSION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$model$SessionErrorAction[SessionErrorAction.RETRY_LOGIN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$model$SessionErrorAction[SessionErrorAction.LOGOUT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$model$SessionErrorAction[SessionErrorAction.NA.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
