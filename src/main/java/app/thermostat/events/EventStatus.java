/*
 * Display values for event outcomes and placeholders. toString returns the label, and
 * DiyThermostatEvent uses NA's Not Applicable as its default tag value.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum EventStatus implements DisplayLabel {

	NA("Not Applicable"),
	SUCCESS("Success"),
	FAIL("Fail"),
	MAC_ID("Category"),
	CANCEL("Cancel"),
	BACK("Back Pressed"),
	PIN_FAIL("Pin Fail"),
    DEVICE_TYPE("Device Type");


	private EventStatus(String type)
	{
		name = type;
	}
	@Override
	public String toString() {
		return name;
	}

	private String name;

}
