/*
 * Holds the two text views of one step row in a RecyclerView list, looked up once by id when the
 * holder is built.
 */
package app.contractor.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricImageSpannableTextView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final LyricImageSpannableTextView airplaneModeDescView;
    public final LyricTextView stepNumberView;

    public StepViewHolder(View view) {
        super(view);
        // The row itself takes no clicks.
        view.setClickable(false);
        // Both lookups cast to the framework view types, so the row layout must use those types
        // for these ids or the cast fails.
        this.stepNumberView = (LyricTextView) view.findViewById(R.id.desc_step_number_image);
        this.airplaneModeDescView = (LyricImageSpannableTextView) view.findViewById(R.id.diy_airplane_mode_desc_text);
    }
}
