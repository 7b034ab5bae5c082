/*
 * AppCompatSpinner whose getSelectedItemPosition answers 0 while performClick is running and the
 * real selection at all other times, controlled by one boolean flag.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports position 0 as selected while a click is being performed.
 */

public class LyricSpinner extends AppCompatSpinner {
    public boolean clickInProgress = true;

    public LyricSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LyricSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSelectedItemPosition() {
        if (!clickInProgress) {
            return 0;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public final boolean performClick() {
        // The flag is cleared only for the duration of the super call, so any read of the
        // selection made during the click sees 0.
        clickInProgress = false;
        boolean handled = super.performClick();
        clickInProgress = true;
        return handled;
    }
}
