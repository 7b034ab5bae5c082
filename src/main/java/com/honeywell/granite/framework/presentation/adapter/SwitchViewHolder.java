/*
 * Holds a label and a switch. GeofenceMenuAdapter uses it for the geo enable row, checks the
 * switch from its geoEnabled flag and attaches the listener it shares with the alert row.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView switchText;
  public final LyricSwitch switchView;

  public SwitchViewHolder(View itemView) {
    super(itemView);
    this.switchText = itemView.findViewById(R.id.list_item_lyric_switch_text);
    this.switchView = itemView.findViewById(R.id.list_item_lyric_switch_view);
  }
}
