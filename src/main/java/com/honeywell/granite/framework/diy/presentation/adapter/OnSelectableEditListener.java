package com.honeywell.granite.framework.diy.presentation.adapter;

import app.diy.model.ListRow;

/**
 * Description : Listener.
 * <p>
 * Description : Listener on done.
 */

public interface OnSelectableEditListener {
    /**
     * Called with the edited row after Enter, Done or Send.
     */
    void onSelectableEditClick(ListRow listRow);
}
