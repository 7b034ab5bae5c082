/*
 * Shows a list of HelpStepRow steps, each with its title text in the row's colour and an optional
 * step number beside it. Every bind sets a click listener on the title that passes the row's step
 * number to handleInstructionClick. That method forwards the number to the listener given at
 * construction. The one-argument constructor leaves the listener null, which makes the rows
 * display-only.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.InstructionClickListener;
import com.honeywell.granite.framework.diy.presentation.fragment.airplanemode.VerificationInstructionListener;
import com.honeywell.granite.framework.presentation.views.LyricImageSpannableTextView;

import app.airplanemode.HelpStepRow;
import app.deviceflow.LogUtils;

import java.util.List;

public final class InstructionAdapter extends RecyclerView.Adapter {

    private List<HelpStepRow> mRowDataList;
    private InstructionClickListener instructionClickListener;

    public InstructionAdapter(List<HelpStepRow> rowData, InstructionClickListener instructionClickListener) {
        this.mRowDataList = rowData;
        this.instructionClickListener = instructionClickListener;
    }

    public InstructionAdapter(List<HelpStepRow> rowData) {
        this.mRowDataList = rowData;
    }

    @Override
    public int getItemCount() {
        return mRowDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only InstructionViewHolder rows are bound, and onCreateViewHolder creates nothing else.
        if (holder != null && holder instanceof InstructionViewHolder) {
            HelpStepRow rowData = mRowDataList.get(position);
            String displayText = rowData.getTitleString();
            String stepNumber = rowData.getStepNumber();
            InstructionViewHolder instructionViewHolder = (InstructionViewHolder) holder;
            LyricImageSpannableTextView textView = instructionViewHolder.mTextView;
            textView.setText(displayText);
            int color = rowData.getTextColor();
            instructionViewHolder.mTextView.setTextColor(color);
            // Set on every bind because holders are recycled. The lambda captures this row's step
            // number, so a reused holder reports its new row, not the old one.
            instructionViewHolder.mTextView.setOnClickListener(view -> handleInstructionClick(stepNumber, view));
            // INVISIBLE, unlike GONE, keeps the step view's space, so titles without a number stay
            // in line with numbered ones. Example: stepNumber "2" shows 2, while null or "" hides
            // the view.
            if (TextUtils.isEmpty(stepNumber)) {
                instructionViewHolder.mStepView.setVisibility(View.INVISIBLE);
            } else {
                instructionViewHolder.mStepView.setVisibility(View.VISIBLE);
                instructionViewHolder.mStepView.setText(stepNumber);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LogUtils.inflateLayout(parent, R.layout.airplane_mode_line_item,
                parent, false);
        return new InstructionViewHolder(v);
    }

    /**
     * Receives the step number, not the title. The listener is called through a cast to
     * VerificationInstructionListener, so the listener given to the constructor must also
     * implement that interface.
     */
    public void handleInstructionClick(String instruction, View view) {
        if (instructionClickListener != null) {
            ((VerificationInstructionListener) instructionClickListener)
                    .onInstructionClicked(instruction);
        }
    }
}
