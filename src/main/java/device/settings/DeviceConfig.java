/*
 * Shared singleton instance with public mutable name, description, minimum and maximum values.
 */
package device.settings;

public final class DeviceConfig {

    public static final DeviceConfig instance = new DeviceConfig();
    public String name;
    public String description = null;
    public Integer maxValue;
    public Integer minValue;
}
