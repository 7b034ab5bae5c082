/*
 * Screen and step names for the DIY flow, each with its display text. NA reads "Not Applicable"
 * and is the default for the step tags of the country selection event.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum DiyScreenName implements DisplayLabel {
    BackButton("Back Button"),
    NA("Not Applicable"),
    CountrySelected("country selected"),
    CreateAccount("Create Account"),
    InstallaDevice("Install a Device"),
    WelcomWacDiscoveredDevice("Welcome-wac discovered device"),
    Login("Login"),
    AddNewDevice("Add New Device");

    private String name;

    DiyScreenName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
