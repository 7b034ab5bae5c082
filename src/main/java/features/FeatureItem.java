package features;

/**
 * One row of the features-complete list: the feature's image and name resources, and whether the
 * feature was set up (FeatureAdapter shows a complete or incomplete mark and colour for it).
 */
public final class FeatureItem {
    public final int iconRes;
    public final int textRes;
    public final boolean complete;

    public FeatureItem(int iconRes, int textRes, boolean complete) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.complete = complete;
    }
}
