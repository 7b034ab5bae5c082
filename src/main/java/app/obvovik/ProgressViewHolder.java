/*
 * Holds the progress bar found by the same id that ActivitiesLoadingViewHolder uses, so a layout
 * with that id suits either holder; if the id is missing, construction throws.
 */
package app.obvovik;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public ProgressViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.activities_list_loading_progress_bar);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…ist_loading_progress_bar)");
        this.progressBar = (ProgressBar) findViewById;
    }
}
