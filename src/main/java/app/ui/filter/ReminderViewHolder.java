/*
 * RecyclerView row holder for a filter reminder item. It looks up its text views, switch and
 * layouts by id once in the constructor and exposes them as final fields for binding.
 */
package app.ui.filter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView airFilterText;
    public final RelativeLayout changeFilterLayout;
    public final LyricTextView changeFilterText;
    public final LyricSwitch lyricSwitch;
    public final RelativeLayout remindEveryLayout;
    public final LyricTextView remindEveryText;
    public final LyricTextView resetTimerText;

    /**
     * Each findViewById result is passed to checkNotNullExpressionValue with a message naming the
     * lookup, then cast. A layout whose view at one of these ids has a different class fails here
     * with ClassCastException rather than later at bind time.
     */
    public ReminderViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.remind_every);
        Preconditions.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.remind_every)");
        // Field names and ids differ in places: remindEveryText comes from remind_every, while
        // remindEveryLayout comes from remind_every_view.
        remindEveryText = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.change_filter_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.change_filter_text_view)");
        changeFilterText = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_lyric_switch_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.list_item_lyric_switch_view)");
        lyricSwitch = (LyricSwitch) findViewById3;
        View findViewById4 = view.findViewById(R.id.reset_timer);
        Preconditions.checkNotNullExpressionValue(findViewById4, "v.findViewById(R.id.reset_timer)");
        // resetTimerText is read from reset_timer and changeFilterText from
        // change_filter_text_view, so renaming ids in the layout requires changing these lookups
        // as well.
        resetTimerText = (LyricTextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.air_filter_view);
        Preconditions.checkNotNullExpressionValue(findViewById5, "v.findViewById(R.id.air_filter_view)");
        airFilterText = (LyricTextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.air_filter_layout);
        Preconditions.checkNotNullExpressionValue(findViewById6, "v.findViewById(R.id.air_filter_layout)");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById6;
        View findViewById7 = view.findViewById(R.id.remind_every_view);
        Preconditions.checkNotNullExpressionValue(findViewById7, "v.findViewById(R.id.remind_every_view)");
        remindEveryLayout = (RelativeLayout) findViewById7;
        View findViewById8 = view.findViewById(R.id.change_filter_view);
        Preconditions.checkNotNullExpressionValue(findViewById8, "v.findViewById(R.id.change_filter_view)");
        changeFilterLayout = (RelativeLayout) findViewById8;
    }
}
