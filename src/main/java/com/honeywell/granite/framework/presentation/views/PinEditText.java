package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.ui.widget.DeleteKeyListener;
import app.ui.widget.PinInputConnection;

/**
 * To be used with an editText that deals with the Pin value lock properties
 *
 */
public class PinEditText extends LyricEditText {
    /**
     * Stays null until setOnDeletePressedListener is called.
     */
    public DeleteKeyListener deletePressedListener;

    public PinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection base = super.onCreateInputConnection(outAttrs);
        if (base == null) {
            // Can return null to indicate the view does not support input methods.
            return null;
        }
        // Every non-null connection is wrapped in a PinInputConnection bound to this view.
        return new PinInputConnection(this, base);
    }

    public void setOnDeletePressedListener(DeleteKeyListener listener) {
        deletePressedListener = listener;
    }
}
