/*
 * View holder for a row showing a primary text with a value beside it; both text views are found
 * by id when the holder is created.
 */
package app.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class PrimaryValueHolder extends RecyclerView.ViewHolder {
    public final LyricTextView primaryText;

    public final LyricTextView value;

    public PrimaryValueHolder(final View view) {
        super(view);
        this.primaryText = view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        this.value   = view.findViewById(R.id.list_item_lyric_value);
    }

}
