package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * The location status row of the geofence menu: the home and away words, and the status label
 * and the slash between the words, which take the geofence colour.
 */
public final class ColoredTextHolder extends RecyclerView.ViewHolder {
    public final LyricTextView homeText;
    public final LyricTextView awayText;
    /** The status label in front of the two words. */
    public final LyricTextView homeIndicator;
    /** The slash between the two words. */
    public final LyricTextView awayIndicator;

    public ColoredTextHolder(View view) {
        super(view);
        homeIndicator = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        homeText = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text1);
        awayText = (LyricTextView) view.findViewById(R.id.list_item_lyric_horizontal_text2);
        awayIndicator = (LyricTextView) view.findViewById(R.id.list_item_slash_text);
    }
}
