/*
 * Value object for one filter reminder: filter id, active flag, remaining days and the day count
 * it was set to, snooze days, a calendar-day flag and a reset flag. Equality, hash and text form
 * cover all seven fields. remainingDays and isCalendarDays are mutable while the rest are final,
 * so changing either one changes equals and hashCode results.
 */
package device.settings;

import app.deviceflow.LogUtils;

import util.Hashing;

public final class EvrilixFilterReminderSettings {

    public final int filterId;
    public boolean isCalendarDays;
    public final boolean isActive;
    public int remainingDays;
    public final int remainingDaysSet;
    public final int snoozeDays;
    public final boolean reset;

    public EvrilixFilterReminderSettings(int filterId, boolean isActive, int remainingDays, int remainingDaysSet, int snoozeDays, boolean isCalendarDays, boolean reset) {
        this.filterId = filterId;
        this.isActive = isActive;
        this.remainingDays = remainingDays;
        this.remainingDaysSet = remainingDaysSet;
        this.snoozeDays = snoozeDays;
        this.isCalendarDays = isCalendarDays;
        this.reset = reset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvrilixFilterReminderSettings)) {
            return false;
        }
        EvrilixFilterReminderSettings evrilixFilterReminderSettings = (EvrilixFilterReminderSettings) obj;
        // Every field is a primitive, so comparison uses == with no null handling, in the same
        // field order that hashCode uses.
        return this.filterId == evrilixFilterReminderSettings.filterId && this.isActive == evrilixFilterReminderSettings.isActive && this.remainingDays == evrilixFilterReminderSettings.remainingDays && this.remainingDaysSet == evrilixFilterReminderSettings.remainingDaysSet && this.snoozeDays == evrilixFilterReminderSettings.snoozeDays && this.isCalendarDays == evrilixFilterReminderSettings.isCalendarDays && this.reset == evrilixFilterReminderSettings.reset;
    }

    @Override
    public int hashCode() {
        // Booleans contribute 1 or 0: filterId 2 with isActive true gives 2 * 31 = 62, then (62 +
        // 1) * 31 = 1953, before Hashing.combineInt folds in remainingDays.
        int result = Integer.hashCode(this.filterId) * 31;
        result = (result + (this.isActive ? 1 : 0)) * 31;
        result = Hashing.combineInt(this.remainingDays, result, 31);
        result = Hashing.combineInt(this.remainingDaysSet, result, 31);
        result = Hashing.combineInt(this.snoozeDays, result, 31);
        result = (result + (this.isCalendarDays ? 1 : 0)) * 31;
        // reset is added last, with no trailing multiply.
        return result + (this.reset ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EvrilixFilterReminderSettings(filterId=");
        sb.append(this.filterId);
        sb.append(", isActive=");
        sb.append(this.isActive);
        sb.append(", remainingDays=");
        sb.append(this.remainingDays);
        sb.append(", remainingDaysSet=");
        sb.append(this.remainingDaysSet);
        sb.append(", snoozeDays=");
        sb.append(this.snoozeDays);
        sb.append(", isCalendarDays=");
        sb.append(this.isCalendarDays);
        sb.append(", reset=");
        // The reset value and the closing ')' are passed to LogUtils.appendBooleanAndChar, and its
        // result is returned as the string.
        return LogUtils.appendBooleanAndChar(sb, this.reset, ')');
    }
}
