/*
 * A single placeholder display value, Not Applicable, which OutdoorTemperatureEvent uses as its
 * default VALUE tag.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum PlaceholderValue implements DisplayLabel {
	NA("Not Applicable");
	private PlaceholderValue(String type)
	{
		this.name=type;
	}
	@Override
	public String toString()
	{
		return name;
	}
	private String name;
	
	
}
