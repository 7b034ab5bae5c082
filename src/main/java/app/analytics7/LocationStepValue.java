/*
 * Labels for the location-step tags. toString returns the text, for example NA gives "Not
 * Applicable" and ConfigureISU gives "Configured ISU". That text, not the constant name, is what
 * the tag map stores.
 */
package app.analytics7;

import app.analytics6.DisplayLabel;

public enum LocationStepValue implements DisplayLabel {
    NA("Not Applicable"),
    LocationAndNameEntered("Location & Name Entered"),
    Cancel("Cancel"),
    BackButton("Back Button"),
    ConfigureISU("Configured ISU"),
    AccountCreated("Account Created"),
    CustomLocation("Custom value entered by user"),
    YES("Yes"),
    NO("No");

    LocationStepValue(String name) {
        this.name = name;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
