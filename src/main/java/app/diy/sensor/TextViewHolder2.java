/*
 * Holds a list row whose whole item view is a LyricTextView and makes that row clickable.
 */
package app.diy.sensor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * UI representation of a text item in a list
 */
public final class TextViewHolder2 extends RecyclerView.ViewHolder {

    public final LyricTextView textView;

    public TextViewHolder2(final View itemView) {
        super(itemView);
        itemView.setClickable(true);
        // The item view itself must be a LyricTextView, or this cast throws ClassCastException.
        this.textView = (LyricTextView) itemView;
    }
}
