/*
 * Caches three text views of one row, primary, secondary and subtext, so that binding can fill all
 * three without searching the view tree again.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TripleTextHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;

    public final LyricTextView secondaryText;

    public final LyricTextView subtextView;

    public TripleTextHolder(View view)
    {
        super(view);

        primaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        secondaryText = (LyricTextView)view.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);

        // Subtext is kept visible here, in contrast to the holders that hide it, so this holder
        // suits rows that show all three lines.
        subtextView = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
    }

}
