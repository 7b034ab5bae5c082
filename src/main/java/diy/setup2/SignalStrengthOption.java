/*
 * Lists navigation choices and signal levels. SensorLocationCheckState uses "Next" and "No Signal"
 * as its default end state and signal strength.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum SignalStrengthOption implements DisplayLabel {

	NEXT("Next"),
	BACK("Back"), CANCEL("Cancel"), GOOD("Good"), MEDIUM("Medium"), WEAK("Weak"), NO_SIGNAL("No Signal");

	public String name;

	private SignalStrengthOption(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
