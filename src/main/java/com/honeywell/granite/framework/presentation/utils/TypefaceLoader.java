/*
 * Loads a font from assets on first request and caches it in a SparseArray keyed by the font's
 * type code. Later calls for the same type return the cached Typeface without reading the asset,
 * and the context goes unused.
 */
package com.honeywell.granite.framework.presentation.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * This class is responsible to load the required typeface
 */
public abstract class TypefaceLoader {

    public static final SparseArray<Typeface> typefaceCache = new SparseArray<>();

    public static Typeface getTypeface(Context context, HoneywellFont honeywellFont) {
        Typeface typeface = typefaceCache.get(honeywellFont.mType);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(),
                    honeywellFont.mFont);
            typefaceCache.put(honeywellFont.mType, typeface);
        }
        return typeface;
    }
}
