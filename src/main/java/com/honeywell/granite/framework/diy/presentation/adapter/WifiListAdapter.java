/*
 * Shows network option items with a radio button, a name, and signal and lock icons, and tracks
 * one selected item. The adapter copies incoming items into its own list. WifiListViewHolder
 * reports taps by position to setSelectedItemAt, which records the item, tells the
 * WifiSelectionListener and rebinds all rows. After that rebind, only the selected row shows a
 * checked radio button. setData replaces the items and clears the selection.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;

import app.deviceflow.LogUtils;
import app.diy.model.OptionItem2;
import app.wifi.model.SecurityType;
import app.wifi.model.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : Adapter for WiFi List.
 * <p>
 * Description : Adapter for WiFi List.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListViewHolder> {

    private List<OptionItem2> mBaseRowDataList = new ArrayList<>();
    /**
     * Compared with equals at bind, so an item equal to the selected one is shown checked even if
     * it is a different object.
     */
    private OptionItem2 mSelectedItem = null;
    /**
     * A View visibility value applied to every row's radio button, fixed for the life of the
     * adapter.
     */
    private final int radioButtonVisibility;
    private WifiSelectionListener mOnSelectionListener;

    public WifiListAdapter(List<OptionItem2> wifiNetworks, WifiSelectionListener onSelectionListener, int radioButtonVisibility) {
        this.radioButtonVisibility = radioButtonVisibility;
        if (wifiNetworks != null) {
            mBaseRowDataList.addAll(wifiNetworks);
        }
        this.mOnSelectionListener = onSelectionListener;
    }

    @Override
    public WifiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LogUtils.inflateLayout(parent, R.layout.diy_list_item_layout,
                parent, false);
        return new WifiListViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(WifiListViewHolder baseViewHolder, int position) {
        RadioButton radioButton = baseViewHolder.radioButton;
        TextView displayText = baseViewHolder.displayText;
        ImageView secureImage = baseViewHolder.secureImage;
        ImageView signalImage = baseViewHolder.signalImage;

        OptionItem2 optionItem2 = mBaseRowDataList.get(position);

        // The icons are set only when the row data is a WifiNetwork.
        if (optionItem2.getRowData() instanceof WifiNetwork) {
            WifiNetwork network = (WifiNetwork) optionItem2.getRowData();
            // Both icons are reset first because holders are recycled. The lock shows only for
            // non-open networks with a known signal strength.
            secureImage.setVisibility(View.GONE);
            signalImage.setVisibility(View.GONE);
            // A network with a signal strength and a security type other than OPEN shows both
            // icons. The same network with OPEN shows only the signal icon. With no signal
            // strength, both icons stay hidden.
            if (network.getSignalStrength() != null) {
                signalImage.setVisibility(View.VISIBLE);
                signalImage.setImageResource(WifiSecurityUtil.getSignalStrengthImgRes(network.getSignalStrength()));
                if (network.getSecurityType() != SecurityType.OPEN) {
                    secureImage.setVisibility(View.VISIBLE);
                } else {
                    secureImage.setVisibility(View.GONE);
                }
            }
        }
        radioButton.setVisibility(radioButtonVisibility);
        radioButton.setChecked(mSelectedItem != null && mSelectedItem.equals(optionItem2));
        displayText.setText(optionItem2.getDisplayText());
    }

    @Override
    public int getItemCount() {
        return mBaseRowDataList.size();
    }

    public OptionItem2 getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass setData and
     * its notify call.
     */
    public List<OptionItem2> getWifiList() {
        return mBaseRowDataList;
    }

    public void setData(List<OptionItem2> items) {
        if (items != null) {
            mBaseRowDataList.clear();
            mBaseRowDataList.addAll(items);
            // Cleared because the old selection may not be among the new items.
            mSelectedItem = null;
            notifyDataSetChanged();
        }
    }

    public void setSelectedItemAt(int selectedIndex) {
        // Rejects -1, which is RecyclerView.NO_POSITION, and positions past the end of the list.
        if (selectedIndex != -1 && selectedIndex < mBaseRowDataList.size()) {
            OptionItem2 item = mBaseRowDataList.get(selectedIndex);

            if (mOnSelectionListener != null && item != null) {
                // The selection is recorded only when a listener is set. Without one, the redraw
                // still runs but no row becomes checked.
                mSelectedItem = item;
                mOnSelectionListener.onItemSelected(item);
            }

            notifyDataSetChanged();
        }
    }

}
