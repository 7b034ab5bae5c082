/*
 * Holds one text row of the help list, looking up its text view once when the holder is built.
 */
package app.isu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class IsuTextViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView text;

    public IsuTextViewHolder(View view) {
        super(view);
        // Header and body layouts both need an isu_text view; otherwise this field is null and
        // binding throws.
        this.text = (LyricTextView) view.findViewById(R.id.isu_text);
    }
}
