/*
 * Caches the subtext, secondary text, switch and multi-text container of a switch row, and lets
 * binding code enable or disable the row as a unit through setEnabledState.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final View multiTextContainer;
    public final LyricTextView secondaryText;
    public final LyricTextView subtext;
    public final LyricSwitch switchView;

    /**
     * All four ids must exist in the layout, or the null check throws a NullPointerException
     * during construction.
     */
    public SwitchViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.l…zontal_text_view_subtext)");
        this.subtext = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.l…text_view_secondary_text)");
        this.secondaryText = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_lyric_switch_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.l…t_item_lyric_switch_view)");
        this.switchView = (LyricSwitch) findViewById3;
        View findViewById4 = view.findViewById(R.id.parent_lyt_multi_text_switch);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.p…nt_lyt_multi_text_switch)");
        this.multiTextContainer = findViewById4;
    }

    /**
     * Applies the same flag to both texts, the switch and the row, and makes the row and switch
     * clickable only when enabled, so a disabled row ignores taps on either; multiTextContainer is
     * left as it is.
     */
    public final void setEnabledState(boolean enabled) {
        this.subtext.setEnabled(enabled);
        this.switchView.setEnabled(enabled);
        this.secondaryText.setEnabled(enabled);
        this.itemView.setEnabled(enabled);
        this.itemView.setClickable(enabled);
        this.switchView.setClickable(enabled);
    }
}
