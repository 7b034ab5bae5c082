/*
 * Lists alarm response actions, each carrying a fixed display label that toString returns in place
 * of the constant name.
 */
package app.analytics.events2;

import app.analytics6.DisplayLabel;

public enum AlarmAction implements DisplayLabel {
    ACTION_SWITCH_HOME("Switch To Home"),
    ACTION_SWITCH_NIGHT("Switch To Night"),
    ACTION_ATTENTION("Attention"),
    NO_ACTION("No Action");

    private final String value;

    AlarmAction(String attr) {
        value = attr;
    }

    @Override
    public String toString() {
        return value;
    }
}
