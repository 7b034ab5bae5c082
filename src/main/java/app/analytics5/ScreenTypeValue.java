/*
 * Labels that ScreenTypeUpdate.reportScreenType stores as screenType, one for each handled
 * SettingType. toString returns the label, so TYPE_DHW_MODE gives "DHW Mode".
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ScreenTypeValue implements DisplayLabel {
    TYPE_HVAC_MODE("HVAC Mode"),
    TYPE_FAN_MODE("Fan Mode"),
    TYPE_FAN_SPEED("Fan Speed"),
    TYPE_DHW_MODE("DHW Mode"),
    TYPE_PRIORITY("Priority");

    private final String attrValue;

    ScreenTypeValue(String attrValue) {
        this.attrValue = attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
