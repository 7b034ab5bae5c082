/*
 * Holds one action sheet row. The name, image and description views are looked up once here, so
 * binding code can reuse them instead of searching the view tree on every bind.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ActionSheetAdapter;

import com.honeywell.android.lyric.R;

public final class ActionSheetItemHolder extends RecyclerView.ViewHolder {

  public final TextView          itemName;
  public final ImageView         itemImage;
  public final TextView          itemDesc;
  /**
   * The adapter passed in at construction, kept for the life of the row so code holding the row
   * can reach it.
   */
  public final ActionSheetAdapter host;

  public ActionSheetItemHolder(final ActionSheetAdapter adapter, final View itemView) {
    super(itemView);
    this.host = adapter;
    this.itemName = itemView.findViewById(R.id.action_sheet_item_name);
    this.itemImage = itemView.findViewById(R.id.action_sheet_item_image);
    this.itemDesc = itemView.findViewById(R.id.action_sheet_item_desc);
  }
}
