/*
 * Shows a read-only list of summary rows in a RecyclerView, one row per FeedbackQuestion. The
 * generic bind callback casts each holder to ConfigSummaryViewHolder and passes it to the typed
 * overload. That overload fills four text views: question, answer, heat point and cool point. Each
 * view is hidden when its text is null or empty, so a row shows only the fields it has.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deviceflow.LogUtils;
import app.diy.model.FeedbackQuestion;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;
import java.util.List;

public final class ConfigSummaryAdapter extends RecyclerView.Adapter {

	private List<FeedbackQuestion> mRowDataList = new ArrayList<>();

	/**
	 * Stores the caller's list itself rather than a copy, so the row count and contents follow
	 * that list.
	 */
	public ConfigSummaryAdapter(List<FeedbackQuestion> list) {
		mRowDataList = list;
	}

	@Override
	public int getItemCount() {
		return mRowDataList.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder this adapter gets comes from onCreateViewHolder
		// below.
		onBindViewHolder((ConfigSummaryViewHolder) holder, position);
	}

	@Override
	public ConfigSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ConfigSummaryViewHolder(this,
				LogUtils.inflateLayout(parent, R.layout.diy_iri_config_summary_custom_layout, parent, false));
	}

	public void onBindViewHolder(ConfigSummaryViewHolder holder, int position) {
		// Views are recycled, so each field sets its visibility in both branches; without the GONE
		// branch a field from an earlier row could stay on screen.
		if (!TextUtils.isEmpty(mRowDataList.get(position).mQuestion)) {
			holder.lConfig_question.setVisibility(View.VISIBLE);
			holder.lConfig_question.setText(mRowDataList.get(position).mQuestion);
			holder.lConfig_question.setContentDescription(mRowDataList.get(position).mQuestion);
		} else {
			holder.lConfig_question.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mRowDataList.get(position).mAnswer)) {
			holder.lConfig_answer.setVisibility(View.VISIBLE);
			holder.lConfig_answer.setText(mRowDataList.get(position).mAnswer);
			holder.lConfig_answer.setContentDescription(mRowDataList.get(position).mAnswer);
		} else {
			holder.lConfig_answer.setVisibility(View.GONE);
		}

		// Unlike question and answer, the heat and cool point texts get no content description.
		if (!TextUtils.isEmpty(mRowDataList.get(position).mHeatPoint)) {
			holder.lConfig_heat_point.setVisibility(View.VISIBLE);
			holder.lConfig_heat_point.setText(mRowDataList.get(position).mHeatPoint);
		} else {
			holder.lConfig_heat_point.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mRowDataList.get(position).mCoolPoint)) {
			holder.lConfig_cool_point.setVisibility(View.VISIBLE);
			holder.lConfig_cool_point.setText(mRowDataList.get(position).mCoolPoint);
		} else {
			holder.lConfig_cool_point.setVisibility(View.GONE);
		}
	}
}
