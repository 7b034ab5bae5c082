package app.isu;

/**
 * Listener of the Iri option list (the MultiTypeAdapter's listener): told to refresh its Next
 * button when an option is ticked or unticked.
 */
public interface IsuCallback {
    void updateNextButtonState();
}
