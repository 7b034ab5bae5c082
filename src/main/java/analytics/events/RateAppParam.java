package analytics.events;

import app.analytics6.TagKey;

/**
 * This class represents the various parameters in rate-myapp event
 */
public enum RateAppParam implements TagKey {
    /**
     * Labels returned by toString are the tag names; TRIGGER is labelled start state.
     */
    TRIGGER("start state"),
    ENDSTATE("end state"),
    STARRATING("star rating"),
    DURATION("duration");

    private final String name;

    RateAppParam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
