/*
 * Holds a device row of DiyListAdapter: name, hint line and image, which the adapter fills for
 * MULTI_LINE_CHOICE_WITH_IMAGE rows. Taps are taken on the inner selection layout, not the whole
 * item view. The holder reads the adapter's row list and click listener directly and passes the
 * tapped ListRow to onSelectableButtonClick.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy.model.ListRow;

/**
 * Description : DeviceViewHolder for DiyListAdapter.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LyricTextView mDeviceNameText;
    LyricTextView mDeviceMacText;
    ImageView mDeviceImage;
    /**
     * Last position this holder reported; -1 means it has not reported one yet. Example: after a
     * tap at position 3, another tap while the holder is still at 3 sends nothing, but a tap after
     * it is rebound to 5 sends again.
     */
    int mPreviousRowIndex = -1;
    private LinearLayout mDeviceSelectionViewLayout;
    final DiyListAdapter diyListAdapter;

    DeviceViewHolder(DiyListAdapter diyListAdapter, View itemView) {
        super(itemView);
        this.diyListAdapter = diyListAdapter;
        mDeviceSelectionViewLayout = itemView
            .findViewById(R.id.multi_device_selection_view);
        mDeviceNameText = itemView
            .findViewById(R.id.device_name_text);
        mDeviceMacText = itemView
            .findViewById(R.id.device_mac_text);
        mDeviceImage = itemView
            .findViewById(R.id.device_view_id);
        mDeviceSelectionViewLayout.setOnClickListener(this);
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
