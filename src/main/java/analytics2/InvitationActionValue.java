/*
 * Labels that ProInvitationEvent stores by toString as its trigger and action attributes; the
 * constant names split them into two action values and two trigger values.
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum InvitationActionValue implements DisplayLabel {
    ACTION_DISMISS("Dismiss"),
    ACTION_CONNECT("Connect"),
    TRIGGERED_FROM_DASHBOARD("Dashboard"),
    TRIGGERED_FROM_ADD_DEVICE("Add New Device");

    private final String value;

    InvitationActionValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
