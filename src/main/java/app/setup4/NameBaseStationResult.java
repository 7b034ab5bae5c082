/*
 * Outcome labels for the naming event; toString returns the text, and Back is the seeded default.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum NameBaseStationResult implements DisplayLabel {
    NEXT("Next"),
    BACK("Back");
    
    public String name;

    private NameBaseStationResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
