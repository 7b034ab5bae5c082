/*
 * Four display labels for battery percentage bands, returned by toString: 0-25, 26-50, 51-75 and
 * 76-100 percent.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum BatteryLevel2 implements DisplayLabel {
	
	BATTERY_LEVEL_1("0-25 %"),
	BATTERY_LEVEL_2("26-50 %"),
	BATTERY_LEVEL_3("51-75 %"),
	BATTERY_LEVEL_4("76-100 %");

	private final String value;

	BatteryLevel2(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
