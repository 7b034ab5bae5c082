package app.device.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ble.MultiCallbackHandler;
import app.model.DeviceType2;
import app.crash.report.DeviceHelper;

/**
 * A Class to get  {@link DeviceApi} based on device-type
 */
public final class DeviceApiRouter {

  @NotNull
  public static final DeviceApiRouter INSTANCE = new DeviceApiRouter();
  /**
   * Holds the last client from selectApi. It is shared by every caller through INSTANCE.
   */
  public DeviceApi apiClient;

  /**
   * Utility method to get the device service handler based on device-type.
   *
   * @param deviceType : Type of device
   * @return Device service handler
   */

  @NotNull
  public final DeviceApi selectApi(@Nullable final DeviceType2 deviceType) {
    if (DeviceType2.isTitanSupportedDevice(deviceType)) {
      // titanDeviceSupport is a static field, so each call overwrites it for every user of the
      // shared handler.
      MultiCallbackHandler.titanDeviceSupport = deviceType;
      apiClient = MultiCallbackHandler.deviceCallbacks;
    } else {
      // Device types that are not Titan-supported use DeviceHelper.
      apiClient = DeviceHelper.INSTANCE;
    }
    return apiClient;
  }
}
