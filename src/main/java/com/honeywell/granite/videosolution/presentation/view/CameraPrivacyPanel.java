/*
 * A container of PrivacyItem children that acts as a single-choice group. setOnChangeListener
 * collects the children into privacyItems and numbers them by position. selectByTag marks the item
 * whose tag matches, ignoring case, and clears all the others. setCameraIsAlive swaps the
 * background between the normal and offline drawables. setEnabled forwards the enabled state to
 * each item and, while the camera is offline, also deselects each one.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

import listeners.PrivacyChangeListener;

import logging.Logger2;

public class CameraPrivacyPanel extends LinearLayout {

    /**
     * Stays null until setOnChangeListener runs. setEnabled skips the items while it is null, and
     * setSelected falls back to a direct tag lookup.
     */
    public ArrayList privacyItems;

    public boolean cameraAlive = false;

    public CameraPrivacyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel starts with the offline background until setCameraIsAlive(true) is called.
        setBackgroundResource(R.drawable.rounded_corners_rectangle_offline);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.selectable_option_item_spacing);
        super.setPadding(padding, padding, padding, padding);
    }

    public void setOnChangeListener(PrivacyChangeListener onChangeListener) {
        Logger2.verbose("CameraPrivacyPanel", "initialize: ");
        privacyItems = new ArrayList();
        // Every child is cast to PrivacyItem, so a child of any other type throws
        // ClassCastException. Positions follow child order: three children get 0, 1 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            PrivacyItem privacyItem = (PrivacyItem) getChildAt(i);
            privacyItems.add(privacyItem);
            privacyItem.setPosition(privacyItems.size() - 1);
        }
    }

    public void setCameraIsAlive(boolean bAlive) {
        cameraAlive = bAlive;
        if (cameraAlive) {
            setBackgroundResource(R.drawable.rounded_corners_rectangle);
        } else {
            setBackgroundResource(R.drawable.rounded_corners_rectangle_offline);
        }
    }

    @Override
    public void setEnabled(boolean bEnabled) {
        super.setEnabled(bEnabled);
        if (privacyItems != null) {
            for (Object item : privacyItems) {
                PrivacyItem privacyItem = ((PrivacyItem) item);
                privacyItem.setEnabled(bEnabled);
                // While the camera is offline, each enabled-state change also clears every item's
                // selection, so no option appears selected.
                if (!cameraAlive)
                    privacyItem.setSelected(false);
            }
        }
    }

    public void setSelected(String tag) {
        Logger2.verbose("CameraPrivacyPanel", "setSelected: " + tag);
        // Before the items are collected, findViewWithTag is used. It matches by equals, marks
        // only that view and leaves the others as they are. It returns null when no view has the
        // tag, and setSelected would then throw.
        if (privacyItems == null) {
            findViewWithTag(tag).setSelected(true);
        } else {
            selectByTag(tag);
        }
    }

    public final void selectByTag(String tag) {
        for (Object privacyItem : privacyItems) {
            PrivacyItem privacy = ((PrivacyItem) privacyItem);
            // The tag argument must not be null. The comparison ignores case, so "off" matches an
            // item tagged "OFF".
            if (tag.equalsIgnoreCase((String) privacy.getTag())) {
                privacy.setSelected(true);
            } else {
                privacy.setSelected(false);
            }
        }
    }
}
