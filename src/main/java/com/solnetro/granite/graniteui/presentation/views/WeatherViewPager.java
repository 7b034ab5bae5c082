/*
 * Behaves as a stock ViewPager except while it holds no child pages and sits at item 0: then both
 * the intercept and touch handlers return false, so the gesture is neither taken from child views
 * nor consumed and passes back to the parent.
 */
package com.solnetro.granite.graniteui.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class WeatherViewPager extends ViewPager {
    public WeatherViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }
}
