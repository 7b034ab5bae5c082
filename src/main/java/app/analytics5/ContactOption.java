/*
 * Lists display values for the contact option; toString returns the label text "Contact Customer
 * Care" rather than the constant name.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ContactOption implements DisplayLabel
{
    CONTACT("Contact Customer Care");
    private final String attrValue;

    ContactOption(final String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return this.attrValue;
    }
}
