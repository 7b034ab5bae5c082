package app.obvovik;

/**
 * SwipeDeleteCallback casts its listener to SolraLiaPartnersFragment, so any other
 * implementation fails there.
 */
public interface SwipeListener {
}
