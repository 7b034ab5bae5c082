/*
 * Lists selectable OptionItem2 rows and draws Wi-Fi networks with a signal-strength icon and a
 * lock icon for secured networks. The adapter keeps its own copy of the rows, filled by the
 * constructor and replaced by setData. A tap on a row reaches setSelectedItemAt through
 * WifiListViewHolder2, which reports the item to the OnSelectionListener and then redraws every
 * row.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deviceflow.LogUtils;
import app.diy.model.OptionItem2;
import app.wifi.model.SecurityType;
import app.wifi.model.WifiNetwork;

import com.google.firebase.crashlytics.TaggedCallback;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.util.WifiSecurityUtil;

import java.util.ArrayList;
import java.util.List;

public final class WifiListAdapter2 extends RecyclerView.Adapter {

	/**
	 * The constructor and setData copy elements into this list, so later edits to the caller's
	 * list do not change what is shown.
	 */
	private List<OptionItem2> mBaseRowDataList = new ArrayList<>();

	private OnSelectionListener mOnSelectionListener;

	public WifiListAdapter2(List<OptionItem2> list, OnSelectionListener onSelectionListener) {
		if (list != null) {
			mBaseRowDataList.addAll(list);
		}
		this.mOnSelectionListener = onSelectionListener;
	}

	final void setSelectedItemAt(int position) {
		// Out-of-range positions are ignored, for example -1 when the clicked row is no longer
		// bound, so a stale click neither calls the listener nor redraws.
		if (position >= 0 && position < mBaseRowDataList.size()) {
			OptionItem2 optionItem2 = mBaseRowDataList.get(position);
			OnSelectionListener onSelectionListener = this.mOnSelectionListener;
			if (onSelectionListener != null && optionItem2 != null) {
				((TaggedCallback) onSelectionListener).onItemSelected(optionItem2);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return mBaseRowDataList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((WifiListViewHolder2) holder, position);
	}

	@Override
	public WifiListViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
		return new WifiListViewHolder2(this,
				LogUtils.inflateLayout(parent, R.layout.diy_wifi_list_layout, parent, false));
	}

	public void onBindViewHolder(WifiListViewHolder2 holder, int position) {
		TextView textView = holder.displayText;
		ImageView secureImage = holder.secureImage;
		ImageView signalImage = holder.signalImage;
		OptionItem2 optionItem2 = mBaseRowDataList.get(position);
		if (optionItem2.getRowData() instanceof WifiNetwork) {
			WifiNetwork wifiNetwork = (WifiNetwork) optionItem2.getRowData();
			// Both icons start hidden, and with no known signal strength they stay hidden; with a
			// strength, the lock shows for any security type other than OPEN.
			secureImage.setVisibility(View.GONE);
			signalImage.setVisibility(View.GONE);
			if (wifiNetwork.getSignalStrength() != null) {
				signalImage.setVisibility(View.VISIBLE);
				signalImage.setImageResource(
						WifiSecurityUtil.getSignalStrengthImgRes(wifiNetwork.getSignalStrength()));
				if (wifiNetwork.getSecurityType() != SecurityType.OPEN) {
					secureImage.setVisibility(View.VISIBLE);
				} else {
					secureImage.setVisibility(View.GONE);
				}
			}
		}
		textView.setText(optionItem2.getDisplayText());
	}

	public void setData(List<OptionItem2> list) {
		// A null list keeps the current rows, and an empty list clears them.
		if (list != null) {
			mBaseRowDataList.clear();
			mBaseRowDataList.addAll(list);
			notifyDataSetChanged();
		}
	}
}
