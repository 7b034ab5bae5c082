package app.model;

import java.io.Serializable;

/**
 * A point on the screen that a coach mark points at, in pixels: left from the screen's left
 * edge, top from its top edge.
 */
public final class TextResPair implements Serializable {

    public final int left;
    public final int top;

    public TextResPair(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
