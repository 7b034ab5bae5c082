/*
 * Holds a two-line choice row of DiyListAdapter, a description above a hint, filled for
 * SELECTABLE_MULTI_LINE_CHOICE rows. A tap on the container layout looks up the row at the
 * holder's current position in the adapter's list. It passes that row to the adapter's
 * OnSelectableButtonClickListener; with no listener set, taps do nothing.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy.model.ListRow;

/**
 * Description : MultiLineViewHolder for DiyListAdapter.
 */
public final class MultiLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LyricTextView mDescText;
    LyricTextView mHintText;
    /**
     * Position last reported by this holder, -1 before any report. A second tap while the holder
     * is still at that position is dropped, so a double tap sends only one callback.
     */
    int mPreviousRowIndex = -1;
    private LinearLayout mContainerLayout;
    final DiyListAdapter diyListAdapter;

    MultiLineViewHolder(DiyListAdapter diyListAdapter, View itemView) {
        super(itemView);
        this.diyListAdapter = diyListAdapter;
        mContainerLayout = itemView
            .findViewById(R.id.container_layout);
        mDescText = itemView
            .findViewById(R.id.desc_text);
        mHintText = itemView
            .findViewById(R.id.hint_text);
        mContainerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (diyListAdapter.mItemClickListener != null) {
            int rowIndex = getAdapterPosition();
            /**
             * For preventing repeated clicks on the same row.
             */
            if (rowIndex != RecyclerView.NO_POSITION && mPreviousRowIndex != rowIndex) {
                mPreviousRowIndex = rowIndex;
                ListRow rowData = diyListAdapter.mRowDataList.get(rowIndex);
                diyListAdapter.mItemClickListener.onSelectableButtonClick(rowData);
            }
        }
    }
}
