package app.model;

/**
 * One step of the DIY progress indicator: its label and image, the colours of the lines to its
 * left and right, and of its label.
 */
public final class DiyProgressItem {
    public final String text;
    public final int imageRes;
    public final int leftColorRes;
    public final int rightColorRes;
    public final int textColorRes;

    public DiyProgressItem(String text, int imageRes, int leftColorRes, int rightColorRes, int textColorRes) {
        this.text = text;
        this.imageRes = imageRes;
        this.leftColorRes = leftColorRes;
        this.rightColorRes = rightColorRes;
        this.textColorRes = textColorRes;
    }
}
