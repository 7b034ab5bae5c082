/*
 * Looks up the four text views of one summary row once, when the holder is made: question, answer,
 * heat point and cool point. Binding code can then fill them without searching the view tree
 * again. The holder keeps a reference to its ConfigSummaryAdapter and sets no listeners.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ConfigSummaryViewHolder extends RecyclerView.ViewHolder {

    final ConfigSummaryAdapter configSummaryAdapter;
    LyricTextView lConfig_question;
    LyricTextView lConfig_answer;
    LyricTextView lConfig_cool_point;
    LyricTextView lConfig_heat_point;

    public ConfigSummaryViewHolder(ConfigSummaryAdapter configSummaryAdapter, View itemView) {
        super(itemView);
        this.configSummaryAdapter = configSummaryAdapter;
        lConfig_question = itemView.findViewById(R.id.iri_config_summary_question);
        lConfig_answer = itemView.findViewById(R.id.iri_config_summary_answer);
        lConfig_heat_point = itemView.findViewById(R.id.iri_config_summary_heat_point);
        lConfig_cool_point = itemView.findViewById(R.id.iri_config_summary_cool_point);

    }
}
