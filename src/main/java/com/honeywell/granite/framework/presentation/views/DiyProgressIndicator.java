/*
 * A horizontal step indicator: setIndicators turns a list of progress items into one row of
 * inflated step views, each with an icon, a label and connector lines on its left and right, all
 * colored from the item's resources. The row is added to a grid layout looked up in
 * onFinishInflate, and each later call removes the previous row, tracked in currentRow, so rows
 * never stack. The input list is copied into a new list before building.
 */
package com.honeywell.granite.framework.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.model.DiyProgressItem;

import com.honeywell.android.lyric.R;

import colors.ColorResolver;
import compat.ColorResources;

import java.util.ArrayList;
import java.util.List;

public class DiyProgressIndicator extends LinearLayout {
    public final Context context;
    public List indicators;
    public GridLayout indicatorLayout;
    private LinearLayout currentRow;

    public DiyProgressIndicator(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.indicators = new ArrayList();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this view.
        inflater.inflate(R.layout.diy_progress_indicator, this);
    }

    public DiyProgressIndicator(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.indicators = new ArrayList();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.diy_progress_indicator, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // setIndicators adds its row to this grid, so the grid has to be found here before
        // setIndicators is called.
        indicatorLayout = findViewById(R.id.main_diy_indicator_layout);
    }

    public final void setIndicators(ArrayList diyIndicators) {
        // Every element must be a DiyProgressItem, or the cast inside the loop throws a
        // ClassCastException.
        indicators = new ArrayList();
        indicators.addAll(diyIndicators);
        LinearLayout linearLayout = new LinearLayout(context);
        // One params object fills the parent in both directions and is shared by every step added
        // to the row.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(HORIZONTAL);
        for (int i = 0; i < indicators.size(); i++) {
            View itemView = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_diy_progress_indicator, null);
            AppCompatImageView imageView = itemView.findViewById(R.id.progress_indicator_image);
            AppCompatTextView textView = itemView.findViewById(R.id.progress_indicator_text);
            View leftView = itemView.findViewById(R.id.indicator_left_view);
            View rightView = itemView.findViewById(R.id.indicator_right_view);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int dimension = (int) getResources().getDimension(R.dimen.dp_10);
            // the first and last step have no connecting line on their outer side
            if (i == 0) {
                leftView.setVisibility(GONE);
                marginLayoutParams.setMargins(dimension, 0, 0, 0);
            }
            // A one-item list takes both branches: both connectors are hidden and, since
            // setMargins replaces all four margins, only the right margin remains.
            if (i == indicators.size() - 1) {
                rightView.setVisibility(GONE);
                marginLayoutParams.setMargins(0, 0, dimension, 0);
            }
            DiyProgressItem diyProgressItem = (DiyProgressItem) indicators.get(i);
            int textColorRes = diyProgressItem.textColorRes;
            Object lock = ColorResources.lock;
            // The text color, both connector colors and the icon come from resource ids on the
            // item, resolved against this view's context.
            @ColorInt int color = ColorResolver.getColor(context, textColorRes);
            textView.setTextColor(color);
            imageView.setBackgroundResource(diyProgressItem.imageRes);
            textView.setText(diyProgressItem.text);

            leftView.setBackgroundColor(
                    ColorResolver.getColor(context, diyProgressItem.leftColorRes));
            rightView.setBackgroundColor(ColorResolver.getColor(context, diyProgressItem.rightColorRes));
            linearLayout.addView(itemView, layoutParams);
        }
        // Removing the previous row keeps only the latest steps in the grid; on the first call
        // currentRow is null and nothing is removed.
        if (currentRow != null) {
            indicatorLayout.removeView(currentRow);
        }
        currentRow = linearLayout;
        indicatorLayout.addView(linearLayout);
    }

}
