/*
 * Holds the single PriorityTileView of a priority tile row, found by id in the inflated item view
 * when the holder is built.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.PriorityTileView;

public final class PriorityTileViewHolder extends RecyclerView.ViewHolder {
   public final PriorityTileView tileView;

   public PriorityTileViewHolder(View view) {
      super(view);
      this.tileView = (PriorityTileView)view.findViewById(R.id.tile_view_container);
   }
}
