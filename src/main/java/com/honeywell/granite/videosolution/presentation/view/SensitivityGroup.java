/*
 * A vertical group of SensitivityItem children that acts as a single-choice control for a motion
 * zone's sensitivity. setmSelectedListener collects the SensitivityItem children and registers
 * this group as their selection listener. setmSelectedType selects the item whose tag equals the
 * type's name. onItemSelected clears every item, selects one and records its type. When a listener
 * is set, it also writes that type to the active zone, sends an analytics event when currentPage
 * is 3, and can flag the adapter to close.
 */
package com.honeywell.granite.videosolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.honeywell.granite.videosolution.model.settings.SensitivityType;

import app.list2.SensitivityHolder;
import app.list2.MotionZoneAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.analytics6.TaggedEvent;


import app.callback.SelectionCallback;
import app.scroll.ItemSelectListener;

import app.camera.status.ZoneSensitivityKey;
import app.camera.status.MotionZoneSensitivityTracker;

import logging.Logger2;

/**
 * <p>SensitivityGroup class extends LinearLayout.</p>
 */
public class SensitivityGroup extends LinearLayout implements ItemSelectListener {

    /**
     * Null until setmSelectedListener is called. While it is null, a selection only updates the
     * items.
     */
    public SelectionCallback selectedListener;
    /**
     * Rebuilt on each setmSelectedListener call and empty before it, so setIsEnabled changes
     * nothing and onItemSelected clears no other items until then.
     */
    public ArrayList items;
    public SensitivityType selectedType;

    public SensitivityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        items = new ArrayList<SensitivityItem>();
    }

    public void setmSelectedListener(SelectionCallback selectedListener) {
        // Children of other types are skipped. Only SensitivityItem children join the group and
        // receive this listener.
        items = new ArrayList<SensitivityItem>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof SensitivityItem) {
                SensitivityItem item = (SensitivityItem) view;
                items.add(item);
                item.setIOnItemSelectListener(this);
            }
        }
        this.selectedListener = selectedListener;
    }

    public void setmSelectedType(SensitivityType type) {
        selectedType = type;
        SensitivityItem newSelection = null;
        // A null type throws NullPointerException here. Matching is exact and case-sensitive, and
        // the first match wins. If no item matches, selectedType still changes but no item is
        // marked.
        String tag = type.toString();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof SensitivityItem) {
                SensitivityItem item = (SensitivityItem) view;
                if (tag.equals(item.getmItemTag())) {
                    newSelection = item;
                    break;
                }
            }
        }

        if (newSelection != null) {
            // Passing false means a selection set from code never asks the adapter to close.
            onItemSelected(newSelection, false);
        }
    }

    public SensitivityType getmSelectedType() {
        return selectedType;
    }

    /**
     * Sets the selected {@link SensitivityItem} and passes the new sensitivity
     * to the active zone of the listener.
     *
     * @param sensitivityItem The selected {@link SensitivityItem}.
     * @param close           Defines whether to close or not.
     */
    public final void onItemSelected(SensitivityItem sensitivityItem, boolean close) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            SensitivityItem item = (SensitivityItem) it.next();
            item.setItemSelected(false);
        }

        sensitivityItem.setItemSelected(true);
        // The item's tag must be the exact name of a SensitivityType constant. Otherwise valueOf
        // throws after the items have already been updated.
        selectedType = SensitivityType.valueOf(sensitivityItem.getmItemTag());

        if (selectedListener != null) {
            // The listener's adapter must be a
            // MotionZoneAdapter and whose viewHolder is a SensitivityHolder. Other types throw
            // ClassCastException.
            SelectionCallback holder = selectedListener;
            MotionZoneAdapter adapter = (MotionZoneAdapter) holder.adapter;
            SensitivityHolder sensitivityHolder = (SensitivityHolder) holder.viewHolder;
            SensitivityType type = selectedType;
            // Without an active zone, nothing is written and no event is sent, but the close flag
            // below still applies.
            if (sensitivityHolder.sensitivityView.getActiveZone() != null) {
                sensitivityHolder.sensitivityView.getActiveZone().zoneSensitivity = type;
                // The analytics event with the zone number is sent only when currentPage is 3
                // (a security card's camera), as MotionDetectionFragment's motion events are.
                if (adapter.settings.currentPage == 3) {
                    TaggedEvent tracker;
                    // Each lookup takes the class lock and creates the shared tracker if it does
                    // not exist yet, so both lookups return the same instance.
                    synchronized (MotionZoneSensitivityTracker.class) {
                        if (MotionZoneSensitivityTracker.instance == null) {
                            MotionZoneSensitivityTracker.instance = new MotionZoneSensitivityTracker();
                        }
                        tracker = MotionZoneSensitivityTracker.instance;
                    }
                    // The zone id is stored as text; for example, zoneId 2 becomes "2".
                    tracker.tags.put(ZoneSensitivityKey.ZONE_NUMBER, String.valueOf(sensitivityHolder.sensitivityView.getActiveZone().zoneId));
                    synchronized (MotionZoneSensitivityTracker.class) {
                        if (MotionZoneSensitivityTracker.instance == null) {
                            MotionZoneSensitivityTracker.instance = new MotionZoneSensitivityTracker();
                        }
                        tracker = MotionZoneSensitivityTracker.instance;
                    }
                    tracker.tagEvent();
                    Logger2.debug("****Zone Sensitivity changed");
                }
            }
            if (close) {
                // Only ever set to true here, and only when close is true.
                adapter.closeOnSelect = true;
            }
        }
    }

    /**
     * <p>This method enables or disables the {@link SensitivityItem}</p>.
     *
     * @param isEnabled True to enable the {@link SensitivityItem} and false otherwise.
     */
    public void setIsEnabled(boolean isEnabled) {
        // Both the View enabled state and the item's own enabled flag are set, for collected items
        // only.
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            SensitivityItem item = (SensitivityItem) it.next();
            item.setEnabled(isEnabled);
            item.setIsItemEnabled(isEnabled);
        }
    }
}
