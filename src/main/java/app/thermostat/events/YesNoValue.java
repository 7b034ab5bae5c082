/*
 * Yes, No and Not Applicable display values; HumidityEvent.initTags sets every tag it presets to
 * NA.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

public enum YesNoValue implements DisplayLabel{
	NA("Not Applicable"),
	YES("Yes"),
	NO("No");
	private YesNoValue(String status)
	{
		name=status;
	}
	
	@Override
	public String toString() {
		return name;
	}
	private String name;
}
