/*
 * Precomputes one fixed set of colour-appearance viewing parameters when the class loads and
 * exposes it as DEFAULT. The static block reads a white point, a background luminance and a 3×3
 * matrix from Logger2. It turns the white point into three channel responses and derives
 * adaptation, induction, discount and achromatic terms from them. The constructor only stores
 * values, so other sets can be built directly from any parameters.
 */
package app.util;

import logging.Logger2;

public final class ViewingConditions {

    /**
     * Built once in the static initializer and shared by every caller; its rgbDiscount array is
     * stored by reference, so writes to that array would change DEFAULT.
     */
    public static final ViewingConditions DEFAULT;

    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float backgroundInduction;
    public final float chromaticBackgroundInduction;
    public final float surround;
    public final float colorfulnessFactor;
    public final float[] rgbDiscount;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float nonlinearResponse;

    static {
        final float[] defaultWhitePoint = Logger2.whitePoint;
        // Adapting luminance is the background luminance scaled by the fixed factor here and then
        // divided by 100.
        final float adaptingLuminance = (float) (Logger2.backgroundY() * 63.66197723675813 / 100.0);
        final float[][] RGB_TO_XYZ_REF = Logger2.adaptationMatrix;
        final float white_point_r = defaultWhitePoint[0];
        final float white_point_g = defaultWhitePoint[1];
        final float white_point_b = defaultWhitePoint[2];
        // Each channel is one row of the matrix dotted with the white point; rW, gW and bW are
        // reused below for the discount and background terms.
        final float rW = RGB_TO_XYZ_REF[0][0] * white_point_r +
                RGB_TO_XYZ_REF[0][1] * white_point_g +
                RGB_TO_XYZ_REF[0][2] * white_point_b;
        final float gW = RGB_TO_XYZ_REF[1][0] * white_point_r +
                RGB_TO_XYZ_REF[1][1] * white_point_g +
                RGB_TO_XYZ_REF[1][2] * white_point_b;
        final float bW = RGB_TO_XYZ_REF[2][0] * white_point_r +
                RGB_TO_XYZ_REF[2][1] * white_point_g +
                RGB_TO_XYZ_REF[2][2] * white_point_b;
        // The comparison is between two constants, so it is always true. The branch values
        // 0.100000046 and 0.59 are used, and their sum, about 0.69, becomes the stored surround.
        final boolean isDarkSurround = 1.0F >= 0.9;
        final float surroundOffset = isDarkSurround ? 0.100000046F : 0.12999998F;
        final float surround = isDarkSurround ? 0.59F : 0.525F;
        // Degree of adaptation, clamped into 0..1; it rises toward 1 as adapting luminance grows
        // because the exponential shrinks. For example, luminance 42 gives exp(-84/92) ≈ 0.401, so
        // 1 - 0.401 × 0.2778 ≈ 0.889.
        float discountFactor = (1.0F - (float) Math.exp(((-adaptingLuminance) - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (discountFactor > 1.0) {
            discountFactor = 1.0F;
        } else if (discountFactor < 0.0) {
            discountFactor = 0.0F;
        }
        // Each channel factor blends 100 over the channel white with 1 by the adaptation degree:
        // at 1 it scales the white fully to 100, and at 0 it is exactly 1.
        final float[] rgbDiscount = {100.0F / rW * discountFactor + 1.0F - discountFactor,
                100.0F / gW * discountFactor + 1.0F - discountFactor,
                100.0F / bW * discountFactor + 1.0F - discountFactor};
        // k shrinks as adaptation luminance rises, so the k4 term dominates at low luminance and
        // the cube-root term takes over as it grows. The result fl is stored as
        // luminanceAdaptation.
        final float k =
                1.0F / ((5.0F * adaptingLuminance) + 1.0F);
        final float k4 = k * k * k * k;
        final float k4F = 1.0F - k4;
        final float fl = (k4 * adaptingLuminance + 0.1F * k4F * k4F *
                (float) Math.cbrt(adaptingLuminance * 5.0));
        // backgroundRatio
        final float backgroundRatio =
                Logger2.backgroundY() / defaultWhitePoint[1];
        // This and the induction below depend only on backgroundRatio. For example, a ratio of 0.2
        // gives about 0.447 + 1.48 = 1.927 here and 0.725 / 0.2^0.2 ≈ 1.000 below.
        final float nonlinearResponse =
                (float) Math.sqrt(backgroundRatio) + 1.48F;
        // backgroundInduction
        final float backgroundInduction =
                0.725F / (float) Math.pow(backgroundRatio, 0.2);
        // Applies the discount and fl to each white response, then a 0.42 power. Each result is
        // then compressed by 400x/(x+27.13), so it stays below 400.
        final float[] rgbConstantsBackground = new float[3];
        rgbConstantsBackground[0] =
                (float) Math.pow(rgbDiscount[0] * fl * rW / 100.0, 0.42);
        rgbConstantsBackground[1] =
                (float) Math.pow(rgbDiscount[1] * fl * gW / 100.0, 0.42);
        rgbConstantsBackground[2] =
                (float) Math.pow(rgbDiscount[2] * fl * bW / 100.0, 0.42);
        final float rAFBackground =
                (400.0F * rgbConstantsBackground[0]) /
                        (rgbConstantsBackground[0] + 27.13F);
        final float gAFBackground =
                (400.0F * rgbConstantsBackground[1]) /
                        (rgbConstantsBackground[1] + 27.13F);
        final float bAFBackground =
                (400.0F * rgbConstantsBackground[2]) /
                        (rgbConstantsBackground[2] + 27.13F);
        // The background achromatic response weights the compressed channels 2 : 1 : 0.05 and
        // scales them by the induction term; the chromatic induction reuses that same term.
        final float achromaticResponse =
                ((2.0F * rAFBackground) + gAFBackground + 0.05F * bAFBackground) *
                        backgroundInduction;
        final float chromaticBackgroundInduction =
                backgroundInduction;
        final float luminanceAdaptation =
                fl;
        final float luminanceAdaptationRoot =
                (float) Math.pow(fl, 0.25);
        final float surround1 = surroundOffset + surround;

        // colorfulnessFactor is fixed at 1.0 for the default set.
        DEFAULT = new ViewingConditions(backgroundRatio, achromaticResponse, backgroundInduction,
                chromaticBackgroundInduction, surround1, 1.0F, rgbDiscount, luminanceAdaptation,
                luminanceAdaptationRoot, nonlinearResponse);
    }

    public ViewingConditions(final float backgroundRatio, final float achromaticResponse,
                             final float backgroundInduction,
                             final float chromaticBackgroundInduction, final float surround,
                             final float colorfulnessFactor, final float[] rgbDiscount,
                             final float luminanceAdaptation,
                             final float luminanceAdaptationRoot, final float nonlinearResponse) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.chromaticBackgroundInduction = chromaticBackgroundInduction;
        this.surround = surround;
        this.colorfulnessFactor = colorfulnessFactor;
        this.rgbDiscount = rgbDiscount;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.nonlinearResponse = nonlinearResponse;
    }
}
