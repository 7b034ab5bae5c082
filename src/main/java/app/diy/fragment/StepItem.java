/*
 * Holds the title and image resource ids for one step row; an image id of -1 hides the image.
 */
package app.diy.fragment;

public final class StepItem {
    public final int titleResId;
    public final int imageResId;

    public StepItem(int title, int imageResId) {
        titleResId = title;
        this.imageResId = imageResId;
    }
}
