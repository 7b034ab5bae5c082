/*
 * Outcome labels for the completion event; toString returns the text that is stored as the
 * end-state tag.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum SetupCompleteResult implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    BACK("Back");
    
    public String name;

    private SetupCompleteResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
