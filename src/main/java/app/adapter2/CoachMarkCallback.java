package app.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

/**
 * One row of the panic options list (MultiTypeAdapter, view type 0): the option's label. The
 * adapter sets the text and a click listener on the whole row.
 */
public final class CoachMarkCallback extends RecyclerView.ViewHolder {
    public final TextView text;

    public CoachMarkCallback(View view) {
        super(view);
        this.text = (TextView) view.findViewById(R.id.panic_option_text);
    }
}
