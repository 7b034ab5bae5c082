/*
 * Holds a wire configuration row with a checkbox, found once when the holder is built.
 */
package app.isu;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class WireConfigViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;

    public WireConfigViewHolder(View view) {
        super(view);
        // Marked non-recyclable, so RecyclerView never reuses this holder or its checkbox state
        // for another row.
        setIsRecyclable(false);
        this.checkBox = (CheckBox) view.findViewById(R.id.chkWireConfig);
    }
}
