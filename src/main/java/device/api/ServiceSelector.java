/*
 * Picks the DeviceRequestSender implementation for a device type and keeps the latest pick in the
 * shared instance's service field.
 */
package device.api;

import app.model.DeviceType2;

import app.analytics3.StatApiLayer;
import app.analytics3.TitanStatDeviceLogic;

public final class ServiceSelector {
    public static final ServiceSelector instance = new ServiceSelector();
    public DeviceRequestSender service;

    // Titan-capable devices use the Titan logic, all others the stat API layer
    public final DeviceRequestSender getServiceForDevice(DeviceType2 deviceType) {
          if (DeviceType2.isTitanSupportedDevice(deviceType)) {
              // The model is recorded in a static field before the shared default instance is
              // returned, so each call overwrites what the previous one set.
              TitanStatDeviceLogic.deviceModel = deviceType;
              this.service = TitanStatDeviceLogic.defaultInstance;
          } else {
              this.service = StatApiLayer.firstInstance;
          }
          return service;
      }


    /**
     * Makes the same choice, with the same side effects, as getServiceForDevice.
     */
    public final DeviceRequestSender getServiceFor(DeviceType2 deviceType) {
        if (DeviceType2.isTitanSupportedDevice(deviceType)) {
            TitanStatDeviceLogic.deviceModel = deviceType;
            service = TitanStatDeviceLogic.defaultInstance;
        } else {
            service = StatApiLayer.firstInstance;
        }
        return service;
    }
}
