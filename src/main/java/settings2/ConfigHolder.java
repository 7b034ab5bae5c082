/*
 * Wraps one BrightnessVolumeSetting in a final field set at construction.
 */
package settings2;

public final class ConfigHolder {
    public final BrightnessVolumeSetting config;

    public ConfigHolder(BrightnessVolumeSetting brightnessVolumeSetting) {
        this.config = brightnessVolumeSetting;
    }
}
