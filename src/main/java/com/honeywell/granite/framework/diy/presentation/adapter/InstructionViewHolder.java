/*
 * Holds the step number view and the title text view of one instruction row. The row itself is
 * made not clickable. InstructionAdapter puts its click listener on the title text view instead,
 * so only taps on the text reach handleInstructionClick.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricImageSpannableTextView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Description : InstructionViewHolder for InstructionAdapter.
 */
public final class InstructionViewHolder extends RecyclerView.ViewHolder {

    public LyricImageSpannableTextView mTextView;
    public LyricTextView mStepView;

    public InstructionViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(false);
        mStepView = (LyricTextView) itemView
                .findViewById(R.id.desc_step_number_image);
        mTextView = itemView.findViewById(R.id.diy_airplane_mode_desc_text);
    }
}
