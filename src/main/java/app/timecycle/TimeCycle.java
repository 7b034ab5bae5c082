/*
 * Base for time-driven cycles that make a view attribute oscillate. Callers add up to ten
 * keyframes with setPoint, each a time in hundredths plus three numbers. setup sorts them by time,
 * drops repeated times and fits a spline. getValue, or a subclass's setProperty, evaluates the
 * spline at a position, advances a phase from the nanosecond clock and shapes it with waveValue.
 * The phase and lastTime fields carry state between frames, and the phase is also stored in the
 * delegate's map for the view.
 */
package app.timecycle;

import android.view.View;

import curve.SplineCurveFit;
import app.dispatch2.CompatDelegate;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

public abstract class TimeCycle {
    public int count;
    /**
     * Fixed capacity of ten points, so an eleventh setPoint throws ArrayIndexOutOfBoundsException.
     */
    public final int[] cycleTimes = new int[10];
    public final float[][] cyclePoints = new float[10][3];
    public String attrName;
    public float[] output = new float[3];
    public int waveShape = 0;
    public SplineCurveFit spline;
    public boolean valid = false;
    /**
     * NaN until the first frame, when it is seeded from the delegate's value for attrName, or 0 if
     * that is NaN.
     */
    public float phase = Float.NaN;
    public long lastTime;

