/*
 * Holds the three views of one Wi-Fi list row and turns a tap anywhere on the row into a selection
 * on the owning WifiListAdapter2.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class WifiListViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

	final WifiListAdapter2 adapter;

	public TextView displayText;

	public ImageView secureImage;

	public ImageView signalImage;

	public WifiListViewHolder2(WifiListAdapter2 adapter, View view) {
		super(view);
		this.adapter = adapter;
		displayText = view.findViewById(R.id.list_item_display_text);
		secureImage = view.findViewById(R.id.list_item_network_security);
		signalImage = view.findViewById(R.id.list_item_network_signal);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The adapter position can be -1 after the row is removed, and setSelectedItemAt ignores
		// that value.
		adapter.setSelectedItemAt(getAdapterPosition());
	}
}
