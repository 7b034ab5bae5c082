package options;

import diymodel.DiyScreenType;

import java.util.List;

/**
 * The UI model of one configuration setting: the screen that shows it, its label, the options to
 * choose from and which one has the focus.
 */
public class SelectionState {
    /** The screen that shows this setting. */
    public DiyScreenType item;
    /** The setting's label (title, subtitle and device index). */
    public OptionLabel mode;
    /** The options (IriOption) to choose from. */
    public List children;
    /** The chosen value: an option index, or a temperature for set points. */
    public int focusIndex;
    /** The first and last selectable values of a range setting. */
    public int selectedIndex;
    public int lastIndex;
    /** Whether the setting is shown and sent to the device. */
    public boolean enabled;
}
