/*
 * Holder for a loading row. It looks up its ProgressBar once, by the
 * activities_list_loading_progress_bar id, and keeps it in a final field.
 */
package app.ui.list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

public final class LoadingHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public LoadingHolder(View dynamicItem) {
        super(dynamicItem);
        this.progressBar = (ProgressBar)dynamicItem.findViewById(R.id.activities_list_loading_progress_bar);
    }
}
