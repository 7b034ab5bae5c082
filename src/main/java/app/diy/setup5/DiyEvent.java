/*
 * Events DiyConfigurationLogic passes by name through its scheduler.
 */
package app.diy.setup5;

public enum DiyEvent
{
  DIY_CANCELLED_CONFIG,
  BLE_DISCONNECTED
}
