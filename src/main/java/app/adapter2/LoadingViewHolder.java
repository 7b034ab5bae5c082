/*
 * Holds the loading row's progress bar, found by id once at construction so a recycled row needs
 * no further lookup.
 */
package app.adapter2;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.activities_list_loading_progress_bar);
    }
}
