/*
 * Caches the subtext, secondary text and switch of one row; the primary text view is not looked
 * up, so a binder cannot reach it through this holder.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SwitchHolder extends RecyclerView.ViewHolder {

    public final LyricTextView subtextView;

    public final LyricTextView secondaryTextView;

    public final LyricSwitch switchView;

    public SwitchHolder(View view)
    {
        super(view);

        // Unlike the text-only holders, nothing is hidden here; subtext keeps whatever visibility
        // the layout gives it.
        subtextView = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        secondaryTextView = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        switchView = (LyricSwitch)view.findViewById(R.id.list_item_lyric_switch_view);
    }

}
