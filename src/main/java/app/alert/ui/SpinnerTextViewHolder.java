/*
 * Pairs a row's primary label with its spinner, both found once at construction, so binding code
 * can set the text and fill the spinner without further lookups.
 */
package app.alert.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SpinnerTextViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView primaryText;
  public final Spinner spinner;

  public SpinnerTextViewHolder(final View itemView) {
    super(itemView);
    primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
    spinner = itemView.findViewById(R.id.list_item_lyric_horizontal_text_spinner);
  }
}
