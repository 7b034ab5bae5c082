package app.ui.text;

/**
 * The drawable whose text TextDrawableHelper measures and styles. The helper holds it weakly, tells
 * it when the text size may have changed and hands it its drawable state again.
 */
public interface WeakListener {
    /**
     * The drawable state the text paint takes on.
     */
    int[] getState();

    /**
     * The text appearance or its font changed, so the text is measured and laid out again.
     */
    void refreshState();

    /**
     * Applies the given drawable state; true when the drawable's look changed.
     */
    boolean onStateChange(int[] state);
}
