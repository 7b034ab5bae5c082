/*
 * Holds the button of a selectable choice row in DiyListAdapter; the adapter sets the button label
 * from the row's display text. A button tap sends the ListRow at the holder's current position to
 * the adapter's OnSelectableButtonClickListener. The tap is ignored when no listener is set or the
 * holder has no position.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.diy.model.ListRow;

/**
 * Description : SelectableButtonViewHolder for DiyListAdapter.
 */
public final class SelectableButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Button mButtonName;
    /**
     * Position this holder last reported. It is set before the callback runs, so a repeat tap at
     * the same position sends nothing.
     */
    int mPreviousRowIndex = -1;
    final DiyListAdapter diyListAdapter;

    SelectableButtonViewHolder(DiyListAdapter diyListAdapter, View itemView) {
        super(itemView);
        this.diyListAdapter = diyListAdapter;
        mButtonName = (Button) itemView
            .findViewById(R.id.button);
        mButtonName.setOnClickListener(this);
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
