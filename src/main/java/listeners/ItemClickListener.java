package listeners;

/**
 * A screen that a list adapter hands its row clicks to. The adapter keeps it as its listener; the
 * click handler (ActionClickListener, kind 9) casts it back to the screen, ZWaveWhatToExpectFragment,
 * to go on to the next step.
 */
public interface ItemClickListener {
}
