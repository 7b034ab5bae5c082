/*
 * An edit text that can add an error state to its drawable state, so state-aware backgrounds and
 * colors can switch to an error look. setHighlightError stores the flag and refreshes the drawable
 * state, and onCreateDrawableState merges the error state in while the flag is set.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.honeywell.android.lyric.R;

public class LyricErrorEditText extends LyricEditText {
    public static final int[] errorState = new int[]{R.attr.error};
    public boolean highlightError;

    public LyricErrorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LyricErrorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightError = false;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Two spare slots are requested so mergeDrawableStates has room for the one-element error
        // state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (highlightError) {
            View.mergeDrawableStates(drawableState, errorState);
        }
        return drawableState;
    }

    public void setHighlightError(boolean highlightError) {
        // The drawable state is refreshed only when the flag actually changes.
        if (this.highlightError != highlightError) {
            this.highlightError = highlightError;
            refreshDrawableState();
        }
    }
}
