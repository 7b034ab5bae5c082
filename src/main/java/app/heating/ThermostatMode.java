/*
 * Thermostat modes, each printed by toString as its fixed label, e.g. EMERGENCY_HEAT as
 * "EmergencyHeat".
 */
package app.heating;

public enum ThermostatMode {
  EMERGENCY_HEAT("EmergencyHeat"),
  HEAT("Heat"),
  OFF("Off"),
  COOL("Cool"),
  AUTO("Auto");

  private String name;

  ThermostatMode(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
