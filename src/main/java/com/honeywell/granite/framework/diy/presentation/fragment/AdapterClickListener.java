/*
 * Passes row events from a selectable list adapter to a naming fragment: the button and edit
 * callbacks both hand the stored fragment and the tapped row to static handlers on
 * DiyNamingFragment.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableButtonClickListener;
import com.honeywell.granite.framework.diy.presentation.adapter.OnSelectableEditListener;
import app.diy.model.ListRow;

public final class AdapterClickListener implements OnSelectableButtonClickListener, OnSelectableEditListener {
    /**
     * Set once in the constructor, so every callback goes to this same fragment instance.
     */
    public final DiyNamingFragment fragment;

    public AdapterClickListener(DiyNamingFragment diyNamingFragment) {
        this.fragment = diyNamingFragment;
    }

    @Override
    public final void onSelectableButtonClick(ListRow listRow) {
        DiyNamingFragment.selectableButtonClicked(this.fragment, listRow);
    }

    @Override
    public final void onSelectableEditClick(ListRow listRow) {
        DiyNamingFragment.selectableEditClicked(this.fragment, listRow);
    }
}
