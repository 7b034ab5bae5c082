/*
 * Holds the text view of one row and turns a tap anywhere on the row into a call to
 * setSelectedItemAt with the row's current adapter position. The adapter does the range checks and
 * calls the listener.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * Description : ViewHolder class of BleDeviceAdapter.
 * <p>
 * Description : ViewHolder class of BleDeviceAdapter.
 */
public final class BleDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView displayText;
    final BleDeviceAdapter bleDeviceAdapter;

    public BleDeviceViewHolder(BleDeviceAdapter bleDeviceAdapter, View itemView) {
        super(itemView);
        this.bleDeviceAdapter = bleDeviceAdapter;
        displayText = (TextView) itemView.findViewById(R.id.list_item_display_text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read at tap time instead of being stored at bind, so the index stays right after inserts
        // or moves. It is -1 while the row has no position.
        int selectedIndex = getAdapterPosition();
        bleDeviceAdapter.setSelectedItemAt(selectedIndex);
    }

}
