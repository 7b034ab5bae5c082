/*
 * Inflates a separator layout and shows or hides its top and bottom shadow views according to one
 * edge-position attribute read at construction.
 */
package com.honeywell.granite.framework.presentation.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.context.AttrIds;

import attr.EdgePosition;

import com.honeywell.android.lyric.R;

public class BigSeparatorView extends FrameLayout {
    public View topShadowView;
    public View bottomShadowView;

    public BigSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.switchAttrs);
        // Index 0 of the styled attribute set holds the edge position; when it is absent, the
        // default is BOTH, so both shadows stay visible.
        EdgePosition edgePosition = EdgePosition.fromAttr(a.getInt(0, EdgePosition.BOTH.getAttrVal()));
        a.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.view_big_separator, this);

        topShadowView = findViewById(R.id.big_separator_top_shadow);
        bottomShadowView = findViewById(R.id.big_separator_bottom_shadow);

        // BOTTOM hides the top shadow and TOP hides the bottom one; BOTH or any other position
        // keeps both shadows shown.
        boolean hideTopShadow = edgePosition == EdgePosition.BOTTOM;
        boolean hideBottomShadow = edgePosition == EdgePosition.TOP;

        topShadowView.setVisibility(hideTopShadow ? GONE : VISIBLE);
        bottomShadowView.setVisibility(hideBottomShadow ? GONE : VISIBLE);
    }
}
