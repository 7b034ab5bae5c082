/*
 * Bottom-sheet behaviour that can be created in code or from XML attributes and changes only how
 * touches are intercepted.
 */
package com.honeywell.granite.framework.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import logging.Logger;

public class LyricBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public LyricBottomSheetBehavior() {
        super();
    }

    public LyricBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        boolean retVal = false;
        try {
            retVal = super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException e) {
            // A NullPointerException from the parent implementation is logged and swallowed, and
            // false is returned, so the sheet does not intercept that event.
            Logger.error("Null pointer exception", e);
        }
        return retVal;
    }
}
