package diy.setup2;

import app.analytics6.TagKey;

/** Tags for the user's choice (end state) and the time spent (duration). */
public enum ChoiceStateDurationKey implements TagKey {

    /**
     * Same strings as the other duration keys; toString returns them.
     */
    END_STATE("end state"), DURATION("duration");

    private String name;

    private ChoiceStateDurationKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
