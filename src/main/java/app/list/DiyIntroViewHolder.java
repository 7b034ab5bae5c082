/*
 * Holds one row of a numbered intro list. The index label and the text label are looked up once in
 * the constructor, so binding code can set both without searching the row's views again.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class DiyIntroViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView introIndex;
    public final LyricTextView introText;

    public DiyIntroViewHolder(View itemView) {
        super(itemView);
        this.introText = (LyricTextView) itemView.findViewById(R.id.diy_what_to_expect_intro_text);
        this.introIndex = (LyricTextView) itemView.findViewById(R.id.diy_what_to_expect_intro_index);
    }
}
