/*
 * Caches the three text views and the volume seek bar of a chime volume row. VolumeSeekBarListener
 * casts its holder to this type and writes the volume, as a percentage, into secondaryText.
 */
package app.adapter2;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ChimeVolumeViewHolder extends RecyclerView.ViewHolder {

    public final LyricTextView primaryText;
    public final LyricTextView subtext;
    public final LyricTextView secondaryText;
    public final SeekBar volumeSeekBar;

    public ChimeVolumeViewHolder(@NonNull View itemView) {
        super(itemView);
        primaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_primary_text);
        subtext = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
        secondaryText = itemView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
        volumeSeekBar = itemView.findViewById(R.id.chime_volume_seekbar);

    }

}
