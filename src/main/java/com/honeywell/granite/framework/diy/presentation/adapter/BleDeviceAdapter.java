/*
 * Shows option items in a RecyclerView, each row showing only the item's display text. The adapter
 * keeps its own copy of the items. BleDeviceViewHolder passes a row tap to setSelectedItemAt as
 * the row's adapter position. That method looks up the item, hands it to the BleSelectionListener
 * and redraws every row. No selected item is stored, so a later bind shows no selection state.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.deviceflow.LogUtils;
import app.diy.model.OptionItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Adapter for BLE List.
 * <p>
 * Description : Adapter for BLE List.
 */
public final class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceViewHolder> {

    /**
     * The adapter owns this list. The constructor and setData add the caller's items here instead
     * of keeping the caller's list, so later changes to that list are not shown until setData is
     * called.
     */
    private List<OptionItem2> mBaseRowDataList = new ArrayList<>();
    private BleSelectionListener mOnSelectionListener;

    public BleDeviceAdapter(List<OptionItem2> bleDevices, BleSelectionListener onSelectionListener) {
        if (bleDevices != null) {
            mBaseRowDataList.addAll(bleDevices);
        }
        this.mOnSelectionListener = onSelectionListener;
    }

    @Override
    public BleDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LogUtils.inflateLayout(parent, R.layout.diy_ble_discovered_list_layout,
                parent, false);
        return new BleDeviceViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(BleDeviceViewHolder baseViewHolder, int position) {
        TextView displayText = baseViewHolder.displayText;

        OptionItem2 optionItem2 = mBaseRowDataList.get(position);
        displayText.setText(optionItem2.getDisplayText());
    }

    @Override
    public int getItemCount() {
        return mBaseRowDataList.size();
    }

    public void setData(List<OptionItem2> items) {
        if (items != null) {
            mBaseRowDataList.clear();
            mBaseRowDataList.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions outside 0..size-1 are ignored, which covers RecyclerView.NO_POSITION (-1) from a
     * holder being removed. A null item or listener skips the callback, but the rows are still
     * redrawn.
     */
    final void setSelectedItemAt(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < mBaseRowDataList.size()) {
            OptionItem2 item = mBaseRowDataList.get(selectedIndex);

            if (mOnSelectionListener != null && item != null) {
                mOnSelectionListener.onItemSelected(item);
            }

            notifyDataSetChanged();
        }
    }

}
