/*
 * Single tag key whose toString is Value, used for IndoorDroopEvent's one tag.
 */
package app.thermostat.events;

import app.analytics6.TagKey;

public enum ValueKey implements TagKey {

    VALUE("Value");

    private String name;

    ValueKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
