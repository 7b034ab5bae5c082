package app.geometry;

/**
 * One numbered step of a "what to expect" list (FeatureAdapter's step rows): the step's text and
 * icon resources and the number shown before it.
 */
public final class StepItem {
    public final int textId;
    public final int iconId;
    public final int stepNumber;

    public StepItem(int textId, int iconId, int stepNumber) {
        this.textId = textId;
        this.iconId = iconId;
        this.stepNumber = stepNumber;
    }
}
