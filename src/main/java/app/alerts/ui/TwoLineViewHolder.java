/*
 * Caches the primary and secondary text of a row and hides its subtext, leaving a two-line layout.
 */
package app.alerts.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TwoLineViewHolder extends RecyclerView.ViewHolder {

   public final LyricTextView primaryText;
   public final LyricTextView secondaryText;

   public TwoLineViewHolder(View v) {
       super(v);
       this.primaryText = v.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
       this.secondaryText = v.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
       // The subtext is hidden once at construction and not kept in a field; a layout without this
       // id makes the call throw NullPointerException.
       v.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext).setVisibility(View.GONE);
   }
}
