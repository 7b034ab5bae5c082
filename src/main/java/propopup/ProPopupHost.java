package propopup;

/**
 * Marks the activity that hosts the pro details popup: the popup's positive button closes the
 * host, and its analytics switch reads and writes through the host (SettingsActivity).
 */
public interface ProPopupHost {
}
