package app.sync;

/**
 * Enumeration of the synch operation type.
 */
public enum OperationType
{
    /**
     * Each constant's server value is spelled exactly like its name.
     */
    Add("Add"),
    Update("Update"),
    Delete("Delete"),
    Transaction("Transaction"),
    Default("Default");

    private String mServerValue;

    /**
     * Constructor.
     *
     * @param value
     *            The value to be assigned.
     */
    OperationType(final String value)
    {
        mServerValue = value;
    }

    /**
     * Function to return an enumeration value based on the server value
     * (case-insensitive).
     *
     * @param value
     *            The server value.
     * @return The associated {@link OperationType}.
     */
    public static OperationType fromValue(final String value)
    {
        // A null value skips the loop and falls through to Default.
        if (value != null)
        {
            for (OperationType type : OperationType.values())
            {
                // Matching ignores case, so "add", "ADD" and "Add" all give Add.
                if (type.mServerValue.compareToIgnoreCase(value) == 0)
                {
                    return type;
                }
            }
        }

        // Unknown strings also map to Default, so Default cannot be told apart from an
        // unrecognised value.
        return Default;
    }

    /**
     * Function to return a server value from a {@link OperationType} value
     * passed. If NULL is passed, will return the value for type 'Default'.
     *
     * @param type
     *            The enum value.
     * @return The associated server value.
     */
    public static String toValue(final OperationType type)
    {
        // A null type gives "Default", mirroring fromValue's fallback.
        return type != null ? type.mServerValue : Default.mServerValue;
    }
}
