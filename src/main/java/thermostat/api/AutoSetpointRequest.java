/*
 * Holds the location id, device id and setpoint for one auto-mode request;
 * ThermostatApiClient.setAutoModeSetpoint builds its path from the ids and its body from the
 * setpoint.
 */
package thermostat.api;

import com.honeywell.granite.restclient.common.AutoSetpointWithStatus;

public final class AutoSetpointRequest {

  public final Integer locationId;
  public final String deviceId;
  public final AutoSetpointWithStatus autoSetpoint;

  public AutoSetpointRequest(Integer locationId, String deviceId, AutoSetpointWithStatus autoSetpoint) {
    this.locationId = locationId;
    this.deviceId = deviceId;
    this.autoSetpoint = autoSetpoint;
  }
}
