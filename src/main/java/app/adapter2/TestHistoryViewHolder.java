/*
 * Holds the single name text view of a test-history row, found by id once when the holder is
 * created.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class TestHistoryViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView testHistoryName;

    public TestHistoryViewHolder(View view) {
        super(view);
        testHistoryName = view.findViewById(R.id.test_history_name);
    }
}
