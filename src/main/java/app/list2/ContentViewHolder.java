/*
 * Holds the views for one row of a RecyclerView that a MultiTypeAdapter drives: a LinearLayout
 * root and the GridLayout inside it that receives the row's content.
 */
package app.list2;

import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MultiTypeAdapter;

import com.honeywell.android.lyric.R;

public final class ContentViewHolder extends RecyclerView.ViewHolder {
    public final GridLayout contentContainer;
    public final MultiTypeAdapter host;

    public ContentViewHolder(MultiTypeAdapter recyclerHost, LinearLayout rootView) {
        super(rootView);
        this.host = recyclerHost;
        // The root must contain a GridLayout with id content_container; findViewById returns null
        // when that id is absent.
        this.contentContainer = (GridLayout) rootView.findViewById(R.id.content_container);
    }
}
