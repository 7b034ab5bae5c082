/*
 * Holds a signal row's title, hint text and level image, found once when the row view is created
 * so a binder can fill them directly.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class SignalViewHolder extends RecyclerView.ViewHolder {

	public final LyricTextView titleView;

	public final ImageView levelImage;

	public final LyricTextView hintView;

	public SignalViewHolder(View view) {
		super(view);
		titleView = view.findViewById(R.id.signal_title_view);
		hintView = view.findViewById(R.id.signal_hint_view);
		levelImage = view.findViewById(R.id.signal_level_image);
	}
}