    public final float getValue(float f, long j, View view, CompatDelegate delegate) {
        // output then holds, in order, the wave scale, the phase rate in cycles per second and the
        // offset added to the scaled wave.
        this.spline.evaluate(f, this.output);
        float[] fArr = this.output;
        float f2 = fArr[1];
        int i = (f2 > 0.0f ? 1 : (f2 == 0.0f ? 0 : -1));
        // With a zero rate the offset is returned as is, and neither phase nor lastTime moves.
        if (i == 0) {
            this.valid = false;
            return fArr[2];
        }
        if (Float.isNaN(this.phase)) {
            float floatValue = delegate.getFloatValue(this.attrName, view);
            this.phase = floatValue;
            if (Float.isNaN(floatValue)) {
                this.phase = 0.0f;
            }
        }
        // Example: a rate of 1, 0.25 s since lastTime and phase 0 give phase 0.25.
        float nanoTime = (float) ((((((double) (j - this.lastTime)) * 1.0E-9d) * f2) + ((double) this.phase)) % 1.0d);
        this.phase = nanoTime;
        String str = this.attrName;
        // delegate.target is used as a map from view to a map from attribute name to float[]. The
        // new phase goes into element 0, and missing maps or empty arrays are created first.
        HashMap hashMap = (HashMap) delegate.target;
        if (!hashMap.containsKey(view)) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put(str, new float[]{nanoTime});
            ((HashMap) delegate.target).put(view, hashMap2);
        } else {
            HashMap hashMap3 = (HashMap) hashMap.get(view);
            if (hashMap3 == null) {
                hashMap3 = new HashMap();
            }
            if (!hashMap3.containsKey(str)) {
                hashMap3.put(str, new float[]{nanoTime});
                ((HashMap) delegate.target).put(view, hashMap3);
            } else {
                float[] fArr2 = (float[]) hashMap3.get(str);
                if (fArr2 == null) {
                    fArr2 = new float[0];
                }
                if (fArr2.length <= 0) {
                    fArr2 = Arrays.copyOf(fArr2, 1);
                }
                fArr2[0] = nanoTime;
                hashMap3.put(str, fArr2);
            }
        }
        this.lastTime = j;
        float f3 = this.output[0];
        // Continuing the example, a sine wave with scale 2 and offset 0.5 gives 2 * 1 + 0.5 = 2.5.
        float waveValue = (waveValue(this.phase) * f3) + this.output[2];
        // The zero-rate case returned earlier, so i is nonzero here and valid is always true.
        this.valid = f3 != 0.0f || i != 0;
        return waveValue;
    }

    public void setPoint(int i, float f, float f2, int i2, float f3) {
        // Points are stored in call order, and setup sorts them later.
        int i3 = this.count;
        this.cycleTimes[i3] = i;
        float[] fArr = this.cyclePoints[i3];
        fArr[0] = f;
        fArr[1] = f2;
        fArr[2] = f3;
        // All points share one wave shape, and the largest shape id passed wins.
        this.waveShape = Math.max(this.waveShape, i2);
        this.count++;
    }

    public abstract boolean setProperty(float f, long j, View view, CompatDelegate delegate);

    public void setup(int i) {
        int i2 = this.count;
        // With no points, setup only prints an error and leaves spline unset.
        if (i2 == 0) {
            System.err.println("Error no points added to " + this.attrName);
            return;
        }
        int[] iArr2 = this.cycleTimes;
        float[][] fArr = this.cyclePoints;
        // Stack of (high, low) index pairs for the sort, and each pop reads low, then high.
        int[] iArr3 = new int[(iArr2.length + 10)];
        int i3 = i2 - 1;
        int i4 = 1;
        int i5 = 0;
        iArr3[0] = i3;
        iArr3[1] = 0;
        int i6 = 2;
        // Iterative quicksort of the points by time, using iArr3 as the range stack
        while (i6 > 0) {
            i6--;
            int i7 = iArr3[i6];
            i6--;
            int i8 = iArr3[i6];
            if (i7 < i8) {
                // Lomuto partition around the last element, which swaps each point row together
                // with its time.
                int i9 = iArr2[i8];
                int i10 = i7;
                for (int i11 = i10; i11 < i8; i11++) {
                    int i12 = iArr2[i11];
                    if (i12 <= i9) {
                        int i13 = iArr2[i10];
                        iArr2[i10] = i12;
                        iArr2[i11] = i13;
                        float[] fArr2 = fArr[i10];
                        fArr[i10] = fArr[i11];
                        fArr[i11] = fArr2;
                        i10++;
                    }
                }
                int i14 = iArr2[i10];
                iArr2[i10] = iArr2[i8];
                iArr2[i8] = i14;
                float[] fArr3 = fArr[i10];
                fArr[i10] = fArr[i8];
                fArr[i8] = fArr3;
                // Pushes the left range (low to pivot-1) and the right range (pivot+1 to high),
                // each as a high, low pair.
                int i15 = i6 + 1;
                iArr3[i6] = i10 - 1;
                int i16 = i15 + 1;
                iArr3[i15] = i7;
                int i17 = i16 + 1;
                iArr3[i16] = i8;
                i6 = i17 + 1;
                iArr3[i17] = i10 + 1;
            }
        }
        // Counts distinct times, e.g. sorted times 0, 50, 50, 100 give 3 knots.
        int length = 1;
        for (int i18 = 1; i18 < this.count; i18++) {
            if (iArr2[i18] != iArr2[i18 - 1]) {
                length++;
            }
        }
        if (length == 0) {
            length = 1;
        }
        double[] dArr = new double[length];
        double[][] dArr2 = (double[][]) Array.newInstance(double.class, new int[]{length, 3});
        int i19 = 0;
        while (i5 < this.count) {
            // Only the first point of each run of equal times is kept. Times become knots in
            // hundredths, so 50 becomes 0.5.
            if (i5 <= 0 || iArr2[i5] != iArr2[i5 - i4]) {
                dArr[i19] = ((double) iArr2[i5]) * 0.01d;
                dArr2[i19][0] = (double) fArr[i5][0];
                dArr2[i19][i4] = (double) fArr[i5][i4];
                dArr2[i19][2] = (double) fArr[i5][2];
                i19++;
            }
            i5++;
            i4 = 1;
        }
        // i is passed through as the first argument of SplineCurveFit.create.
        this.spline = SplineCurveFit.create(i, dArr, dArr2);
    }

    /**
     * Appends one name[time , a, b, c] block per point, with each number formatted to at most two
     * decimals.
     */
    public final String describe() {
        String str = this.attrName;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < this.count; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("[");
            sb.append(this.cycleTimes[i]);
            sb.append(" , ");
            sb.append(decimalFormat.format(this.cyclePoints[i][0])).append(", ").append(decimalFormat.format(this.cyclePoints[i][1])).append(", ").append(decimalFormat.format(this.cyclePoints[i][2]));
            sb.append("] ");
            str = sb.toString();
        }
        return str;
    }

    @Override
    public final String toString() {
        return describe();
    }

    public final float waveValue(float f) {
        float f4;
        // Shape 0 and any unknown id give a sine with one cycle per unit of phase, where 6.2831855
        // is 2π.
        switch (this.waveShape) {
            case 1:
                // Gives 1 for a positive phase, 0 at zero and -1 for a negative phase.
                return Math.signum(f * 6.2831855f);
            case 2:
                // Shape 2 returns 1 - |phase|, e.g. 0.75 at phase 0.25.
                f4 = Math.abs(f);
                break;
            case 3:
                // At phase 0.25 this gives 1.5 % 2 - 1 = 0.5, and shape 4 gives the negation,
                // -0.5.
                return (((f * 2.0f) + 1.0f) % 2.0f) - 1.0f;
            case 4:
                return 1.0f - (((f * 2.0f) + 1.0f) % 2.0f);
            case 5:
                return (float) Math.cos(f * 6.2831855f);
            case 6:
                // At phase 0.25 this is 1 - |1 - 2| = 0, so the result is 1. At phase 0 it is -1,
                // so the result is 0.
                float abs = 1.0f - Math.abs(((f * 4.0f) % 4.0f) - 2.0f);
                f4 = abs * abs;
                break;
            default:
                return (float) Math.sin(f * 6.2831855f);
        }
        return 1.0f - f4;
    }
}
