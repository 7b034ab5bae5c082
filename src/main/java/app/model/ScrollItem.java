package app.model;

/**
 * One line of a LyricTextScrollerView: its text and the colour to draw it in (0 for the view's
 * default text colour).
 */
public final class ScrollItem {
    public final String text;
    public final int color;

    public ScrollItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public ScrollItem(String text) {
        this(text, 0);
    }
}
