/*
 * Outcome labels for the search event; the BACK constant's text is "Not found - BLE Error", which
 * is the seeded default.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum SearchingResult implements DisplayLabel {
    FOUND("Found"),
    NOT_FOUND_NOT_BROADCASTING("Not found - Not Broadcasting"),
    BACK("Not found - BLE Error"),
    RETRY("Reset - Try Again");
    
    public String name;

    private SearchingResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
