/*
 * Holds the home and away labels of the location status row; GeofenceMenuAdapter sets their text
 * and enables exactly one of them to show whether the location is at home.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class LocationStatusViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView homeText;
  public final LyricTextView awayText;

  public LocationStatusViewHolder(final View itemView) {
    super(itemView);
    LyricTextView primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
    this.homeText = itemView.findViewById(R.id.list_item_lyric_horizontal_text1);
    this.awayText = itemView.findViewById(R.id.list_item_lyric_horizontal_text2);
  }
}
