/*
 * RecyclerView row holder for a numbered step. It keeps a description text view and a number text
 * view, both found by id in the constructor.
 */
package app.ui.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView stepDescText;
    public final LyricTextView stepNumberText;

    public StepViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.step_desc_text);
        Preconditions.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.step_desc_text)");
        stepDescText = (LyricTextView) findViewById;
        // The number is held in a LyricTextView even though its id is step_number_image, so the
        // cast fails if the layout puts another view type there.
        View findViewById2 = view.findViewById(R.id.step_number_image);
        Preconditions.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.step_number_image)");
        stepNumberText = (LyricTextView) findViewById2;
    }
}
