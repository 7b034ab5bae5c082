/*
 * Tag keys for WelcomeScreenEvent, which writes a default under all eight; toString returns the
 * label, so BUTTONCLICKED is reported under the key text "End State".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  WelcomeKey implements TagKey {

    DEVICECOUNT("device count"),
    FIRSTTIMEUSER("first time user"),
    WACDISCOVERYLATENCY("wac discovery latency"),
    BUTTONCLICKED("End State"),
    DURATION("duration"),
    CONTRACTORMODE("contractor mode"),
    LOGGEDIN("logged in"),
    WACDISCOVEREDEVICE("wac discovered device");

    private String name;

    WelcomeKey(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
