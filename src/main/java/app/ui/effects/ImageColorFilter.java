/*
 * Builds one color matrix from four adjustments and sets it as an ImageView's color filter, or
 * clears the filter when all four are 1. applyFilter starts from identity and post-concatenates a
 * step for each field that is not 1, in the order saturation, brightness, warmth, contrast.
 * matrixValues and stepMatrix are scratch space shared by every step and every call, so calls on
 * one instance must not overlap.
 */
package app.ui.effects;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageColorFilter {

    /**
     * Scratch 4x5 row-major array: rows R, G, B, A, each with four multipliers and an offset.
     */
    public final   float[]     matrixValues   = new float[20];
    public final  ColorMatrix colorMatrix       = new ColorMatrix();
    public  final  ColorMatrix stepMatrix = new ColorMatrix();
    /**
     * Each adjustment is neutral at 1.
     */
    public float           contrast         = 1.0f;
    public float                saturation       = 1.0f;
    public float           brightness       = 1.0f;
    public float           warmth           = 1.0f;

    public final void applyFilter(ImageView view) {
        int filtersApplied = 0;
        ColorMatrix matrix = this.colorMatrix;
        matrix.reset();
        if(this.saturation != 1f) {
            // Rows blend toward luma gray with weights 0.2999, 0.587, 0.114; saturation 0 makes
            // all three rows (0.2999, 0.587, 0.114), giving gray.
            float gray = 1.0f - this.saturation;
            float redGrey = gray * 0.2999f;
            float greenGrey = gray * 0.587f;
            float blueGrey = gray * 0.114f;

            matrixValues[0] = redGrey + this.saturation;
            matrixValues[1] = greenGrey;
            matrixValues[2] = blueGrey;
            matrixValues[3] = 0.0f;
            matrixValues[4] = 0.0f;

            matrixValues[5] = redGrey;
            matrixValues[6] = greenGrey + saturation;
            matrixValues[7] = blueGrey;
            matrixValues[8] = 0.0f;
            matrixValues[9] = 0.0f;

            matrixValues[10] = redGrey;
            matrixValues[11] = greenGrey;
            matrixValues[12] = blueGrey + this.saturation;
            matrixValues[13] = 0.0f;
            matrixValues[14] = 0.0f;

            matrixValues[15] = 0.0f;
            matrixValues[16] = 0.0f;
            matrixValues[17] = 0.0f;
            matrixValues[18] = 1.0f;
            matrixValues[19] = 0.0f;

            // set can overwrite outright because saturation is the first step and the matrix is
            // still identity here.
            matrix.set(this.matrixValues);
            filtersApplied = 1;
        }

        if(this.brightness != 1.0f) {
            ColorMatrix m1 = this.stepMatrix;
            // Brightness 0.5, for example, halves R, G and B and leaves alpha.
            m1.setScale(this.brightness, this.brightness, this.brightness, 1.0f);
            matrix.postConcat(m1);
            filtersApplied = 1;
        }

        float maxChannel = 255f;
        if(this.warmth != 1.0f) {
            filtersApplied = 1;

            // calc warmth
            float temp = 5000f / (warmth <= 0f? 0.01f: warmth) / 100f;
            // temp is 50 at warmth 1 and halves as warmth doubles; warmth at or below 0 counts as
            // 0.01, giving 5000.
            float red;
            float green;
            if(temp > 66f) {
                float temp2 = temp - 60f;
                red = (float)Math.pow(((double)temp2), -0.13320475816726685) * 329.69873f;
                green = (float)Math.pow(((double)temp2), 0.07551485300064087) * 288.12216f;
            } else {
                green = (float)Math.log(((double)temp)) * 99.4708f - 161.11957f;
                red = maxChannel;
            }

            float blue = maxChannel;
            if(temp < 66f) {
                if(temp <= 19f) {
                    blue = 0f;
                }
                else {
                    blue = (float)Math.log(((double)(temp - 10f))) * 138.51773f - 305.0448f;
                }
            }

            // Clamping to 0..255 stops the log curves going negative for low temp.
            red = Math.min(maxChannel, Math.max(red, 0f));
            green = Math.min(maxChannel, Math.max(green, 0f));
            blue = Math.min(maxChannel, Math.max(blue, 0f));

            // normalize against the color at 5000K
            float refGreen = (float)Math.log(((double)(50f))) * 99.4708f - 161.11957f;
            float refBlue = (float)Math.log(((double)(40f))) * 138.51773f - 305.0448f;
            float refRed = Math.min(maxChannel, Math.max(maxChannel, 0f));
            float greenScale = Math.min(maxChannel, Math.max(refGreen, 0f));
            float blueScale = blue / Math.min(maxChannel, Math.max(refBlue, 0f));
            // Each channel is divided by its curve value at temp 50, so warmth 0.5 (temp 100)
            // gives a red factor of about 0.79 and blue about 1.24, while warmth 2 (temp 25) keeps
            // red at 1 and cuts blue to about 0.34.
            matrixValues[0] = red / refRed;
            matrixValues[1] = 0f;
            matrixValues[2] = 0f;
            matrixValues[3] = 0f;
            matrixValues[4] = 0f;
            matrixValues[5] = 0f;
            matrixValues[6] = green / greenScale;
            matrixValues[7] = 0f;
            matrixValues[8] = 0f;
            matrixValues[9] = 0f;
            matrixValues[10] = 0f;
            matrixValues[11] = 0f;
            matrixValues[12] = blueScale;
            matrixValues[13] = 0f;
            matrixValues[14] = 0f;
            matrixValues[15] = 0f;
            matrixValues[16] = 0f;
            matrixValues[17] = 0f;
            matrixValues[18] = 1f;
            matrixValues[19] = 0f;
            this.stepMatrix.set(matrixValues);
            matrix.postConcat(this.stepMatrix);
        }

        // Contrast sets only the R, G, B multipliers with zero offsets, so it multiplies with
        // brightness: 1.5 after brightness 0.5 gives 0.75 overall.
        if(this.contrast != 1f) {
            filtersApplied = 1;

            float val = this.contrast;
            float[] values = this.matrixValues;
            // All 20 entries are rewritten because matrixValues still holds the previous step.
            values[0] = val;
            values[5] = 0f;
            values[10] = 0f;
            values[12] = val;
            values[18] = 1f;
            values[13] = 0f;
            values[9] = 0f;
            values[8] = 0f;
            values[7] = 0f;
            values[6] = val;
            values[3] = 0f;
            values[4] = 0f;
            values[19] = 0f;
            values[14] = 0f;
            values[1] = 0f;
            values[2] = 0f;
            values[16] = 0f;
            values[15] = 0f;
            values[11] = 0f;
            values[17] = 0f;
            this.stepMatrix.set(values);
            matrix.postConcat(this.stepMatrix);
        }

        // Clearing in the other branch means setting every field back to 1 removes a filter left
        // by an earlier call.
        if(filtersApplied != 0) {
            ColorMatrix result = this.colorMatrix;
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(result);
            view.setColorFilter(filter);
            return;
        }

        view.clearColorFilter();
    }
}
