/*
 * Holds the header text view of a list row. As a side effect of construction, it sets the given
 * adapter's listener to the view's context, replacing any listener the adapter had.
 */
package app.alert.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import app.ui.adapter.MultiTypeAdapter;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   public final TextView headerView;

   public HeaderViewHolder(MultiTypeAdapter adapter, View view) {
      super(view);
      adapter.listener = view.getContext();
      this.headerView = (TextView)view.findViewById(R.id.header_view);
   }
}
