/*
 * Holds one recycler row's view and looks up its delete button text view once, when the holder is
 * created, so binding code can reuse it.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class DeleteButtonHolder extends RecyclerView.ViewHolder {
    public final LyricTextView deleteButton;

    public DeleteButtonHolder(View view) {
        super(view);
        deleteButton = (LyricTextView) view.findViewById(R.id.delete_das_button);
    }
}
