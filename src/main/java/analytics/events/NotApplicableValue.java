/*
 * Single placeholder value whose text "N/A" fills tags that have nothing to report yet.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum NotApplicableValue  implements DisplayLabel{
    NA("N/A");

    private String name;

    NotApplicableValue(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
