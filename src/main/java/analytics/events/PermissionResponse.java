/*
 * Responses to a permission prompt (deny, allow or close), each with its capitalized display text.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum PermissionResponse implements DisplayLabel {
    DENY("Deny"),
    ALLOW("Allow"),
    CLOSE("Close");

    private String name;

    PermissionResponse(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
