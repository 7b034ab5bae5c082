package app.analytics;

import app.analytics6.DisplayLabel;

/**
 * The Enum ClipType.
 */
public enum ClipKind implements DisplayLabel
{
    
    /** The sound. */
    SOUND("Sound"), 
 /** The motion. */
 MOTION("Motion");

    /** The attribute value. */
    private final String attrValue;

    /**
     * Instantiates a new clip type.
     *
     * @param attrValue the attr value
     */
    private ClipKind(final String attrValue )
    {
        this.attrValue = attrValue;
    }

    /**
     * Returns the same label as toString(), so either one can be used to build a clip type string.
     */
    public final String getAttrValue()
    {
        return attrValue;
    }

    /**
     * Returns the attribute value.
     *
     * @return the attr value
     */
    @Override
    public String toString()
    {
        return  attrValue;
    }

}
