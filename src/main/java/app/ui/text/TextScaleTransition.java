/*
 * Animates a TextView's horizontal scale between two transition states. Both capture methods store
 * getScaleX, and createAnimator builds a ValueAnimator from the start scale to the end scale,
 * feeding its updates to a TextScaleUpdateListener with the end TextView. It returns no animator
 * when either value set is missing, either view is not a TextView, or the two scales are equal.
 */
package app.ui.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import anim.TextScaleUpdateListener;

import androidx.transition.TransitionValues;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    @Override // androidx.transition.Transition
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Other views get no entry and are not animated.
        if (view instanceof TextView) {
            // Both capture methods write the same key, so createAnimator can compare the start scale with the
            // end scale.
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override // androidx.transition.Transition
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override // androidx.transition.Transition
    public final Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        if (transitionValues == null || transitionValues2 == null) {
            return null;
        }
        View view = transitionValues.view;
        if (!(view instanceof TextView) || !(transitionValues2.view instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) transitionValues2.view;
        HashMap hashMap = (HashMap) transitionValues.values;
        HashMap hashMap2 = (HashMap) transitionValues2.values;
        // A missing scale counts as 1.0, so a start of 0.8 with no end value animates from 0.8 to
        // 1.0.
        float f2 = 1.0f;
        float floatValue = hashMap.get("android:textscale:scale") != null ? ((Float) hashMap.get("android:textscale:scale")).floatValue() : 1.0f;
        if (hashMap2.get("android:textscale:scale") != null) {
            f2 = ((Float) hashMap2.get("android:textscale:scale")).floatValue();
        }
        // Exact float comparison: 1.0 to 1.0 yields no animator, while 1.0 to 1.0001 is animated.
        if (floatValue == f2) {
            return null;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(floatValue, f2);
        ofFloat.addUpdateListener(new TextScaleUpdateListener(this, 2, textView));
        return ofFloat;
    }
}
