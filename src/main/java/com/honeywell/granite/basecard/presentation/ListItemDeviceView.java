/*
 * Base list-row view. The subclass's init runs from the constructor, and the device, title and
 * subtitle accessors return null unless overridden.
 */
package com.honeywell.granite.basecard.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.card.SortableCard;

public abstract class ListItemDeviceView extends LinearLayout {
    public abstract void init();

    public SortableCard getDevice() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public ListItemDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // init runs before subclass fields are initialized.
        init();
    }
}
