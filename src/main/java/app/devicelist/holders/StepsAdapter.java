/*
 * Binds a list of TroubleshootInstruction rows to StepViewHolder rows: onCreateViewHolder inflates
 * the steps layout, and onBindViewHolder sets each row's number, title, optional colour and
 * background, and click handling from the instruction at that position.
 */
package app.devicelist.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActionClickListener;
import app.diy.fragment.StepViewHolder;

import caspian.models.TroubleshootInstruction;

import com.honeywell.android.lyric.R;

import java.util.List;

/**
 * Numbered troubleshooting steps: each row shows its step number and text; a clickable row hands
 * itself to the listener.
 */
public final class StepsAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Context context;
    public final RowClickListener listener;

    public StepsAdapter(List items, Context context, RowClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyric_steps_list_item, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepViewHolder stepHolder = (StepViewHolder) holder;
        TroubleshootInstruction stepRow = (TroubleshootInstruction) items.get(position);
        // An empty step number hides the count view; a non-empty one shows it again, which matters
        // when a holder is reused.
        if (stepRow.stepNumber.isEmpty()) {
            stepHolder.stepCount.setVisibility(View.GONE);
        } else {
            stepHolder.stepCount.setVisibility(View.VISIBLE);
            stepHolder.stepCount.setText(stepRow.stepNumber);
        }
        stepHolder.stepTitle.setText(stepRow.titleString);
        // A colour of 0 skips the call, leaving the title's colour as it is.
        if (stepRow.rowTextColor != 0) {
            stepHolder.stepTitle.setTextColor(ContextCompat.getColor(context, stepRow.rowTextColor));
        }
        stepHolder.stepImage.setVisibility(View.GONE);
        // A background id of -1 keeps the row's existing background.
        if (stepRow.backgroundResId != -1) {
            stepHolder.itemView.setBackgroundResource(stepRow.backgroundResId);
        }
        // Non-clickable rows get their listener cleared, so a reused holder does not keep a
        // handler from a row bound earlier.
        if (stepRow.clickable) {
            stepHolder.itemView.setOnClickListener(new ActionClickListener(this, 28, stepRow));
        } else {
            stepHolder.itemView.setOnClickListener(null);
        }
    }
}
