/*
 * Finds a list row's primary label and its two side texts once, at construction, and exposes them
 * as final fields for binding code.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class MultiTextViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView primaryText;
  public final LyricTextView firstText;
  public final LyricTextView secondText;

  public MultiTextViewHolder(final View itemView) {
    super(itemView);
    primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
    firstText = itemView.findViewById(R.id.list_item_lyric_horizontal_text1);
    secondText = itemView.findViewById(R.id.list_item_lyric_horizontal_text2);
    // The slash text view is kept only as a local, so binders cannot reach it through the holder.
    final LyricTextView slashText = itemView.findViewById(R.id.list_item_slash_text);
  }
}
