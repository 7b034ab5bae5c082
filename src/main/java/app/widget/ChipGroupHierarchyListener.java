/*
 * Keeps a chip group's checked-state tracking wired to its direct Chip children: each added chip
 * gets a kind-0 CheckedChangeDispatcher, and each removed chip loses its listener. Both events are
 * then forwarded to passThroughListener when it is set.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener passThroughListener;
    public final ChipGroup group;

    public ChipGroupHierarchyListener(ChipGroup group) {
        this.group = group;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = this.group;
        if (parent == group && child instanceof Chip) {
            // Chips without an id (-1) get a generated one, because the group records the checked
            // chip by getId.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            Chip chip = (Chip) child;
            // The group's checked-state tracker (CheckedChangeDispatcher of the group).
            chip.setOnCheckedChangeListener(new CheckedChangeDispatcher(group));
        }
        if (this.passThroughListener != null) {
            this.passThroughListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parentView, View childView) {
        ChipGroup groupView = this.group;
        // Clearing the listener stops a removed chip from changing the group's record.
        if (parentView == groupView && (childView instanceof Chip)) {
            ((Chip) childView).setOnCheckedChangeListener(null);
        }
        if (this.passThroughListener != null) {
            this.passThroughListener.onChildViewRemoved(parentView, childView);
        }
    }
}
