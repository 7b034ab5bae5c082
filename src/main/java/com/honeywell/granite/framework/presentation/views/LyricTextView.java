/*
 * Text view that reads an integer font type from its styled attributes, maps it to a HoneywellFont
 * and applies the typeface loaded for that font, except in the layout editor.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;

import app.context.AttrIds;

/**
 * TextView that applies the font type configured in its attributes
 */
public class LyricTextView extends AppCompatTextView {

    public LyricTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LyricTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Obtaining the font family type
        int fontType = 0;
        // Values come from the XML attributes first, then from the style that defStyle names in
        // the theme; an unset font type reads as 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AttrIds.iconAttrs,
                defStyle, 0);
        fontType = a.getInt(0, 0);

        // Recycle to allow reuse
        a.recycle();

        HoneywellFont font = HoneywellFont.fromType(fontType);
        // Font loading is skipped in edit mode, where the layout preview draws the view, so the
        // preview keeps the default typeface.
        if (!isInEditMode()) {
            Typeface tf = TypefaceLoader.getTypeface(getContext(), font);
            setTypeface(tf);
        }

    }

}
