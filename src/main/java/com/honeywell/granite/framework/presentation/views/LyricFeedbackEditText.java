/*
 * An edit text whose keyboard action settings are adjusted each time an input connection is
 * created, so that the keyboard shows its action instead of suppressing it.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LyricFeedbackEditText extends LyricEditText {
    public LyricFeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricFeedbackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    @Override
    public final InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // if the action is "send", keep only that action
        int imeOptions = outAttrs.imeOptions & 255;
        if (imeOptions == 4) {
            outAttrs.imeOptions = outAttrs.imeOptions & ~imeOptions | 4;
        }

        // clear the "no enter action" flag so the action shows on the keyboard
        if ((outAttrs.imeOptions & 1073741824) != 0) {
            int currentOptions = outAttrs.imeOptions;
            // -1073741825 is the bitwise complement of the flag, so only that bit is cleared and
            // every other option is kept.
            outAttrs.imeOptions = currentOptions & -1073741825;
        }

        // The connection from the superclass is returned unchanged; only outAttrs is adjusted.
        return inputConnection;
    }
}
