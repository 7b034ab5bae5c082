/*
 * Analytics event describing detector configuration. initTags seeds name, temperature units,
 * update frequency and firmware version with ConfigurationValue.NA's "Not Applicable", and
 * getEvent reports WLDConfiguration.
 */
package app.analytics10;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import app.analytics9.AnalyticsEvent;

public final class ConfigurationEvent extends TaggedEvent
{
    public static volatile ConfigurationEvent instance;
    
    @Override
    public final void initTags() {
        // Free-text keys such as detector name and firmware version share the same NA placeholder
        // as the enumerated ones.
        tags.put(ConfigurationKey.DETECTOR_NAME, ConfigurationValue.NA.toString());
        tags.put(ConfigurationKey.TEMPERATURE_UNITS, ConfigurationValue.NA.toString());
        tags.put(ConfigurationKey.UPDATE_FREQUENCY, ConfigurationValue.NA.toString());
        tags.put(ConfigurationKey.FIRMWARE_VERSION, ConfigurationValue.NA.toString());
    }

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.WLDConfiguration;
    }
}
