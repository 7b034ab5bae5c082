package app.analytics;

import app.analytics6.TagKey;

/**
 * The Enum ClipSummary.
 */
public enum ClipSummaryKey implements TagKey
{
    
    /** The number of clips. */
    NUMBER_OF_CLIPS("numberOfClips"),
    
    /** The clip types. */
    CLIP_TYPES("clipTypes");

    /** The attribute key. */
    private final String attrKey;

    /**
     * Instantiates a new clip summary key.
     *
     * @param attrKey the attr key
     */
    private ClipSummaryKey(final String attrKey) {
        this.attrKey = attrKey;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString()
    {
        // The returned string is the JSON property name, so changing an attrKey changes the key
        // that gets reported.
        return  attrKey;
    }
}
