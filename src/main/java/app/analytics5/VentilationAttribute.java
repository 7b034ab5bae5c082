/*
 * Holds the single ventilation property key; VENTILATION_MODE's toString returns the string stored
 * at construction, "ventilationMode".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum VentilationAttribute implements TagKey
{
    VENTILATION_MODE("ventilationMode");

    VentilationAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }

    private final String attrKey;
}
