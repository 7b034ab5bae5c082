/*
 * Holds the text view of a header row, which DiyListAdapter fills in bold for
 * SELECTABLE_BUTTONS_HEADER rows. It sets no listeners, so header rows do not respond to taps.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * Description : HeaderViewHolder class.
 * <p>
 * Description : HeaderViewHolder
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView mHeaderText;
    final DiyListAdapter diyListAdapter;

    HeaderViewHolder(DiyListAdapter adapter, View itemView) {
        super(itemView);
        this.diyListAdapter = adapter;
        mHeaderText = (TextView) itemView.findViewById(R.id.diy_list_view_description);
    }
}
