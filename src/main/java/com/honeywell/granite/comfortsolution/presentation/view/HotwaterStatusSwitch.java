/*
 * A row of OptionItem children that acts as a hot-water mode switch with one selected item.
 * setEnabled or setOnChangeListener builds optionItems from the children and records the selected
 * index. One of them must run before setSelectedItem or hideTransitionView, both of which use that
 * list. setSelectedItem records the new index and starts a transition that hides every other item
 * and posts a task on the main-thread handler. hideTransitionView cancels pending handler work and
 * shows all items again.
 */
package com.honeywell.granite.comfortsolution.presentation.view;

import app.deviceflow.LogUtils;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.tasks2.TaskRunnable;

import ui.optionpane.OptionPaneCallback;
import comfort.TileState;
import comfort.TransitDirection;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

import logging.Logger2;

public class HotwaterStatusSwitch extends LinearLayout {

    /**
     * Built from the children in child order, so an item's index in this list equals its child
     * index.
     */
    public ArrayList<OptionItem> optionItems;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays -1 until a tag matches or a child is already selected. While it is -1, starting a
     * transition hides every item.
     */
    public int selectedIndex = -1;
    /**
     * The checks on this value only log, so repeated calls still run in full.
     */
    public TransitDirection transitionState = TransitDirection.TRANSIT_OUT;

    public HotwaterStatusSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.rounded_corners_rectangle);
        int padding = getResources().getDimensionPixelSize(R.dimen.selectable_option_item_spacing);
        setPadding(padding, padding, padding, padding);
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.APPEARING);
    }

    private void setIndeterminateProgress(final boolean isStart) {
        Logger2.logInfo("setIndeterminateProgress: " + isStart);
        if (isStart) {
            Logger2.logInfo("showTransitionView: ");
            if (transitionState == TransitDirection.TRANSIT_IN) {
                Logger2.logInfo("Already in TRANSIT_IN, don't handle");
            }
            transitionState = TransitDirection.TRANSIT_IN;
            // Only the chosen item stays visible during the transition.
            for (int i = 0; i < optionItems.size(); i++) {
                if (i != selectedIndex) {
                    optionItems.get(i).setVisibility(GONE);
                }
            }
            // Posted with no delay, so the task runs on a later pass of the main looper rather
            // than inline.
            handler.postDelayed(new TaskRunnable(5, this), 0L);
        } else {
            hideTransitionView();
        }
    }

    public final void hideTransitionView() {
        Logger2.logInfo("hideTransitionView: ");
        if (transitionState == TransitDirection.TRANSIT_OUT) {
            Logger2.logInfo("Already in TRANSIT_OUT, don't handle");
        }
        transitionState = TransitDirection.TRANSIT_OUT;
        // Passing null removes every pending callback and message on this handler, including the
        // posted transition task.
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < optionItems.size(); i++) {
            OptionItem optionItem = optionItems.get(i);
            optionItem.setTransitioning(false);
            optionItem.setVisibility(VISIBLE);
        }
        setBackgroundResource(R.drawable.rounded_corners_rectangle);
    }

    /**
     * Set enabled the selectable option switch for the given state. It will set the selected state
     * of the selected switch item.
     *
     * @param switchOptions  to be set
     */
    public void setEnabled(String switchOptions) {
        // Each call rebuilds the list from the current children. Every child must be an OptionItem
        // with a String tag.
        optionItems = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            OptionItem optionImage = (OptionItem) getChildAt(i);
            optionItems.add(optionImage);
            optionItems.get(i).setOptionItemContentDescription((String) optionItems.get(i).getTag());
            String tag = optionImage.getTag().toString();
            // Every item first gets its unselected image, whatever its selection state.
            Drawable drawable = optionImage.getDrawableForState(tag, TileState.UNSELECTED);
            optionImage.statusImage.setImageDrawable(drawable);
        }
        for (int i = 0; i < optionItems.size(); i++) {
            // Tags are matched ignoring case. If none match, selectedIndex keeps its previous
            // value; if several match, the last one wins.
            if (switchOptions.equalsIgnoreCase((String) optionItems.get(i).getTag())) {
                selectedIndex = i;
                OptionItem selectedItem = optionItems.get(i);
                optionItems.get(i).setSelected(true);
                setContentDescription((String) optionItems.get(i).getTag());
            } else {
                optionItems.get(i).setSelected(false);
            }
        }
    }

    public void setOnChangeListener(OptionPaneCallback onChangeListener) {
        Logger2.logMessage("HotwaterStatusSwitch", "initialize: ");
        // The list is built here only once. A list already made by setEnabled also counts, and in
        // that case no positions are assigned.
        if (optionItems != null) {
            Logger2.logMessage("HotwaterStatusSwitch", "Already initialized, Don't handle ");
        } else {
            optionItems = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                OptionItem optionImage = (OptionItem) getChildAt(i);
                optionItems.add(optionImage);
                optionItems.get(i).setOptionItemContentDescription((String) optionItems.get(i).getTag());
                // The position is the item's index in the list.
                optionImage.setPosition(optionItems.size() - 1);
                if (optionImage.isSelected()) {
                    selectedIndex = i;
                }
            }
            // Starts with every item visible and no transition running.
            hideTransitionView();
        }
    }

    /**
     * Select the item to represent as current selected item.
     *
     * @param position of item to be set as selected item.
     */
    public void setSelectedItem(int position) {
        LogUtils.logWithNumber("setSelectedItem: ", position, "HotwaterStatusSwitch");
        if (selectedIndex == position) {
            Logger2.logMessage("HotwaterStatusSwitch", "Already selected " + position
                    + " Don't select again");
        }
        // The index is not range-checked, so a position past the last child hides every item.
        selectedIndex = position;
        setIndeterminateProgress(true);
    }
}
