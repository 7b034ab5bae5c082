package diy.setup2;

import app.analytics6.TagKey;

/** Tags for the user's choice (end state) and the time spent (duration). */
public enum QrStateDurationKey implements TagKey {
    /**
     * Used by AccessSensorOverviewState; its strings match the other duration keys.
     */
    END_STATE("end state"), DURATION("duration");

    private String name;

    private QrStateDurationKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
