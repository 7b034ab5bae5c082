/*
 * Looks up and keeps a row's primary text, sub text and delete button by id once, at construction.
 * It sets no listeners or text itself, so whoever binds the row fills them in.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final LyricButton deleteButton;
    public final LyricTextView primaryText;
    public final LyricTextView subText;

    public UserViewHolder(View view) {
        super(view);
        this.primaryText = (LyricTextView) view.findViewById(R.id.list_item_lyric_subtext_primary_text_view);
        this.subText = (LyricTextView) view.findViewById(R.id.list_item_lyric_subtext_sub_text_view);
        this.deleteButton = (LyricButton) view.findViewById(R.id.list_item_delete_user_button_view);
    }
}
