package app.model.util;

/**
 * A label with a checked flag and a required flag.
 */
public final class FlaggedString
{
    public final String label;
    /**
     * checked is the only mutable field; label and required are fixed.
     */
    public boolean checked;
    public final boolean required;

    /**
     * The one-argument form starts unchecked and required.
     */
    public FlaggedString(String label)
    {
        this.label = label;
        this.checked = false;
        this.required = true;
    }

    public FlaggedString(String label, boolean checked, boolean required)
    {
        this.label = label;
        this.checked = checked;
        this.required = required;
    }
}
