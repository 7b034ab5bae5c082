/*
 * Holds the header row's header_view TextView, looked up once when the holder is created, so
 * binding only sets text.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/** Viewholder for a header row. */
public final class HeaderHolder extends RecyclerView.ViewHolder {

  public final TextView headerText;

  public HeaderHolder(View view) {
    super(view);
    headerText = view.findViewById(R.id.header_view);
  }
}
