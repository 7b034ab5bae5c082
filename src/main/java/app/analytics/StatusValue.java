package app.analytics;

import app.analytics6.DisplayLabel;

/**
 * The Enum StatusValue.
 */
public enum StatusValue implements DisplayLabel
{

    /** The online. */
    ONLINE("Online"),
    
    /** The offline. */
    OFFLINE("Offline"),
    
    /** The auto. */
    AUTO("Auto"),
    
    /** The on. */
    ON("On"),
    
    /** The off. */
    OFF("Off");

    /** The attribute value. */
    private final String attrValue;

    /**
     * Instantiates a new status value.
     *
     * @param attrValue the attr value
     */
    private StatusValue(final String attrValue)
    {
        this.attrValue = attrValue;
    }

    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString()
    {
        // Returns the display label used as a property value. For example, ONLINE is reported as
        // "Online".
        return attrValue;
    }
}
