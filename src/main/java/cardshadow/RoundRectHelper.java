package cardshadow;

/**
 * Inset arithmetic of a card with a rounded-rect background: how far its content must sit from
 * the edges so that neither the shadow nor the rounded corners cover it.
 */
public final class RoundRectHelper {
    /** Cosine of 45 degrees: (1 - COS_45) * corner radius is how far a rounded corner cuts in. */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    /** The shadow reaches further below than to the sides, by this factor. */
    public static final float SHADOW_MULTIPLIER = 1.5f;

    /** How cards pad their content: 0, the default, pads by the shadow alone. */
    public static int paddingMode;

    private RoundRectHelper() {
    }

    /** Top and bottom inset: the shadow times SHADOW_MULTIPLIER, plus the corner's cut when asked. */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1.0d - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }
}
