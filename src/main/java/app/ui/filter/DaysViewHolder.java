/*
 * RecyclerView row holder that looks up a checkbox and a text view by id once, in its constructor,
 * and keeps them in final fields for binding.
 */
package app.ui.filter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class DaysViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox daysSelectedBox;
    public final LyricTextView daysScheduledText;

    public DaysViewHolder(View v) {
        super(v);
        // Each lookup result goes through checkNotNullExpressionValue before the cast. A view of
        // another type at that id fails the cast with ClassCastException.
        View findViewById = v.findViewById(R.id.days_selected);
        Preconditions.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.days_selected)");
        daysSelectedBox = (CheckBox) findViewById;
        View findViewById2 = v.findViewById(R.id.days_scheduled);
        Preconditions.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.days_scheduled)");
        daysScheduledText = (LyricTextView) findViewById2;
    }
}
