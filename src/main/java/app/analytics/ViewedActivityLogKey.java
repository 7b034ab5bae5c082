package app.analytics;

import app.analytics6.TagKey;

/**
 * The viewed activity log event tags.
 */
public enum ViewedActivityLogKey implements TagKey {

    /** The total clips. */
    TOTAL_CLIPS("totalNumberOfClips"),

    /** The total sound clips. */
    TOTAL_SOUND_CLIPS("totalNumberOfSoundClips"),

    /** The total motion clips. */
    TOTAL_MOTION_CLIPS("totalNumberOfMotionClips"),

    /** The total saved clips. */
    TOTAL_SAVED_CLIPS("totalNumberOfSavedClips"),

    /** The total viewed clips. */
    TOTAL_VIEWED_CLIPS("totalNumberOfViewedClips");

    /** The attribute key. */
    private final String attrKey;

    /**
     * Instantiates a new viewed activity log key.
     *
     * @param attrKey the attr key
     */
    private ViewedActivityLogKey(final String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        // Returns the JSON property name, which differs from the constant name. For example,
        // TOTAL_CLIPS is reported as totalNumberOfClips.
        return attrKey;
    }
}
