/*
 * Names the seven thermostat write commands; ThermostatApiClient stores one in mApiType for each
 * request, its onComplete switches on it, and getReadableName gives each a readable label.
 */
package thermostat.api;

import app.error.HasReadableName;

public enum ThermostatCommand implements HasReadableName
{
   PUT_COOLSETPOINT_V_2("Thermostat Save Cool Setpoint V2"),
   PUT_HEAT_SETPOINT_V_2("Thermostat Save Heat Setpoint V2"),
   PUT_AUTO_MODE_SETPOINT_V_1("Thermostat Save Auto Mode Setpoint V1"),
   PUT_MODE("Thermostat Save Mode"),
   PUT_FAN_MODE("Thermostat Save Fan Mode"),
   PUT_FAN_SPEED("Thermostat Save Fan Speed"),
   PUT_HOLD("Thermostat Save Hold");

   private final String name;

   ThermostatCommand(String name)
   {
      this.name = name;
   }

   @Override
   public String getReadableName()
   {
      return name;
   }

}
