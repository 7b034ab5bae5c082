/*
 * Connection states handed to the provisioning callback when a GATT link opens or drops.
 */
package app.bluetooth;

public enum DeviceConnectionState {
  Connected,
  DisConnected, DeviceNotFound
}
