package wld;

import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

/**
 * One reading of a water leak detector's sensors for a day: the highest and lowest temperature
 * (in one unit) and humidity.
 */
public final class SensorSample {
    public final CalendarDate date;
    public final Temperature highSample;
    public final Temperature lowSample;
    public final float highHumidity;
    public final float lowHumidity;

    public SensorSample(CalendarDate date, float maxTemperature, float minTemperature, float maxHumidity, float minHumidity,
                        TemperatureUnit unit) {
        this.date = date;
        this.highSample = new Temperature(maxTemperature, unit);
        this.lowSample = new Temperature(minTemperature, unit);
        this.highHumidity = maxHumidity;
        this.lowHumidity = minHumidity;
    }
}
