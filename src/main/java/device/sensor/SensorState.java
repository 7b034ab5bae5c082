/*
 * Holds a sensor's reported flags and battery setting, and derives from them a sort priority and
 * issue tests. hasIssue covers active, offline, trouble or tamper, and hasAnyIssue adds low
 * battery. isInactive and needsAttention hold only while hasIssue is false. equals and hashCode
 * remain Object identity.
 */
package device.sensor;

import alarm.SystemSetting;

import java.util.ArrayList;

public final class SensorState implements Comparable {
    public boolean active;
    // Alarm, enrolled and verified as the panel last reported them (SensorManager.mapSensorState)
    public boolean alarm;
    public boolean enroll;
    public boolean verify;
    /** Whether the sensor is in a system walk test (a Walk entry among its active tests). */
    public boolean systemTest;
    public SystemSetting batteryInfo;
    public ArrayList entries;
    public boolean flagO;
    public boolean flagS;
    public boolean flagX;
    public boolean inactive;
    public int level;
    public boolean online;
    public boolean tamper;
    public boolean trouble;

    /**
     * Ascending priority, so offline sensors sort first and those with no flagged state sort last.
     */
    @Override
    public final int compareTo(Object obj) {
        SensorState sensorState = (SensorState) obj;
        return getPriority() < sensorState.getPriority() ? -1 : getPriority() > sensorState.getPriority() ? 1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    // Lower values are more urgent states.
    public final int getPriority() {
        if (!this.online) {
            return 0;
        }
        if (this.tamper) {
            return 1;
        }
        if (this.trouble) {
            return 2;
        }
        if (this.active) {
            return 3;
        }
        // Reached only when the sensor is online and not tampered, in trouble or active, so
        // hasIssue is false here and this test reduces to the inactive flag.
        if (isInactive()) {
            return 5;
        }
        // An online sensor with none of these flags gets 99 even on low battery, because battery
        // does not affect priority.
        return 99;
    }

    public final boolean hasAnyIssue() {
        return (this.active || !this.online) || this.trouble || this.tamper || isLowBattery();
    }

    public final boolean hasIssue() {
        return this.active || !this.online || this.trouble || this.tamper;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public final boolean isInactive() {
        return this.inactive && !hasIssue();
    }

    /**
     * A missing batteryInfo counts as not low.
     */
    public final boolean isLowBattery() {
        return this.batteryInfo != null && this.batteryInfo.enabled;
    }

    public final boolean needsAttention() {
        // True for low battery on an otherwise healthy sensor; unlike isInactive, it reads the raw
        // inactive flag.
        return this.batteryInfo != null && this.batteryInfo.enabled && !hasIssue() && !this.inactive;
    }
}
