package wld;

import com.honeywell.granite.framework.utils.Temperature;

import java.util.Objects;

/**
 * A water leak detector's alert limits and how it alerts: the temperature limits (high and low),
 * the humidity limits in percent (above and below), the switches of each alert and the push and
 * email channels. The alert screens edit a copy and compare it with the device's config.
 */
public final class AlertConfig {

    public String deviceId;
    public Temperature highThreshold;
    public Temperature lowThreshold;
    /** Temperature alerts on. */
    public boolean alertEnabled;
    /** Humidity alerts on. */
    public boolean indoorEnabled;
    public boolean pushEnabled;
    public boolean emailEnabled;
    /** Humidity alert limits, in percent. */
    public float aboveValue;
    public float belowValue;

    public AlertConfig(String deviceId) {
        this.deviceId = deviceId;
    }

    public AlertConfig(AlertConfig other) {
        deviceId = other.deviceId;
        highThreshold = other.highThreshold == null ? null : new Temperature(other.highThreshold);
        lowThreshold = other.lowThreshold == null ? null : new Temperature(other.lowThreshold);
        alertEnabled = other.alertEnabled;
        indoorEnabled = other.indoorEnabled;
        pushEnabled = other.pushEnabled;
        emailEnabled = other.emailEnabled;
        aboveValue = other.aboveValue;
        belowValue = other.belowValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlertConfig)) {
            return false;
        }
        AlertConfig that = (AlertConfig) o;
        return alertEnabled == that.alertEnabled
                && indoorEnabled == that.indoorEnabled
                && pushEnabled == that.pushEnabled
                && emailEnabled == that.emailEnabled
                && Float.compare(aboveValue, that.aboveValue) == 0
                && Float.compare(belowValue, that.belowValue) == 0
                && Objects.equals(deviceId, that.deviceId)
                && Objects.equals(highThreshold, that.highThreshold)
                && Objects.equals(lowThreshold, that.lowThreshold);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, alertEnabled, indoorEnabled, pushEnabled, emailEnabled, aboveValue, belowValue);
    }
}
