/*
 * Four display labels for chime level percentage bands, returned by toString, matching the battery
 * bands from 0-25 through 76-100 percent.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum ChimeLevel2 implements DisplayLabel {
	
	CHIME_LEVEL_1("0-25 %"),
	CHIME_LEVEL_2("26-50 %"),
	CHIME_LEVEL_3("51-75 %"),
	CHIME_LEVEL_4("76-100 %");

	private final String value;

	ChimeLevel2(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
