/*
 * Analytics event for the integrated heating system outdoor temperature, whose only preset tag is
 * VALUE set to Not Applicable; no accessor here creates the public instance.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

public final class OutdoorTemperatureEvent extends TaggedEvent{

	
	 public static volatile OutdoorTemperatureEvent instance;
	
	
	@Override
    public final void initTags() {
		tags.put(ValueKey2.VALUE, PlaceholderValue.NA.toString());
    }
	
	@Override
    public final EventLabel getEvent() {
        return ThermostatEvent.INTEGRATED_HEATING_SYSTEM_OUTDOOR_TEMPERATURE;
    }
	
}
