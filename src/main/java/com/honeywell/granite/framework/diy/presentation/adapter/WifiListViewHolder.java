/*
 * Holds the radio button, name and two icons of one network row. It forwards a tap on the row to
 * WifiListAdapter.setSelectedItemAt with the holder's current position.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * Description : ViewHolder class of WifiListAdapter.
 * <p>
 * Description : ViewHolder class of WifiListAdapter.
 */
public final class WifiListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public RadioButton radioButton;
    public TextView displayText;
    public ImageView secureImage;
    public ImageView signalImage;
    final WifiListAdapter wifiListAdapter;

    public WifiListViewHolder(WifiListAdapter wifiListAdapter, View itemView) {
        super(itemView);
        this.wifiListAdapter = wifiListAdapter;
        radioButton = (RadioButton) itemView.findViewById(R.id.list_item_radio);
        displayText = (TextView) itemView.findViewById(R.id.list_item_display_text);
        secureImage = (ImageView) itemView.findViewById(R.id.list_item_stat_network_security);
        signalImage = (ImageView) itemView.findViewById(R.id.list_item_network_signal);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on a row already shown as checked is dropped, so tapping the selected network
        // again does not call the listener. When the radio button is hidden or invisible, every
        // tap goes through, even on the selected row.
        if (!(radioButton.getVisibility() == View.VISIBLE && radioButton.isChecked())) {
            wifiListAdapter.setSelectedItemAt(getAdapterPosition());
        }
    }

}
