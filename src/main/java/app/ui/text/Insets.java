/*
 * Mutable holder of four integer edge offsets, built from explicit values, copied field by field
 * from another Insets, or zeroed.
 */
package app.ui.text;

import java.util.ArrayList;

public final class Insets {
    public int bottom;
    public int left;
    public int right;
    public int top;

    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * A null argument throws NullPointerException on the first field read.
     */
    public Insets(Insets insets) {
        this.left = insets.left;
        this.top = insets.top;
        this.right = insets.right;
        this.bottom = insets.bottom;
    }

    public Insets() {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        new ArrayList();
    }
}
