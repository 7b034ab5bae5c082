/*
 * Holds a two-line row with a switch. GeofenceMenuAdapter uses it for the geofence alert row and
 * sets both texts, the checked state, a row tag and the shared listener on every bind.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SubtextSwitchViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView subText;
  public final LyricTextView secondaryText;
  public final LyricSwitch switchView;

  public SubtextSwitchViewHolder(View itemView) {
    super(itemView);
    this.subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
    this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    // Uses the same switch id as SwitchViewHolder, so both row layouts name their switch alike.
    this.switchView = itemView.findViewById(R.id.list_item_lyric_switch_view);
  }
}
