/*
 * Uses the shared three-text row layout but exposes only its primary and secondary texts.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {
  public final LyricTextView primaryText;
  public final LyricTextView secondaryText;

  public TwoTextViewHolder(final View itemView) {
    super(itemView);
    primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
    secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
    // GONE, unlike INVISIBLE, frees the sub text's space, so the two remaining texts close the
    // gap.
    itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
  }
}
