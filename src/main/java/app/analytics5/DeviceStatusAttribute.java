package app.analytics5;

import app.analytics6.TagKey;

public enum DeviceStatusAttribute implements TagKey
{
    STATUS("status"),
    MASTER_DEVICE_TYPE("masterDeviceType"),
    /**
     * Keys need not match constant names: INDOOR_TEMP maps to "indoorDroop", and SELECTED_D6_COUNT
     * maps to "selectedTormeRexCount".
     */
    INDOOR_TEMP("indoorDroop"),
    OUTSIDE_TEMP("outdoorTemperature"),
    SELECTED_D6_COUNT("selectedTormeRexCount"),
    TOTAL_D6_COUNT("totalTormeRexCount"),
    SCHEDULE_UPDATED("scheduleUpdated");

    DeviceStatusAttribute(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return this.attrKey;
    }

    private String attrKey;
}
