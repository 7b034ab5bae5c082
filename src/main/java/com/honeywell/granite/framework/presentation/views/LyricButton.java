/*
 * A button that keeps its text as written and sets a typeface chosen by a font value from its
 * attributes or style. Outside the layout editor it reads that value, gets the matching typeface
 * from the shared loader and turns off long clicks.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatButton;

import app.context.AttrIds;

import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;

public class LyricButton extends AppCompatButton {
    public LyricButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LyricButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A null transformation method stops the button's style from transforming the text, such
        // as showing it in uppercase.
        setTransformationMethod(null);
        if (!isInEditMode()) {
            TypedArray theme = context.getTheme().obtainStyledAttributes(attrs,
                    AttrIds.toggleAttrs,
                    defStyle,
                    0);
            // The value is read at index 0 of the requested attribute array, with 0 used when it
            // is not set, and is then mapped to a typeface.
            int font = theme.getInt(0, 0);
            // The TypedArray is recycled right after the one read it is needed for.
            theme.recycle();
            SparseArray cache = TypefaceLoader.typefaceCache;
            setTypeface(TypefaceLoader.getTypeface(context, HoneywellFont.fromType(font)));
            setLongClickable(false);
        }
    }
}
