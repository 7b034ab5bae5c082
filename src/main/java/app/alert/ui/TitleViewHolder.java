/*
 * Holds a title text view and makes the whole row clickable through the adapter's listener, which
 * must be a View.OnClickListener or the cast in the constructor fails.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.adapter2.MultiTypeAdapter;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
   public final LyricTextView title;

   public TitleViewHolder(MultiTypeAdapter adapter, View view) {
      super(view);
      this.title = (LyricTextView)view.findViewById(R.id.title);
      view.setOnClickListener((View.OnClickListener)adapter.listener);
   }
}
