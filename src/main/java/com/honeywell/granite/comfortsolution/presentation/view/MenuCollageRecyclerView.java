/*
 * A RecyclerView that reads a column count, an ordering style and an alignment from XML attributes
 * at construction and exposes them through getters. It then installs a vertical
 * LinearLayoutManager with reversed layout. No code in this class uses the stored values itself.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comfort.Alignment;
import comfort.SelectionStyle;

import app.dashboard.ZwaveCardAttrs;

public class MenuCollageRecyclerView extends RecyclerView {

    public Alignment menuGravity;

    public int noOfColumns;

    public SelectionStyle menuOrder;

    public MenuCollageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public MenuCollageRecyclerView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {

        // Without attributes no layout manager is installed, and the fields keep their defaults:
        // null enums and zero columns.
        if (attrs == null) return;

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, com.honeywell.android.lyric.R.styleable.MenuCollageRecyclerView);

        styledAttrs.getDimensionPixelSize(0, -1);

        // Falls back to -1 when the column attribute is missing.
        noOfColumns = styledAttrs.getInteger(3, -1);
        // Both enums are stored in XML as ordinals and default to the first constant. A value past
        // the end of the enum throws ArrayIndexOutOfBoundsException.
        menuOrder = SelectionStyle.values()[styledAttrs.getInt(2, 0)];
        menuGravity = Alignment.values()[styledAttrs.getInt(1,
                0)];

        // The third argument turns on reverseLayout, so the first item is laid out at the bottom.
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
    }

    public Alignment getMenuGravity() {
        return menuGravity;
    }

    public SelectionStyle getMenuOrder() {
        return menuOrder;
    }

    public int getNoOfColumns() {
        return noOfColumns;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
