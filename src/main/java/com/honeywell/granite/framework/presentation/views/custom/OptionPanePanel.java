package com.honeywell.granite.framework.presentation.views.custom;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

import ui.optionpane.OptionPaneCallback;

/**
 * Custom layout class that serves as the panel for OptionPaneItems.
 */
public class OptionPanePanel extends LinearLayout {
    /**
     * boolean which determines if progress is shown.
     */
    public boolean indeterminate = false;

    /**
     * item handler
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * array of all options
     */
    public ArrayList<OptionPaneItem> items;

    /**
     * selected option
     */
    public OptionPaneItem selectedItem;

    /**
     * progress option
     */
    public OptionPaneItem progressItem;

    /**
     * listener for option pane selection events.
     */
    public OptionPaneCallback listener;

    /**
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    public OptionPanePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // background
        updateBackground();

        // set padding
        int padding = getResources().getDimensionPixelSize(R.dimen.selectable_option_item_spacing);
        setPadding(padding, padding, padding, padding);

        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.APPEARING);
    }

    /**
     * Select item from option pane
     *
     * @param item {@link OptionPaneItem}
     */
    public final void selectItem(OptionPaneItem item) {
        this.selectedItem = item;
        // Selecting enters indeterminate mode, so every item except this one is hidden.
        setIndeterminateProgress(true);
    }

    /**
     * Update background
     */
    public final void updateBackground() {
        // The masked outline takes priority over the enabled and disabled outlines.
        if (indeterminate) {
            setBackgroundResource(R.drawable.masked_option_panel_outline);
        } else {
            if (isEnabled()) {
                setBackgroundResource(R.drawable.option_panel_outline);
            } else {
                setBackgroundResource(R.drawable.offline_option_panel_outline);
            }
        }
    }

    /**
     * Select item by the tag
     *
     * @param tag {@link String}
     */
    public final OptionPaneItem selectByTag(final String tag) {
        // Leaving indeterminate mode first shows the items again and stops their transitions. If
        // no tag matches, selectedItem keeps its previous value. items must already be filled by
        // setOnChangeListener.
        setIndeterminateProgress(false);
        for (OptionPaneItem item : items) {
            item.setVisibility(VISIBLE);
            if (tag.equalsIgnoreCase(item.getTag().toString())) {
                selectedItem = item;
                item.setValue(true);
            } else {
                item.setValue(false);
            }
        }
        if (progressItem != null) {
            progressItem.setVisibility(GONE);
        }
        return selectedItem;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // items is null until setOnChangeListener has run.
        for (OptionPaneItem item : items) {
            item.setEnabled(enabled);
        }
        updateBackground();
    }

    /**
     * Set indeterminate progress
     *
     * @param isIndeterminate whether only the selected item is shown while in progress
     */
    public void setIndeterminateProgress(boolean isIndeterminate) {
        indeterminate = isIndeterminate;
        if (indeterminate) {
            if (selectedItem != null) {
                for (final OptionPaneItem item : items) {
                    // Tags are compared ignoring case, so "Home" and "home" count as the same
                    // item.
                    if (selectedItem.getTag().toString().equalsIgnoreCase(item.getTag().toString())) {
                        item.setVisibility(VISIBLE);
                    } else {
                        item.setVisibility(GONE);
                    }
                }
                if (progressItem != null) {
                    progressItem.setVisibility(GONE);
                }
                // Queues a second background refresh on the main looper after the current message.
                handler.postDelayed(this::updateBackground, 0L);
            }
        } else {
            // Removes every pending message on this handler, including the queued refresh above.
            handler.removeCallbacksAndMessages(null);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTransitioning(false);
            }
        }

        updateBackground();
    }

    /**
     * Collects the child items and sets the listener for option selection events.
     *
     * @param listener listener that listens to the option selection events.
     */
    public void setOnChangeListener(OptionPaneCallback listener) {
        Log.i("jdoe", "initialize: ");
        items = new ArrayList<>();
        for (int child = 0; child < getChildCount(); child++) {
            // Every child must be an OptionPaneItem, or the cast throws. Children are captured
            // only at this call, so items added later are not tracked.
            final OptionPaneItem item = (OptionPaneItem) getChildAt(child);

            items.add(item);
        }
        this.listener = listener;
    }
}
