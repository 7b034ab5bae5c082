/*
 * A padded, rounded container that treats its OptionItem children as a single-choice selector with
 * a two-state transition mode. setOnChangeListener, which builds the list only once, or
 * setEnabled, which rebuilds it every time, must run first to copy the children into optionItems.
 * selectItemByTag marks one item selected and the rest unselected. setSelectedItem records an
 * index and enters TRANSIT_IN: it hides the other items and posts showTransitionProgress to the
 * main handler. hideTransitionView returns to TRANSIT_OUT, cancels pending posts and makes every
 * item visible again without progress.
 */
package com.honeywell.acs.securitycard.presentation.view.custom;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

import ui.optionpane.OptionPaneCallback;
import ui.state.SelectionState;
import ui.state.TransitionType;

import java.util.ArrayList;

import logging.Logger2;

public class SelectableOptionsPanel extends LinearLayout {

    public static final int NONE = 0;
    /**
     * Raw list holding the OptionItem children in child order; it is null until
     * setOnChangeListener or setEnabled builds it.
     */
    public ArrayList optionItems;
    /**
     * A value of -1 means nothing is selected, so the i != selectedIndex loops then apply to every
     * item.
     */
    public int selectedIndex = -1;
    public TransitionType transitionState = TransitionType.TRANSIT_OUT;
    /**
     * Work posted here runs on the UI thread, which the view updates require; hideTransitionView
     * clears every pending message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SelectableOptionsPanel(final Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setBackgroundResource(R.drawable.rounded_corners_rectangle);

        final int padding_small = context.getResources().getDimensionPixelSize(R.dimen.selectable_option_item_spacing);
        super.setPadding(padding_small, padding_small, padding_small, padding_small);

        LayoutTransition layoutTransition = new LayoutTransition();
        // Animates children as they become visible, such as items that hideTransitionView turns
        // from GONE back to VISIBLE.
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        super.setLayoutTransition(layoutTransition);
    }

    private void setIndeterminateProgress(boolean isSet) {
        Logger2.log("setIndeterminateProgress: " + isSet);
        if (isSet) {
            Logger2.log("showTransitionView: ");
            // The check only logs, and the code below still runs, so a repeated call hides the
            // items and posts the progress update again.
            if (transitionState == TransitionType.TRANSIT_IN) {
                Logger2.log("Already in TRANSIT_IN, don't handle");
            }
            transitionState = TransitionType.TRANSIT_IN;

            for (int i = 0; i < optionItems.size(); i++) {
                if (i != selectedIndex) {
                    ((OptionItem) optionItems.get(i)).setVisibility(View.GONE);
                }
            }
            // A delay of 0 still queues the call behind the current message, so hideTransitionView
            // can cancel it if it runs first.
            handler.postDelayed(this::showTransitionProgress, 0);
        } else {
            hideTransitionView();
        }
    }

    public final void hideTransitionView() {
        Logger2.log("hideTransitionView: ");
        if (transitionState == TransitionType.TRANSIT_OUT) {
            Logger2.log("Already in TRANSIT_OUT, don't handle");
        }
        transitionState = TransitionType.TRANSIT_OUT;

        // A null token removes all callbacks and messages on this handler, including a queued
        // showTransitionProgress.
        handler.removeCallbacksAndMessages(null);

        for (int i = 0; i < optionItems.size(); i++) {
            OptionItem optionItem = (OptionItem) optionItems.get(i);
            optionItem.setTransitioning(false);
            optionItem.setVisibility(View.VISIBLE);
        }

        super.setBackgroundResource(R.drawable.rounded_corners_rectangle);
    }

    public void setSelectedItem(int index) {
        Logger2.log("setSelectedItem: " + index);
        // Only logs; the index is stored and the transition starts even when it is unchanged.
        if (selectedIndex == index) {
            Logger2.log("Already selected " + index + " Don't select again");
        }

        selectedIndex = index;
        // Example with three items: setSelectedItem(2) hides items 0 and 1, keeps item 2 visible
        // and sets TRANSIT_IN.
        setIndeterminateProgress(true);
    }

    /**
     * Matching ignores case. If several items match, selectedIndex ends at the last one. If none
     * match, every item is unselected and selectedIndex keeps its old value. A null tag throws on
     * equalsIgnoreCase.
     */
    public final void selectItemByTag(String tag) {
        for (int i = 0; i < optionItems.size(); i++) {
            if (tag.equalsIgnoreCase((String) ((OptionItem) optionItems.get(i)).getTag())) {
                selectedIndex = i;
                ((OptionItem) optionItems.get(i)).setSelection(true);
                // The panel's content description becomes the chosen item's tag.
                this.setContentDescription((String) ((OptionItem) optionItems.get(i)).getTag());
                OptionItem selectedItem = (OptionItem) optionItems.get(i);
            } else {
                ((OptionItem) optionItems.get(i)).setSelection(false);
            }
        }
    }

    /**
     * Rebuilds optionItems from the current children on every call and resets each icon to its
     * unselected variant before selecting the item whose tag matches. Every child must be an
     * OptionItem, or the cast fails.
     */
    public void setEnabled(String tag) {
        optionItems = new ArrayList();
        for (int i = 0; i < super.getChildCount(); i++) {
            OptionItem currentItem = (OptionItem) super.getChildAt(i);
            optionItems.add(currentItem);
            ((OptionItem) optionItems.get(i)).setOptionItemContentDescription((String) ((OptionItem) optionItems.get(i)).getTag());
            Drawable drawable;
            drawable = currentItem.getStateIcon(currentItem.getTag().toString(), SelectionState.UNSELECTED);
            currentItem.statusImage.setImageDrawable(drawable);
        }
        selectItemByTag(tag);
    }

    /**
     * Builds the list only when none exists and returns early on later calls. selectedIndex is
     * taken from items whose selected flag was set, for example by the styled attribute; if
     * several are flagged, the last one wins. hideTransitionView then puts the panel in its
     * initial TRANSIT_OUT state.
     */
    public void setOnChangeListener(OptionPaneCallback changeListener) {
        Logger2.log("initialize: ");
        if (optionItems != null) {
            Logger2.log("Already initialized, Don't handle ");
            return;
        }

        optionItems = new ArrayList();
        for (int i = 0; i < super.getChildCount(); i++) {
            OptionItem currentItem = (OptionItem) super.getChildAt(i);
            optionItems.add(currentItem);
            ((OptionItem) optionItems.get(i)).setOptionItemContentDescription((String) ((OptionItem) optionItems.get(i)).getTag());
            // optionItems.size() - 1 equals i here, because the item was just appended.
            currentItem.setPosition(optionItems.size() - 1);

            // remember the index of the selected item
            if (currentItem.isSelected()) {
                selectedIndex = i;
            }
        }

        hideTransitionView();
    }

    /**
     * Runs from the handler after setSelectedItem. It sets transitioning on every item except the
     * selected one, which are the items that setIndeterminateProgress has just hidden.
     */
    private void showTransitionProgress() {
        for (int i = 0; i < optionItems.size(); i++) {
            if (i != selectedIndex) {
                ((OptionItem) optionItems.get(i)).setTransitioning(true);
            }
        }
    }
}
