/*
 * Feeds a RecyclerView with HelpStep rows. onCreateViewHolder inflates one list-item layout per
 * row, and onBindViewHolder fills that row's title, optional label and optional icon from the step
 * at its position. The constructor keeps a reference to the list, not a copy, and both count and
 * bind read from it.
 */
package app.diy.pairing2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.fragment.StepViewHolder;
import app.diy.steps.HelpStep;

import com.honeywell.android.lyric.R;

import java.util.List;

/**
 * Adapter of the reconnect screen's help list: one row per HelpStep, with its label or icon in a
 * leading column of the step's width, then its text.
 */
public final class DiscoveryState extends RecyclerView.Adapter<StepViewHolder> {
    /**
     * The list is raw. onBindViewHolder casts each element to HelpStep, so any other element type
     * throws ClassCastException there.
     */
    public final List steps;
    public final Context context;
    /** The screen that shows the list. */
    public final Object host;

    public DiscoveryState(List steps, Context context, Object host) {
        this.steps = steps;
        this.context = context;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        return steps != null ? steps.size() : 0;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lyric_steps_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        final HelpStep step = (HelpStep) steps.get(position);
        final Context ctx = holder.itemView.getContext();
        // Converts the step's leading width from dp to pixels with the screen density, for example
        // 40 dp at density 2.75 gives 110 px.
        final int leadingWidth = Math.round(step.leadingWidthDp * ctx.getResources().getDisplayMetrics().density);
        holder.stepTitle.setText(step.textRes);
        if (step.textColorRes != 0) {
            holder.stepTitle.setTextColor(ContextCompat.getColor(ctx, step.textColorRes));
        }
        // A labelled step shows its number; otherwise the column is left to the icon.
        if (step.stepLabel != null) {
            holder.stepCount.setVisibility(View.VISIBLE);
            holder.stepCount.setText(step.stepLabel);
            holder.stepCount.setWidth(leadingWidth);
        } else {
            holder.stepCount.setVisibility(View.GONE);
        }
        // The label and the icon are both sized to the same leading width, so either one fills the
        // same column.
        if (step.iconRes != 0) {
            holder.stepImage.setVisibility(View.VISIBLE);
            holder.stepImage.setImageResource(step.iconRes);
            final ViewGroup.LayoutParams params = holder.stepImage.getLayoutParams();
            // When the view has no layout params yet, the icon keeps the size the layout gives it.
            if (params != null) {
                params.width = leadingWidth;
                params.height = leadingWidth;
                holder.stepImage.setLayoutParams(params);
            }
        } else {
            holder.stepImage.setVisibility(View.GONE);
        }
    }
}
