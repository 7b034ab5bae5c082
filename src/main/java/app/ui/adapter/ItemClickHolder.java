/*
 * Makes a whole RecyclerView row clickable. Both constructors register the holder as the row's
 * click listener, and in either mode a click calls onProgress on the owner's context with the
 * row's adapter position.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ProgressListener;

/**
 * RecyclerView holder whose entire row view forwards clicks, with the row's adapter position, to
 * the owning adapter's {@link ProgressListener}.
 */
public final class ItemClickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  public final int mode;
  public final MultiTypeAdapter owner;

  public ItemClickHolder(MultiTypeAdapter owner, View view) {
    super(view);
    this.mode = 0;
    this.owner = owner;
    view.setOnClickListener(this);
  }

  public ItemClickHolder(MultiTypeAdapter owner, View view, int viewType) {
    super(view);
    this.mode = 1;
    this.owner = owner;
    // This constructor also stores the row view's Context in owner.listener.
    owner.listener = view.getContext();
    view.setOnClickListener(this);
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
      default:
        ((ProgressListener) owner.context).onProgress(getAdapterPosition());
        break;
      case 1:
        ((ProgressListener) owner.context).onProgress(getAdapterPosition());
        break;
    }
  }
}
