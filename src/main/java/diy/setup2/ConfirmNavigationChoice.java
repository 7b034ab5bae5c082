/*
 * Lists four navigation choices whose toString text is stored as an end-state tag value, as
 * OsmvMountState does with NEXT.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum ConfirmNavigationChoice implements DisplayLabel {

	NEXT("Next"), 
	CANCEL("Cancel"), 
	NOT_APPLICABLE("Not Applicable"), 
	BACK("Back");

	private String name;

	private ConfirmNavigationChoice(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
