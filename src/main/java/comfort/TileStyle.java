/*
 * Maps each tile style to the drawable resource id used as its background, which getBackground
 * returns; EXCLUDED and MOTION_DETECTED share one drawable.
 */
package comfort;

import com.honeywell.android.lyric.R;

public enum TileStyle {
    SELECTED(R.drawable.tile_view_selected),
    DESELECTED(R.drawable.tile_view_deselected),
    EXCLUDED(R.drawable.tile_view_occupied),
    MOTION_DETECTED(R.drawable.tile_view_occupied),
    DISABLED(R.drawable.tile_view_disabled);

    private int background;

    TileStyle(int i) {
        this.background = i;
    }

    public int getBackground() {
        return this.background;
    }
}
