package options;

/**
 * The label of a device configuration setting: the setting's index on the device and the
 * string resources of its title and description.
 */
public final class OptionLabel {
    public final int index;
    public final int titleResId;
    public final int subtitleResId;

    public OptionLabel(int index, int titleResId, int subtitleResId) {
        this.index = index;
        this.titleResId = titleResId;
        this.subtitleResId = subtitleResId;
    }
}
