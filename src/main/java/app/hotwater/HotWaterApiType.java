/*
 * Names each hot water call; the value is stored while a request runs so its response can be
 * routed, and getReadableName gives a label for it.
 */
package app.hotwater;

import app.error.HasReadableName;

public enum HotWaterApiType implements HasReadableName {

    BOOST_DHW("DHW Boost"),
    TURN_OFF_DHW("DHW Turn Off"),
    SWITCH_SYSTEM("DHW Switch System"),
    SCHEDULE_STATUS("DHW Schedule Status"),
    GET_SCHEDULE("DHW Fetch Schedule"),
    GET_DEFAULT_SCHEDULE_TEMPLATE("DHW Fetch Default Schedule Template"),
    PUT_SCHEDULE("DHW Save Schedule"),
    PUT_GEO_BOOST("DHW Save Geo Boost");

    private final String name;


    HotWaterApiType(String name) {
        this.name = name;
    }


    @Override
    public String getReadableName() {
        return name;
    }
}
