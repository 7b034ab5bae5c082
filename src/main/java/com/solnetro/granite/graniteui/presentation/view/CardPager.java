package com.solnetro.granite.graniteui.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class CardPager
        extends ViewPager {
    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public CardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Only nested ViewPagers are asked whether they can scroll; other children always report true.
    @Override
    protected final boolean canScroll(View view, boolean checkView, int dx, int x, int y) {
        boolean canScroll = view instanceof ViewPager ? super.canScroll(view, checkView, dx, x, y) : true;
        return canScroll;
    }
}
