/*
 * Row holder for a step list. It looks up the step-number and description text views once per row
 * view, and turns off clicking on the row itself so that the row does not act on taps.
 */
package ui.steps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricImageSpannableTextView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView stepNumberText;
    public final LyricImageSpannableTextView descriptionText;

    public StepViewHolder(View view) {
        super(view);
        view.setClickable(false);
        stepNumberText = (LyricTextView) view.findViewById(R.id.desc_step_number_image);
        descriptionText = (LyricImageSpannableTextView) view.findViewById(R.id.diy_airplane_mode_desc_text);
    }
}
