/*
 * Holds a row with subtext, secondary text and an info icon, each looked up once at creation so
 * binding code can set them directly.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SubtextInfoViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView subtext;
  public final LyricTextView secondaryText;
  public final ImageView infoIcon;

  public SubtextInfoViewHolder(final View itemView) {
    super(itemView);
    this.subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
    this.secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    // findViewById returns null when the layout lacks an id, so the inflated layout must contain
    // all three.
    this.infoIcon = itemView.findViewById(R.id.info_icon);
  }
}
