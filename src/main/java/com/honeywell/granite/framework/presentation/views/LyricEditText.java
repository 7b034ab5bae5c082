/*
 * An edit text that sets its typeface from a font value in its attributes or style and tints its
 * background dark gray. Both steps happen in the constructor, so every subclass gets them before
 * its own constructor body runs.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatEditText;

import app.context.AttrIds;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.HoneywellFont;
import com.honeywell.granite.framework.presentation.utils.TypefaceLoader;

import colors.ColorResolver;
import compat.ColorResources;

public class LyricEditText extends AppCompatEditText {
    public LyricEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LyricEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray theme = context.getTheme().obtainStyledAttributes(attrs,
                AttrIds.checkAttrs,
                defStyle,
                0);
        // The font value is read at index 1 of the requested attribute array, with 0 when it is
        // not set, and is mapped to a typeface through the shared loader after the array is
        // recycled.
        int font = theme.getInt(1, 0);

        theme.recycle();
        SparseArray cache = TypefaceLoader.typefaceCache;
        setTypeface(TypefaceLoader.getTypeface(context, HoneywellFont.fromType(font)));
        Object lock = ColorResources.lock;
        // ColorStateList.valueOf gives the same dark gray for every state.
        setBackgroundTintList(
                ColorStateList.valueOf(ColorResolver.getColor(context, R.color.dkgray)));
    }
}
