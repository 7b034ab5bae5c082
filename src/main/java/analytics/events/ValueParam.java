/*
 * Single tag key labelled "Value", with the same label as ValueKey.VALUE but a distinct type.
 */
package analytics.events;

import app.analytics6.TagKey;

public enum  ValueParam implements TagKey {

    VALUE("Value");


    private String name;

    ValueParam(String value) {
        this.name = value;
    }

    public String toString() {
        return name;
    }
}
