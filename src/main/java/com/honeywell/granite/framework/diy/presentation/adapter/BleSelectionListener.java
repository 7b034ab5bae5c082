package com.honeywell.granite.framework.diy.presentation.adapter;

import app.diy.model.OptionItem2;

/**
 * Description : This listener is to know the item selected in Ble_List.
 * <p>
 * Description : This listener is to know the item selected in Ble_List.
 */
public interface BleSelectionListener {

    /**
     * Called with the tapped row on every tap, repeats included.
     */
    void onItemSelected(OptionItem2 optionItem);
}
