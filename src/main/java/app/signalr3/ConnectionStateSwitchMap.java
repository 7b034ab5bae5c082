/*
 * Holds two lookup tables indexed by enum ordinal: one for LifecycleState (STARTED 1, STOPPED 2,
 * RESUMED 3; PAUSED is not listed and reads 0) and one for ConnectionStatus (CONNECTING 1,
 * DISCONNECTED 2, RECONNECTING 3, CONNECTED 4, UNKNOWN 5). Constants that are not listed, or that
 * are missing at run time, keep the array default of 0 because each NoSuchFieldError is caught.
 */
package app.signalr3;

import lifecycle.LifecycleState;

import app.signalr.ConnectionStatus;

public abstract class ConnectionStateSwitchMap {
  public static final int[] $SwitchMap$lifecycle$LifecycleState = new int[LifecycleState.values().length];
  /**
   * Sized and indexed by app.signalr.ConnectionStatus ordinals, so only ordinals of that enum give
   * meaningful lookups.
   */
  public static final int[] $SwitchMap$signalr$HubConnectionStatus;

  static {
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.STARTED.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.STOPPED.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$lifecycle$LifecycleState[LifecycleState.RESUMED.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {}
    $SwitchMap$signalr$HubConnectionStatus = new int[ConnectionStatus.values().length];
    try {
      $SwitchMap$signalr$HubConnectionStatus[ConnectionStatus.CONNECTING.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$signalr$HubConnectionStatus[ConnectionStatus.DISCONNECTED.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$signalr$HubConnectionStatus[ConnectionStatus.RECONNECTING.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$signalr$HubConnectionStatus[ConnectionStatus.CONNECTED.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$signalr$HubConnectionStatus[ConnectionStatus.UNKNOWN.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {}
  }
}
