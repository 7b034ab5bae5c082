/*
 * Maps event subtype strings to enum constants: getActivityEventSubType compares the input with
 * each constant's string, ignoring case, and returns UNKNOWN when nothing matches.
 */
package app.alarm;

public enum ActivityEventSubType
{
    PERSONS_FOUND("PersonsFound"),
    PERSONS_NOT_FOUND("PersonsNotFound"),
    UNKNOWN_PERSONS_FOUND("UnknownPersonsFound"),
    UNKNOWN("Unknown");

    private String mTypeName;

    ActivityEventSubType(String typeName)
    {
        this.mTypeName = typeName;
    }

    /**
     * A null argument matches nothing, because equalsIgnoreCase returns false for null, so it
     * yields UNKNOWN, as does any unlisted string.
     */
    public static ActivityEventSubType getActivityEventSubType(String eventSubType)
    {
        for (ActivityEventSubType type : ActivityEventSubType.values())
        {
            if (type.getTypeName().equalsIgnoreCase(eventSubType))
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    public String getTypeName()
    {
        return this.mTypeName;
    }
}
