/*
 * Caches the title and description text views of a security status row, each looked up by id once
 * at construction so binding can set them directly.
 */
package app.adapter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class OkSecurityViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView titleText;
    public final LyricTextView descText;

    public OkSecurityViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.ok_security_title);
        descText = itemView.findViewById(R.id.ok_security_desc);
    }
}
