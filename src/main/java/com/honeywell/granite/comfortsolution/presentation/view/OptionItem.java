/*
 * A selectable icon tile that shows one of six switch-state images and swaps the icon for a
 * progress bar while a change is in flight. Each image is picked from the view's tag, compared
 * with the on-switch string, together with a TileState. The tag must therefore exist before any
 * setSelected call, including the one the constructor makes. The parent is cast to
 * HotwaterStatusSwitch and cached lazily on touch, click or selection.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import comfort.TileState;

import com.honeywell.android.lyric.R;

import support.Preconditions;

import app.diy.flow2.ClickDispatcher;

import androidx.core.content.ContextCompat;

import app.dashboard.ZwaveCardAttrs;

import logging.Logger2;

/**
 * Option item of a hot water status switch.
 */

public class OptionItem extends LinearLayout implements View.OnTouchListener {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;

    public final ImageView statusImage;

    public final ProgressBar progressBar;

    /**
     * Filled on first need by resolveParentSwitch and never re-resolved, so after the view moves
     * to another parent this still points at the first one.
     */
    public HotwaterStatusSwitch hotwaterSwitch;

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OptionItem);

        // The icon and the selected flag are read before recycle. The drawable is applied only at
        // the end of the constructor, because statusImage does not exist until inflation.
        Drawable drawable = attributes.getDrawable(R.styleable.OptionItem_optionItemIcon);
        boolean selected = attributes.getBoolean(R.styleable.OptionItem_optionItemSelected, false);
        // Calls the base setSelected because statusImage is still unassigned here and the override
        // would dereference it.
        super.setSelected(selected);
        attributes.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View optionItem = layoutInflater.inflate(R.layout.dhw_status_item, this, true);
        statusImage = optionItem.findViewById(R.id.status_image);
        progressBar = optionItem.findViewById(R.id.progress_bar);

        // The status image gets its own click dispatcher only when Preconditions.isEnabled returns
        // true for this context.
        if (Preconditions.isEnabled(context)) {
            statusImage.setOnClickListener(new ClickDispatcher(28, this));
        }
        // Because onTouch returns true, touches that reach this view never get to its own
        // onTouchEvent.
        setOnTouchListener(this);
        setClickable(true);
        // Focusable is set before the setSelected call below, so its requestFocus can take effect.
        setFocusable(true);
        // Re-applies the selection through the override so the image matches the initial state.
        // This calls getTag().toString(), so a tag must already be present, for example
        // android:tag in XML, or construction fails with a NullPointerException.
        setSelected(isSelected());
        // Runs after the state image was chosen, so the XML icon replaces it; when the attribute
        // is absent the drawable is null and the image is cleared.
        statusImage.setImageDrawable(drawable);
    }

    /**
     * The state ordinal picks selected, unselected or offline artwork, and a tag equal to the
     * option_dhw_tag_switch_on string picks the on variant; any other tag gets the off variant.
     * For example SELECTED with the on tag gives ic_icn_dhw_on_selected. Ordinals past 2 fall back
     * to the off-unselected image.
     */
    public final Drawable getDrawableForState(String dhwESPState, TileState tileState) {

        Drawable drawable;

        // 0: selected, 1: unselected, 2: offline
        switch (tileState.ordinal()) {

            case 0:
                if (dhwESPState.equals(context.getString(R.string.option_dhw_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_on_selected);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_off_selected);
                }
                break;

            case 1:
                if (dhwESPState.equals(context.getString(R.string.option_dhw_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_on_unselected);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_off_unselected);
                }
                break;

            case 2:
                if (dhwESPState.equals(context.getString(R.string.option_dhw_tag_switch_on))) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_on_offline);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_off_offline);
                }
                break;

            default:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_icn_dhw_off_unselected);
                break;
        }
        return drawable;
    }

    /**
     * The cast throws ClassCastException under any other parent type. Before attachment
     * getParent() is null, so the field stays null and a later call tries again.
     */
    public final void resolveParentSwitch() {
        if (hotwaterSwitch == null) {
            hotwaterSwitch = (HotwaterStatusSwitch) getParent();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        resolveParentSwitch();
        return true;
    }

    @Override
    public final boolean performClick() {
        resolveParentSwitch();
        return super.performClick();
    }

    public void setOptionItemContentDescription(String contentDescription) {
        statusImage.setContentDescription(contentDescription);
    }

    public void setPosition(int position) {
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // Selecting also requests focus; deselecting only swaps the image.
        if (isSelected) {
            requestFocus();
            statusImage.setImageDrawable(getDrawableForState(getTag().toString(), TileState.SELECTED));
            resolveParentSwitch();
        } else {
            statusImage.setImageDrawable(getDrawableForState(getTag().toString(), TileState.UNSELECTED));
        }
    }

    /**
     * While transitioning, the bar is shown at full progress and the icon is hidden; otherwise the
     * reverse, so exactly one of the two is visible.
     */
    public void setTransitioning(boolean isTransitioning) {
        Logger2.log("CMD: handleProgressBar: " + isTransitioning);
        if (isTransitioning) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(100);
        } else {
            progressBar.setVisibility(GONE);
        }

        if (isTransitioning) {
            statusImage.setVisibility(GONE);
        } else {
            statusImage.setVisibility(VISIBLE);
        }
    }
}
