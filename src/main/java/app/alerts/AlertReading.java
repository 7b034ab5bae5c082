package app.alerts;

import com.honeywell.granite.framework.utils.Temperature;

/**
 * One reading of an alert, as alert lists sort them (MultiComparator kinds 17 and 18): its
 * category first, then the temperature or the level that was read.
 */
public final class AlertReading {

    public final AlertCategory category;
    public final Temperature temperature;
    public final float level;

    public AlertReading(AlertCategory category, Temperature temperature, float level) {
        this.category = category;
        this.temperature = temperature;
        this.level = level;
    }
}
