/*
 * Two navigation values. AccessSensorOverviewState stores NEXT's toString text as its default end
 * state.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum SignalStrengthChoice implements DisplayLabel {

	NEXT("Next"), BACK("Back");

	private String name;

	private SignalStrengthChoice(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
