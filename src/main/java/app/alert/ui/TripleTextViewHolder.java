/*
 * Finds a row's primary, sub and secondary text views once, when the holder is built, and exposes
 * them as final fields so binding code can set each one directly.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TripleTextViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView primaryText;
  public final LyricTextView subText;
  public final LyricTextView secondaryText;

  public TripleTextViewHolder(final View itemView) {
    super(itemView);
    primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
    subText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
    secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
  }
}
