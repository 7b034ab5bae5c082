/*
 * A recycler view holder whose item view is a LinearLayout, kept typed as container so callers
 * need no cast.
 */
package comfort;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;

    public LinearViewHolder(LinearLayout linearLayout) {
        super(linearLayout);
        this.container = linearLayout;
    }
}
