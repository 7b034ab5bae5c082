/*
 * Collects the automation device lists from one JSON response. It covers discovered devices,
 * locks, switches, thermostats, unknown Z-Wave devices and Z-Wave controllers, each element typed
 * to a class from its own sub-package, and Gson builds all of them in a single pass. Every list is
 * exposed through a raw List getter and reads null rather than empty when its key is absent.
 * toString joins all six lists for logging.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers.ZWaveControllerResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.discovereddevice.DiscoveredAutomationDevices;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.lock.ZwaveLockResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.thermostat.ZwaveThermostatResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.unknown.ZwaveUnknownResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.zswitch.ZwaveSwitchResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class AutomationDevicesResponse {
  @SerializedName("discoveredAutomationDevices")
  private List<DiscoveredAutomationDevices> discoveredAutomationDevices;

  @SerializedName("locks")
  private List<ZwaveLockResponse> locks;

  @SerializedName("switches")
  private List<ZwaveSwitchResponse> switches;

  @SerializedName("thermostats")
  private List<ZwaveThermostatResponse> thermostats;

  /**
   * The key "unknownZWaveDevices" fills the shorter field unknownDevices.
   */
  @SerializedName("unknownZWaveDevices")
  private List<ZwaveUnknownResponse> unknownDevices;

  /**
   * The key is "zWaveControllers", and its elements use the controllers sub-package type that this
   * file imports.
   */
  @SerializedName("zWaveControllers")
  private List<ZWaveControllerResponse> zWaveControllerResponses;

  /**
   * Returns a raw List, so the element type DiscoveredAutomationDevices is not known at compile
   * time and callers must cast; the other list getters below work the same way.
   */
  public final List getDiscoveredAutomationDevices() {
    return this.discoveredAutomationDevices;
  }

  public final List getLocks() {
    return this.locks;
  }

  public final List getSwitches() {
    return this.switches;
  }

  public final List getThermostats() {
    return this.thermostats;
  }

  public final List getUnknownDevices() {
    return this.unknownDevices;
  }

  public final List getZWaveControllerResponses() {
    return this.zWaveControllerResponses;
  }

  @Override
  public final String toString() {
    // Each list is formatted with its own toString and a null list prints as "null"; the lists
    // appear in a different order from the field declarations.
    return "AutomationDevicesResponse{locks=" + locks + ", switches=" + switches
        + ", thermostats=" + thermostats + ", unknownDevices=" + unknownDevices
        + ", discoveredAutomationDevices=" + discoveredAutomationDevices
        + ", zWaveControllerResponses=" + zWaveControllerResponses + "}";
  }
}
