package diy.setup2;

import app.analytics6.TagKey;

/** Tags for the user's choice (end state) and the time spent (duration). */
public enum ButtonStateDurationKey implements TagKey {
    /**
     * Used by QrScreenState; its strings match QrStateDurationKey's.
     */
    END_STATE("end state"), DURATION("duration");

    private String name;

    private ButtonStateDurationKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
