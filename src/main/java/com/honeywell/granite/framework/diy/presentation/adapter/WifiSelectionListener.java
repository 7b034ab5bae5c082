package com.honeywell.granite.framework.diy.presentation.adapter;

import app.diy.model.OptionItem2;

/**
 * Description : This listener is to know the item selected in WiFi_List.
 * <p>
 * Description : This listener is to know the item selected in WiFi_List.
 */
public interface WifiSelectionListener {

    /**
     * Called with the row just chosen in the Wi-Fi list.
     */
    void onItemSelected(OptionItem2 optionItem);
}
