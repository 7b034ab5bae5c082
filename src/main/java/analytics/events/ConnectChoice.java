/*
 * Connect or close choices whose toString gives the display text, "Connect" or "Close", used as a
 * tag value.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ConnectChoice implements DisplayLabel {
    CONNECT("Connect"),
    CLOSE("Close");

    private String name;

    ConnectChoice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
