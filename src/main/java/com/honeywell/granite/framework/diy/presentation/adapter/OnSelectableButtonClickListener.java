package com.honeywell.granite.framework.diy.presentation.adapter;

import app.diy.model.ListRow;

/**
 * Description : Listener to update the item Clicked.
 * <p>
 * Description : Listener to update the item Clicked.
 */

public interface OnSelectableButtonClickListener {
    /**
     * Called with the tapped button, multi-line or device row.
     */
    void onSelectableButtonClick(ListRow listRow);
}
