/*
 * Holds the three child views of one action sheet row, looked up once in the constructor so that
 * binding code can reuse them on every bind without calling findViewById again.
 */
package com.honeywell.granite.framework.presentation.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ActionSheetViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView titleView;
    public final ImageView actionButton;
    public final ImageView selectionIndicator;

    public ActionSheetViewHolder(View itemView) {
        super(itemView);

        this.selectionIndicator = itemView.findViewById(R.id.imageView_selection_indicator);
        this.actionButton = itemView.findViewById(R.id.btn_action_sheet_item);
        this.titleView = itemView.findViewById(R.id.action_sheet_item_title);
    }
}
