/*
 * Names the events whose name() strings serve as scheduler tags in CloudConnection.
 */
package app.diy.cloud;

public enum ConfigEvent
{
   WIFI_DONE_CONFIG,
   ON_BLE_DISCONNECT,
   WIFI_CONFIG_TIMEOUT
}
