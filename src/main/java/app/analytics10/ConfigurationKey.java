/*
 * Tag keys for the configuration event: detector name, temperature units, update frequency and
 * firmware version. Each renders through toString as its key text.
 */
package app.analytics10;

import app.analytics6.TagKey;

public enum ConfigurationKey implements TagKey
{
    DETECTOR_NAME("detector name"),
    TEMPERATURE_UNITS("temperature units"),
    UPDATE_FREQUENCY("update frequency"),
    FIRMWARE_VERSION("firmware version");

    private ConfigurationKey(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    private String name;
}
