/*
 * Drives a view's progress from the time cycle's wave value. A MotionLayout gets setProgress
 * called directly. Other views are searched by reflection for a public setProgress(float), and
 * once that search fails, the cycle stops touching views and returns false.
 */
package app.timecycle;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.dispatch2.CompatDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveCycle extends TimeCycle {
    /**
     * Set after the first failed lookup, after which views other than MotionLayout are skipped.
     */
    public boolean reflectionFailed = false;

    @Override
    public final boolean setProperty(float f, long j, View view, CompatDelegate delegate) {
        Method method;
        float value;
        if (view instanceof MotionLayout) {
            MotionLayout motionLayout = (MotionLayout) view;
            value = getValue(f, j, motionLayout, delegate);
            motionLayout.setProgress(value);
        } else if (this.reflectionFailed) {
            return false;
        } else {
            try {
                // The lookup repeats on every call until it fails once.
                method = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException unused) {
                this.reflectionFailed = true;
                method = null;
            }
            if (method != null) {
                try {
                    // getValue advances the phase before invoke, so errors thrown by setProgress
                    // are only logged, and the call still returns valid.
                    method.invoke(view, Float.valueOf(getValue(f, j, view, delegate)));
                } catch (IllegalAccessException e) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                } catch (InvocationTargetException e2) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e2);
                }
            }
        }
        return this.valid;
    }
}
