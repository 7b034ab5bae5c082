/*
 * Lists the two choices on the accessory instructions screen, each with the display text that
 * toString returns for analytics tags.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum AccessoryInstructionChoice implements DisplayLabel {

	SETUP_ACCESSORIES("Setup Accessories"),

	BACK("Back");

	private String name;

	private AccessoryInstructionChoice(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
