package com.onesignal.inAppMessages.internal.display.impl;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for a class of the OneSignal SDK's in-app message display (not served by a package
 * registry): the update step of its background colour animation, as AnimatorUpdateHandler calls
 * it. The animated value is the colour (an ARGB int) that the view's background takes.
 */
public final class e0_2 {

    private e0_2() {
    }

    public static void a(View view, ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value instanceof Integer) {
            view.setBackgroundColor((Integer) value);
        }
    }
}
