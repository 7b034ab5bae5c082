/*
 * Lists four navigation choices. QrScreenState stores NEXT's toString text as its default end
 * state.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum PromptNavigationChoice implements DisplayLabel {

	NEXT("Next"), CANCEL("Cancel"), NOT_APPLICABLE("Not Applicable"), BACK("Back");

	private String name;

	private PromptNavigationChoice(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
