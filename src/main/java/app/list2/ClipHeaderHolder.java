/*
 * View holder for a clip list header row; it keeps the header text view found by the
 * camera_clip_header_text id.
 */
package app.list2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class ClipHeaderHolder extends  RecyclerView.ViewHolder
{
    public final TextView headerText;

    public ClipHeaderHolder(final View view) {
        super(view);
        this.headerText = view.findViewById(R.id.camera_clip_header_text);
    }
}
