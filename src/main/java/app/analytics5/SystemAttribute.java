/*
 * Enumerates device system property keys used by the device-config event; toString returns the
 * key, so HEATING_STAGE becomes the plural "heatingStages".
 */
package app.analytics5;

import app.analytics6.TagKey;

public enum SystemAttribute implements TagKey
{
    FW_VERSION("fwVersion"),
    HEATING_SYSTEM("heatingSystem"),
    HEATING_STAGE("heatingStages"),
    COOLING_STAGE("coolingStages");


    private final String attrKey;

    SystemAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }
}
