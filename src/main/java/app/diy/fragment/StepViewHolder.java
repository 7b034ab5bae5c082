/*
 * Holds the count, title and image views of one step row, looked up once when the holder is built
 * so each bind reuses them; StepsAdapter's view type 0 creates it.
 */
package app.diy.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView stepCount;
    public final LyricTextView stepTitle;
    public final ImageView stepImage;

    public StepViewHolder(View view) {
        super(view);
        stepCount = (LyricTextView)view.findViewById(R.id.step_count);
        stepTitle = (LyricTextView)view.findViewById(R.id.step_title);
        stepImage = (ImageView)view.findViewById(R.id.step_image);
    }
}
