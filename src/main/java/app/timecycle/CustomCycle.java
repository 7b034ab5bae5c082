/*
 * Animates a multi-value custom attribute as a repeating wave, using keyframes given as
 * CurveFunction values keyed by position in hundredths. setup fits one spline across the
 * keyframes; each row holds the attribute's values followed by two extra columns taken from
 * curveData. setProperty evaluates that spline, advances a phase from elapsed nanoseconds, scales
 * each value by the wave, adds the offset and applies the result to the view through the first
 * CurveFunction. setup must run before setProperty, which reads spline and splineValues.
 */
package app.timecycle;

import android.util.SparseArray;
import android.view.View;

import attribute.CurveFunction;
import curve.SplineCurveFit;
import app.dispatch2.CompatDelegate;
import util.AttributeUtils;

public final class CustomCycle extends TimeCycle {
    public final SparseArray curves;
    public final SparseArray curveData = new SparseArray<>();
    public float[] splineValues;
    public final String attrName2;

    public CustomCycle(String str, SparseArray sparseArray) {
        // The phase is seeded from the second comma-separated field of str, so str needs at least
        // one comma.
        this.attrName2 = str.split(",")[1];
        this.curves = sparseArray;
    }

    @Override
    public final void setPoint(int i, float f, float f2, int i2, float f3) {
        // Keyframes come only through the SparseArray, so the base per-point setter is disabled.
        throw new RuntimeException("Wrong call for custom attribute");
    }

    @Override
    public final boolean setProperty(float f, long j, View view, CompatDelegate delegate) {
        this.spline.evaluate(f, this.splineValues);
        int i = 0;
        float[] fArr = this.splineValues;
        // The last two spline values hold the cycle frequency and the offset
        float f3 = fArr[fArr.length - 2];
        float f4 = fArr[fArr.length - 1];
        long nanoTime = j - this.lastTime;
        if (Float.isNaN(this.phase)) {
            float floatValue = delegate.getFloatValue(attrName2, view);
            this.phase = floatValue;
            if (Float.isNaN(floatValue)) {
                this.phase = 0.0f;
            }
        }
        // Example: a rate of 2 cycles per second, 0.1 s elapsed (1e8 ns) and phase 0.9 give (0.2 +
        // 0.9) % 1 = 0.1.
        float f6 = (float) ((((nanoTime * 1.0E-9d) * f3) + this.phase) % 1.0d);
        this.phase = f6;
        this.lastTime = j;
        float waveValue = waveValue(f6);
        this.valid = false;
        while (true) {
            if (i >= this.output.length) {
                break;
            }
            boolean z = this.valid;
            float f7 = this.splineValues[i];
            // valid becomes true once any scaling value is nonzero and stays true for the rest of
            // the loop.
            if (f7 != 0.0f) {
                z = true;
            }
            this.valid = z;
            this.output[i] = (f7 * waveValue) + f4;
            i++;
        }
        AttributeUtils.applyViewProperty((CurveFunction) this.curves.valueAt(0), view, this.output);
        // A nonzero rate also keeps the cycle valid, even when every scaling value is zero.
        if (f3 != 0.0f) {
            this.valid = true;
        }
        return this.valid;
    }

    @Override
    public final void setup(int i) {
        int size = this.curves.size();
        int size2 = ((CurveFunction) this.curves.valueAt(0)).getSize();
        double[] dArr = new double[size];
        this.splineValues = new float[size2 + 2];
        this.output = new float[size2];
        double[][] dArr2 = new double[size][size2 + 2];
        for (int i2 = 0; i2 < size; i2++) {
            int keyAt = this.curves.keyAt(i2);
            CurveFunction curveFunction = (CurveFunction) this.curves.valueAt(i2);
            // curveData is read at the same index as curves, so it needs one float pair per
            // keyframe in the same order. Elements 0 and 1 become the two extra columns.
            float[] fArr = (float[]) this.curveData.valueAt(i2);
            dArr[i2] = ((double) keyAt) * 0.01d;
            // The values are copied through splineValues; its last two slots are then replaced in
            // the row.
            curveFunction.fill(this.splineValues);
            int i3 = 0;
            while (true) {
                float[] fArr2 = this.splineValues;
                if (i3 >= fArr2.length) {
                    break;
                }
                dArr2[i2][i3] = fArr2[i3];
                i3++;
            }
            dArr2[i2][size2] = fArr[0];
            dArr2[i2][size2 + 1] = fArr[1];
        }
        this.spline = SplineCurveFit.create(i, dArr, dArr2);
    }
}
