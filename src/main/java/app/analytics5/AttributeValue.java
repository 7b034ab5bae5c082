/*
 * Fixed display labels that device analytics events report as attribute values; each constant
 * carries the text its toString returns.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

/** Values used for analytics attributes for device events.  */
public enum AttributeValue implements DisplayLabel {
    ONLINE("Online"),
    OFFLINE("Offline"),
    EQUIP_COOLING("Cooling"),
    EQUIP_HEATING("Heating"),
    EQUIP_OFF("Off"),
    UNIT_CELSIUS("Celsius"),
    UNIT_FAHRENHEIT("Fahrenheit"),
    PRIORITY_PICK("Pick Rooms"),
    PRIORITY_ACTIVE("Follow Me"),
    DHW_STATE_BOOSTING("Boosting"),
    DHW_STATE_NO_HEATING("No Heating"),
    DHW_STATE_SCHEDULE("Scheduled Heating"),
    DHW_STATE_ON("Always On"),
    DHW_STATE_OFF("Always Off"),
    DHW_STATE_VACATION("Vacation"),
    STATUS_FOLLOWING("Following Schedule"),
    STATUS_PERMANENT_HOLD("Permanent Hold"),
    STATUS_DE_HUM_AWAY("Dehumidification Away"),
    STATUS_TEMP_HOLD("Temporary Hold"),
    STATUS_VACATION_HOLD("Vacation Hold"),
    STATUS_SCHEDULE_OFF("Schedule Off"),
    STATUS_NO_SCHEDULE("No Schedule"),
    STATUS_SAVINGS_EVENT("Savings Event"),
    SPEED_LOW("Low"),
    SPEED_MEDIUM("Medium"),
    SPEED_HIGH("High"),
    STR_AUTO("Auto"),
    MODE_HEAT("Heat"),
    MODE_COOL("Cool"),
    MODE_OFF("Off"),
    MODE_ON("On"),
    MODE_EM_HEAT("Emergency Heat"),
    MODE_SCHEDULE("Follow Schedule"),
    MODE_CIRCULATE("Circulate"),
    SCHEDULE_TIMED("Timed"),
    SCHEDULE_GEOFENCE("Geofence"),
    SCHEDULE_NO("No Schedule"),
    SCHEDULE_PARTNER("Partner");

    private final String attrValue;

    AttributeValue(String value) {
        attrValue = value;
    }

    /**
     * Returns the label, not the constant name, and the labels are not unique: EQUIP_OFF and
     * MODE_OFF both give "Off", and STATUS_NO_SCHEDULE and SCHEDULE_NO both give "No Schedule". A
     * label therefore cannot be mapped back to one constant, and valueOf still expects names such
     * as MODE_OFF.
     */
    @Override
    public String toString() {
        return attrValue;
    }
}
