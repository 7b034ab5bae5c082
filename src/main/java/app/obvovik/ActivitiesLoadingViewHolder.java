/*
 * Holds the progress bar of the trailing loading row that ActivityHistoryAdapter creates for view
 * type 12 and sets to indeterminate when bound.
 */
package app.obvovik;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class ActivitiesLoadingViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public ActivitiesLoadingViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.activities_list_loading_progress_bar);
        // A layout without the progress bar id fails here with a NullPointerException at
        // construction.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.…ist_loading_progress_bar)");
        this.progressBar = (ProgressBar) findViewById;
    }
}
