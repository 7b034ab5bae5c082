/*
 * Builds one selectable option in a pane: an icon whose drawable follows the enabled and selected
 * state, plus an overlay holding a loading spinner, a countdown ring with its seconds text, and a
 * cancel button. Clicks are routed to the parent OptionPanePanel: tapping the item selects it by
 * tag and notifies the panel's listener, while tapping the cancel button clears the countdown and
 * reports a dismissal. setValue and setEnabled share the value field, so the icon is recomputed
 * whichever of the two changes.
 */
package com.honeywell.granite.framework.presentation.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.context.AttrIds;

/**
 * Custom view that serves as an item in the option pane.
 */
public class OptionPaneItem extends LinearLayout implements View.OnClickListener {

    /**
     * option image
     */
    public ImageView icon;
    public final Drawable selectedIcon;
    public final Drawable unselectedIcon;
    public final Drawable disabledIcon;

    /**
     * Kept so that setEnabled can reapply the current selection when only the enabled state
     * changes.
     */
    public boolean value;

    /**
     * countdown progressbar
     */
    public ProgressBar timerProgressBar;

    /**
     * loading progress bar
     */
    public ProgressBar progressBar;

    /**
     * timer layout
     */
    public FrameLayout progressLayout;

    /**
     * countdown text
     */
    public LyricTextView countdownText;

    /**
     * cancel button
     */
    public ImageView cancelButton;

    /**
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    public OptionPaneItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // read attributes
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.colorAttrs);
        // The drawables are read by index from AttrIds.colorAttrs, so these indexes must match
        // that array's order; an absent attribute gives null and leaves the icon blank for that
        // state.
        selectedIcon = attributes.getDrawable(3);
        unselectedIcon = attributes.getDrawable(4);
        disabledIcon = attributes.getDrawable(2);

        // inflate layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this makes the inflated layout a child of the item, and the lookups below
        // search that layout.
        final View view = inflater.inflate(R.layout.option_item, this, true);

        // set option image
        icon = view.findViewById(R.id.option_item);

        // set view components
        progressLayout = view.findViewById(R.id.progress_layout);
        countdownText = view.findViewById(R.id.countdown_time_text);

        // set click event for cancel action
        cancelButton = view.findViewById(R.id.cancel_action);
        // The cancel button and the item itself share this listener; onClick tells them apart by
        // view id.
        cancelButton.setOnClickListener(this);

        // set progress bar
        progressBar = view.findViewById(R.id.progress_bar);
        timerProgressBar = view.findViewById(R.id.timer_progress_bar);

        setOnClickListener(this);
        // Starts with the overlay hidden and the icon visible.
        setTransitioning(false);
    }

    /**
     * Update timer
     *
     * @param remaining   remaining seconds
     * @param ttl         total seconds of the countdown
     * @param interrupted whether the cancel button may be shown
     */
    public final void updateCountdown(int remaining, int ttl, boolean interrupted) {
        // Zero still counts as a running countdown; for example, remaining 5 with ttl 30 shows "5"
        // and a progress of 25 out of 30.
        if (remaining >= 0) {
            progressBar.setVisibility(GONE);
            timerProgressBar.setVisibility(VISIBLE);
            countdownText.setVisibility(VISIBLE);
            countdownText.setText(Integer.toString(remaining));
            timerProgressBar.setMax(ttl);
            timerProgressBar.setProgress(ttl - remaining);
        } else {
            // A negative remaining value swaps the countdown for the spinner.
            timerProgressBar.setMax(0);
            progressBar.setVisibility(VISIBLE);
            timerProgressBar.setVisibility(GONE);
            countdownText.setVisibility(GONE);
        }
        // The cancel button appears only when interrupted is true and time is left, so remaining 0
        // hides it.
        if (!interrupted || remaining <= 0) {
            cancelButton.setVisibility(GONE);
        } else {
            cancelButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing unless the parent is an OptionPanePanel.
        if (getParent() != null && getParent() instanceof OptionPanePanel) {
            if (view.getId() == R.id.cancel_action) {
                OptionPanePanel parent = (OptionPanePanel) getParent();
                if (parent.listener != null) {
                    // This relies on the panel having a selected item; -1 switches that item to
                    // the spinner and hides its cancel button before the dismissal is reported.
                    parent.selectedItem.updateCountdown(-1, 0, false);
                    parent.listener.onDismissed();
                }
            } else {
                OptionPanePanel parent = (OptionPanePanel) getParent();
                // Tapping the item that is already selected, matched by tag, is ignored; both tags
                // must be non-null.
                if (parent.selectedItem == null || !parent.selectedItem.getTag().equals(this.getTag())) {
                    // selectByTag marks this item, unmarks the others and leaves indeterminate
                    // mode; selectedItem is reassigned and the listener called only when a
                    // listener exists.
                    parent.selectByTag(this.getTag().toString());
                    if (parent.listener != null) {
                        parent.selectedItem = this;
                        parent.listener.onOptionSelected(this);
                    }
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reapplies the stored selection so the icon reflects the new enabled state.
        setValue(value);
    }

    /**
     * Make item transitioning
     */
    public final void setTransitioning(boolean isTransitioning) {
        if (isTransitioning) {
            progressLayout.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            timerProgressBar.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            progressBar.setProgress(100);
        } else {
            progressLayout.setVisibility(GONE);
            timerProgressBar.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }
        if (isTransitioning) {
            // hide image
            icon.setVisibility(GONE);
        } else {
            // show image
            icon.setVisibility(VISIBLE);
        }
    }

    public void setValue(boolean value) {
        this.value = value;
        // The disabled drawable takes priority over the selected state.
        if (!isEnabled()) {
            icon.setImageDrawable(disabledIcon);
        } else {
            if (value) {
                icon.setImageDrawable(selectedIcon);
            } else {
                icon.setImageDrawable(unselectedIcon);
            }
        }
    }
}
