/*
 * Display values for schedule analytics, combining schedule statuses such as "Permanent Hold" with
 * mode values such as "Emergency Heat". getAttrValue and toString both return that text.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ScheduleValue implements DisplayLabel {
    STATUS_FOLLOWING("Following Schedule"),
    STATUS_PERMANENT_HOLD("Permanent Hold"),
    STATUS_TEMP_HOLD("Temporary Hold"),
    STATUS_VACATION_HOLD("Vacation Hold"),
    STATUS_SCHEDULE_OFF("Schedule Off"),
    STATUS_NO_SCHEDULE("No Schedule"),
    STATUS_SAVINGS_EVENT("Savings Event"),
    STR_AUTO("Auto"),
    MODE_HEAT("Heat"),
    MODE_COOL("Cool"),
    MODE_OFF("Off"),
    /**
     * MODE_ON has no counterpart in HvacModeValue, which lists no On value.
     */
    MODE_ON("On"),
    MODE_EM_HEAT("Emergency Heat");

    private final String attrValue;

    /**
     *
     * @param value String
     */
    ScheduleValue(String value) {
        this.attrValue = value;
    }

    /**
     *
     * @return String
     */
    public final String getAttrValue() {
        return attrValue;
    }

    /**
     *
     * @return String
     */
    public String toString() {
        // Delegates to getAttrValue, so both give the same string: MODE_EM_HEAT yields "Emergency
        // Heat".
        return this.getAttrValue();
    }
}
