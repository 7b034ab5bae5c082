/*
 * Supplies a single shared evaluator that blends two packed ARGB integer colors for property
 * animators, decoding each channel, blending it through the interpolate helper and re-encoding the
 * result into one Integer.
 */
package app.animation;

import android.animation.TypeEvaluator;

import util.Hashing;

public final class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator instance = new ArgbEvaluator();

    // Interpolates the color channels in linear space (gamma 2.2); alpha is interpolated directly.
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startColor = ((Integer) startValue).intValue();
        int endColor = ((Integer) endValue).intValue();
        // Raising the 0–1 channel value to 2.2 approximates a linear-light value, so 128 becomes
        // 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.22.
        float startRed = (float) Math.pow(((startColor >> 16) & 255) / 255.0f, 2.2d);
        float startGreen = (float) Math.pow(((startColor >> 8) & 255) / 255.0f, 2.2d);
        float startBlue = (float) Math.pow((startColor & 255) / 255.0f, 2.2d);
        // Alpha is only scaled to 0–1, with no gamma curve, because it is already linear.
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float endRed = (float) Math.pow(((endColor >> 16) & 255) / 255.0f, 2.2d);
        float endGreen = (float) Math.pow(((endColor >> 8) & 255) / 255.0f, 2.2d);
        float blue = Hashing.interpolate((float) Math.pow((endColor & 255) / 255.0f, 2.2d), startBlue, fraction, startBlue);
        float green = Hashing.interpolate(endGreen, startGreen, fraction, startGreen);
        float red = Hashing.interpolate(endRed, startRed, fraction, startRed);
        float alpha = Hashing.interpolate(((endColor >> 24) & 255) / 255.0f, startAlpha, fraction, startAlpha);
        // The exponent 0.4545… is 1/2.2 and undoes the decode, so 0.22^(1/2.2) ≈ 0.502, and times
        // 255 it rounds back to 128.
        float redValue = (float) Math.pow(red, 0.45454545454545453d) * 255.0f;
        // Each rounded channel is shifted into its byte (alpha 24, red 16, green 8, blue 0) and
        // the bytes are ORed into one ARGB int.
        return Integer.valueOf((Math.round(((float) Math.pow(green, 0.45454545454545453d)) * 255.0f) << 8) | (Math.round(((float) Math.pow(blue, 0.45454545454545453d)) * 255.0f) << 0) | (Math.round(alpha * 255.0f) << 24) | (Math.round(redValue) << 16));
    }
}
