/*
 * Enumerates answers and actions from the account screens, such as "Change Password". Each
 * constant carries the display text that toString returns for use as an analytics tag value.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum AccountOption implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    BACK("Back"),
    CHANGE_PASSWORD("Change Password"),
    CHANGE_PASSCODE("Change Passcode"),
    REMOVE_MY_ACCESS("Remove My Access"),
    NA("N/A");

    private String name;

    AccountOption(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
