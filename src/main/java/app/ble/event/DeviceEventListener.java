/*
 * Callbacks a device scan uses to report its start, its stop and the devices it found.
 */
package app.ble.event;

import java.util.ArrayList;

import app.diy.model.OptionItem2;

public interface DeviceEventListener {

  void onScanStarted();

  void onScanStopped();

  void onDevicesFound(ArrayList devices);
}
