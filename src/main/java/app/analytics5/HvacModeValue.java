/*
 * Display values for an HVAC mode, such as "Emergency Heat" for MODE_EM_HEAT. toString gives this
 * text instead of the constant name.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum HvacModeValue implements DisplayLabel {
    MODE_COOL("Cool"),
    MODE_EM_HEAT("Emergency Heat"),
    MODE_HEAT("Heat"),
    MODE_OFF("Off"),
    STR_AUTO("Auto");

    private final String attrValue;

    /**
     *
     * @param value String
     */
    HvacModeValue(String value) {
        this.attrValue = value;
    }

    /**
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.attrValue;
    }
}
