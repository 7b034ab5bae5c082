/*
 * Tag keys that describe a thermostat's state for analytics, covering identity, location,
 * temperatures and humidity, modes, setpoint, preferences, schedule, status and sensors. toString
 * returns each key's lowercase label; for example, HUMIDIFICATION_PREF gives humidification
 * preference, the same text as SettingValue.HUMIDIFICATION_PREFERENCE.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ThermostatField  implements TagKey{
	 
	  DURATION("duration"),
	  THERMOSTAT_TYPE("thermostat type"),
	  THERMOSTAT_SOURCE("thermostat source"),
	  THERMOSTAT_NAME("thermostat name"),
	  LOCATION_NAME("location name"),
	  INDOOR_TEMPERATURE("indoor temperature"),
	  OUTDOOR_TEMPERATURE("outdoor temperature"),
	  INDOOR_HUMIDITY_READING("indoor humidity"),
	  PRIORITY_TYPE("priority type"),
	  ONLINE_STATUS("online status"),
	  HVAC_MODE("hvac mode"),
	  FAN_MODE("fan mode"),
	  SETPOINT("setpoint"),
	  VENTILATION_PREFERENCE("ventilation preference"),
	  SCHEDULE("schedule"),
	  HUMIDIFICATION_PREF("humidification preference"),
	  DEHUMIDIFICATION_PREF("dehumidification preference"),
	  PUSH_DRIVEN_INTERACTION("push driven interaction"),
	  STATUS_MSG("status message"),
	  INDOOR_SENSORS("indoor sensors"),
	  PRIORITY_SENSORS("priority sensors");
	  
	  
		 private ThermostatField(String type){name = type;}
		    @Override
		   public String toString() {return name;}
		    
		    private String name;

}
