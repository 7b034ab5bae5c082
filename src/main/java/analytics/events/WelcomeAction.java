/*
 * Button labels stored under WelcomeKey.BUTTONCLICKED; WelcomeScreenEvent defaults that tag to NA,
 * whose toString is "Not Applicable".
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum WelcomeAction implements DisplayLabel {

    NA("Not Applicable"),
    CREATEACCOUNT("Create Account"),
    LOGIN("Login"),
    DEVICEIMAGE("Device Image"),
    INSTALLDEVICE("Install a Device");
    private String name;

    WelcomeAction(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }

}
