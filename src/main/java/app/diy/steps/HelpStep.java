package app.diy.steps;

/**
 * One line of a help list: its text, an optional step label ("1", "2"... or null), the text colour
 * and leading icon (0 for none) and the width in dp of the leading column that holds the icon or
 * label.
 */
public final class HelpStep {
    public final int textRes;
    public final String stepLabel;
    public final int textColorRes;
    public final int iconRes;
    public final int leadingWidthDp;

    public HelpStep(int textRes, String stepLabel, int textColorRes, int iconRes, int leadingWidthDp) {
        this.textRes = textRes;
        this.stepLabel = stepLabel;
        this.textColorRes = textColorRes;
        this.iconRes = iconRes;
        this.leadingWidthDp = leadingWidthDp;
    }
}
