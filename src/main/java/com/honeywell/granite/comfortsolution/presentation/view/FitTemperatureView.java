/*
 * Sizes a temperature reading so that it fills its content box on a single line. fitText builds a
 * template of the current reading in which every digit becomes 0. It then binary-searches font
 * sizes against a StaticLayout of that template and stores the winning size in a cache keyed by
 * template length. Size changes, text changes, setAlive and setTemperature all refit the text, and
 * they clear the cache when the stored sizes may no longer hold. With the fixed-size attribute
 * set, or with no attributes at all, the view acts as a plain TextView sized by the caller.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import app.dashboard.ZwaveCardAttrs;

import app.editor.ActionDispatcher;

import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.framework.utils.TemperatureUnit;

public class FitTemperatureView extends TemperatureView {
    public final RectF measuredBounds = new RectF();
    /**
     * Its target is the view that fitText's search loop casts and measures.
     */
    public final ActionDispatcher fitHelper = new ActionDispatcher(28, this);
    /**
     * Content box used as the fit limit. Only right and bottom are ever set, so left and top stay
     * 0 and contains() compares against a box anchored at the origin.
     */
    public RectF availableBounds;
    public TextPaint measurePaint;
    public float maxTextSize;
    /**
     * Maps template length to the fitted pixel size. A lookup of a missing key here returns 0,
     * which fitText treats as no entry.
     */
    public SparseIntArray textSizeCache;
    /**
     * Fallback size in pixels, applied when fixedSize is set or when the content box is still
     * empty.
     */
    public float fitTextSize = 20F;
    public boolean fixedSize;
    public int availableWidth;
    public boolean initialized;

    @Override
    public void setTextSize(float f) {
        // Field initializers run after the TextView constructor, so calls made from inside it see
        // initialized as false and go straight to TextView.
        if(!initialized || fixedSize) {
            super.setTextSize(f);
        } else {
            // Outside fixed mode, a bare size is read as sp, which is TextView's own default unit.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, f);
        }
    }

    @Override
    public final void setTextSize(int i, float f) {
        if(!initialized || fixedSize) {
            super.setTextSize(i, f);
        } else {
            Context context = getContext();
            Resources resources;
            if(context == null) {
                resources = Resources.getSystem();
            } else {
                resources = context.getResources();
            }
            // The size is converted to pixels and kept only as the fallback, because fitText picks
            // the size that is actually applied.
            fitTextSize = TypedValue.applyDimension(i, f, resources.getDisplayMetrics());
            fitText();
        }
    }

    public FitTemperatureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fixedSize = false;
        // Without attributes the constructor returns before initialized is set. Fitting then stays
        // off, and measurePaint, availableBounds and textSizeCache stay null.
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, ZwaveCardAttrs.tileAttrs);
        fixedSize = a.getBoolean(0, false);
        a.recycle();
        measurePaint = new TextPaint(getPaint());
        // Upper limit of the search. The first probe is (20 + 999) >>> 1 = 509 px.
        maxTextSize = 1000;
        availableBounds = new RectF();
        textSizeCache = new SparseIntArray();
        initialized = true;
    }

    @Override
    public final void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
        // Only a real change of width or height clears the cache, because every cached size was
        // fitted to the old box.
        if(initialized && !fixedSize && (i != k || j != l)) {
            textSizeCache.clear();
            fitText();
        }
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        super.onTextChanged(charsequence, i, j, k);
        if(initialized && !fixedSize) {
            fitText();
        }
    }

    public final void fitText() {
        if(initialized) {
            if (fixedSize) {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
                return;
            }
            int minSize = 20;
            int j = getMeasuredHeight();
            int height = (j - getCompoundPaddingBottom()) - getCompoundPaddingTop();
            int i1 = getMeasuredWidth();
            int width = (i1 - getCompoundPaddingLeft()) - getCompoundPaddingRight();
            availableWidth = width;
            RectF rect = availableBounds;
            rect.right = width;
            rect.bottom = height;
            // Before layout the measured size is 0, so the fallback size is used until
            // onSizeChanged refits.
            if (height > 0 && width > 0) {
                int maxSize = (int) maxTextSize;
                CharSequence text;
                Temperature temperaturecopy = temperature;
                String checker1 = "%04.1f";
                String checker2 = "%05.1f";
                String checker3 = "%02d";
                String checker4 = "%03d";
                // Digits are replaced by zeros so the measured width depends only on the text's shape.
                if (temperaturecopy == null) {
                    text = "?";
                } else if (temperaturecopy.unit == TemperatureUnit.Celsius) {
                    float deg = temperaturecopy.degrees;
                    boolean isauto = deg < 0.0F || deg >= 100f;
                    // Celsius keeps one decimal. For example, 21.5 gives "21.5" and then "00.0" (4
                    // chars), while -3.2 or 100.0 take the wider format, "-03.2" and then "-00.0"
                    // (5 chars). The last two chars, ".0", get a textScale span with flag 33
                    // (exclusive-exclusive), so the decimal is measured at its drawn size.
                    String s1 = isauto ? checker2 : checker1;
                    String s3 = String.format(s1, Float.valueOf(temperaturecopy.degrees)).replaceAll("\\d", "0");
                    SpannableString spannablestring1 = new SpannableString(s3);
                    spannablestring1.setSpan(new RelativeSizeSpan(textScale), s3.length() - 2, s3.length(), 33);
                    text = spannablestring1;
                } else {
                    float gr = temperaturecopy.degrees;
                    boolean isauto = gr < 0.0F || gr >= 100f;
                    // Other units use whole degrees. For example, 72 gives "00", 5 gives "05" and
                    // then "00", and 105 or -4 give three chars.
                    String string2check1 = isauto ? checker4 : checker3;
                    String text1 = String.format(string2check1, Integer.valueOf((int) temperaturecopy.degrees));
                    text = text1.replaceAll("\\d", "0");
                }
                String s2 = text.toString();
                int k = s2.length();
                // The cache is keyed by length alone, so readings of the same length share one
                // size.
                int r = textSizeCache.get(k, 0);
                if (r == 0) {
                    // Binary search for the largest text size that fits on one line within the bounds.
                    int max = maxSize - 1;
                    r = minSize;
                    while (minSize <= max) {
                        int s = 1;
                        // + binds tighter than >>>, so this is (minSize + max) >>> 1. For example,
                        // bounds of 20 and 508 probe 264.
                        r = minSize + max >>> 1;
                        FitTemperatureView view = (FitTemperatureView) fitHelper.target;
                        view.measurePaint.setTextSize(r);
                        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.measurePaint, view.availableWidth)
                                .setLineSpacing(0.0F, 1.0F).setIncludePad(true)
                                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                        RectF measured = view.measuredBounds;
                        // -2 is wrap_content
                        measured.bottom = view.getLayoutParams().height == -2 ? rect.bottom : view.measurePaint.getFontSpacing();
                        measured.right = layout.getLineWidth(0);
                        // A size fits only if the template stays on one line and the measured box
                        // lies inside the content box.
                        if (layout.getLineCount() <= 1) {
                            measured.offsetTo(0.0F, 0.0F);
                            if (rect.contains(measured)) {
                                s = -1;
                            }
                        }
                        if (s < 0) {
                            // On a fit, the lower bound moves past the probe. r takes the old
                            // lower bound, which equals the probe once the range has narrowed to a
                            // single value.
                            int next = r + 1;
                            r = minSize;
                            minSize = next;
                        } else {
                            if (s <= 0) {
                                break;
                            }
                            // On a miss, the upper bound drops below the probe. If the loop ends
                            // here, r is one below the lower bound: the last size that fit, or 19
                            // if even 20 failed.
                            max = r - 1;
                            r = max;
                        }
                    }
                    textSizeCache.put(k, r);
                }
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, r);
            } else {
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
            }
        }
    }

    @Override
    public void setAlive(boolean alive) {
        super.setAlive(alive);
        if (initialized) {
            // Every call drops the cached sizes and refits. fitText checks initialized itself, so
            // the uninitialized case does nothing there.
            textSizeCache.clear();
        }
        fitText();
    }

    @Override
    public void setTemperature(Temperature temperature) {
        super.setTemperature(temperature);
        if(initialized && !fixedSize) {
            Temperature temperaturecopy = this.temperature;
            boolean flag = true;
            // The cache is cleared only when both readings are non-null and they differ in sign
            // (below zero or not) or in unit.
            if(temperaturecopy == null || temperature == null || temperaturecopy.degrees < 0.0F == temperature.degrees < 0f && temperaturecopy.unit == temperature.unit)
                flag = false;
            if(flag)
                textSizeCache.clear();
            fitText();
        }
    }
}
