/*
 * Tag keys for the begin-session event; toString returns lower-case texts such as "push driven",
 * which are reported instead of the constant names.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum SessionKey implements TagKey {
    Duration("duration"),
    EndState("end state"),
    PreviousState("previous state"),
    PushDriven("push driven"),
    AppSecurityType("app security type"),
    SecureDevice("secure device");

    private String name;

    SessionKey(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
