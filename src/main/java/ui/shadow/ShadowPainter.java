/*
 * Holds the paints, a path and three alpha levels of one base color for drawing a soft shadow.
 * setShadowColor derives the levels and keeps fillPaint in step, and the constructor starts from
 * black.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public final Paint blurPaint;
    public final Paint fillPaint;
    public final Paint copyPaint;
    public int startColor;
    public int middleColor;
    public int endColor;

    public static final float[] shadowPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] shadowColors = new int[shadowPositions.length];

    public static final float[] keyPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] keyColors = new int[keyPositions.length];

    public final Path shadowPath = new Path();

    public ShadowPainter() {
        setShadowColor(Color.BLACK);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setColor(startColor);

        // Copies the dither flag and the fill style of blurPaint.
        copyPaint = new Paint(blurPaint);
    }

    public void setShadowColor(int color) {
        // Alphas 0x44, 0x14 and 0x00 give a fading sequence; for Color.RED this yields 0x44FF0000,
        // 0x14FF0000 and 0x00FF0000.
        startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x44);
        middleColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x14);
        endColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x00);
        // The constructor calls this before fillPaint is assigned, so the field is still null then
        // and the check avoids a NullPointerException.
        if (fillPaint != null) {
            fillPaint.setColor(startColor);
        }
    }
}
