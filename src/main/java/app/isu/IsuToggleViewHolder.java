/*
 * Holds a toggle row: it finds the text and switch views in the item view and registers a
 * CheckChangeDispatcher on the switch, built with this holder, when the holder is built.
 */
package app.isu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.adapter2.MultiTypeAdapter;

public final class IsuToggleViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter presenter;
    public final LyricTextView text;
    public final LyricSwitch toggle;

    public IsuToggleViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.presenter = multiTypeAdapter;
        this.text = (LyricTextView) view.findViewById(R.id.isu_text);
        LyricSwitch lyricSwitch = (LyricSwitch) view.findViewById(R.id.isu_toggle);
        this.toggle = lyricSwitch;
        // Registered once per holder, so it stays attached across rebinds of the recycled holder.
        lyricSwitch.setOnCheckedChangeListener(new CheckChangeDispatcher(0, this));
    }
}
