package app.diy.sensor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * Used to contain a view to display a row.
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView textView;

    /**
     * itemView must be a LyricTextView. It is made clickable so that rows respond to taps.
     */
    public TextViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        textView = (LyricTextView)itemView;
    }
}
