/*
 * Defines the four tag keys for the accessory setup summary. toString returns the key text, so
 * each string's spelling is exactly what analytics receives.
 */
package diy.setup2;

import app.analytics6.TagKey;

public enum AccessorySetupSummaryKey implements TagKey {
    END_STATE("end state"), ACCESSORY_COUNT("accessory count"), TIME_TO_DETECT_FIRST_ACCESORY("time to detect first accesory"), TOTAL_DURATION(
            "total duration");

    private String name;

    private AccessorySetupSummaryKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
