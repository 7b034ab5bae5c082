/*
 * Screens that the DIY account creation flow can come from or end on, each with its display text.
 * NA ("Not Applicable") is the default for both step tags of that event.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum FlowScreen implements DisplayLabel {
    NA("Not Applicable"),
    Login("Login"),
    AccountCreated("Account Created"),
    BackButton("Back Button"),
    WelcomeScreen("Welcome Screen"),
    ConfigureISU("Configure ISU");

    private String name;

    FlowScreen(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
