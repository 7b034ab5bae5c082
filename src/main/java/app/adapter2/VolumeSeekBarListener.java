/*
 * Keeps a chime volume row in step with its seek bar. Each progress change updates the item and
 * the row text, and releasing the thumb reports the item to the adapter.
 */
package app.adapter2;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.card.Card;

public final class VolumeSeekBarListener
    implements SeekBar.OnSeekBarChangeListener {

    /**
     * Must be a ChimeVolumeViewHolder, because onProgressChanged casts it.
     */
    public final RecyclerView.ViewHolder holder;
    public final SettingsAdapter adapter;

    public final Card item;
    public VolumeSeekBarListener(final SettingsAdapter o, final Card c, final RecyclerView.ViewHolder h)
    {
        adapter = o;
        item = c;
        holder = h;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 40 stores subtitle "40", shows "40%" and sets the description to the
        // name, a newline and "40%".
        item.subtitle = String.valueOf(progress);
        {
            RecyclerView.ViewHolder h = holder;
            ((ChimeVolumeViewHolder) h).secondaryText.setText(progress + "%");
            h.itemView.setContentDescription(
                item.name + "\n" + item.subtitle + '%'
            );
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Called once per drag, with the last progress already stored in item.subtitle.
        adapter.onItemClick2(item);
    }
}
