/*
 * Outcome labels for the Wi-Fi selection event; toString returns the text, and Back is the seeded
 * default.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum SelectWifiResult implements DisplayLabel {
    NETWORK_SELECTED("Network selected"),
    ADD_NETWORK("Add Network"),
    BACK("Back"),
    REFRESH("Refresh");
    
    public String name;

    private SelectWifiResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
