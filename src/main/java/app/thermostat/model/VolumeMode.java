/*
 * Volume levels, each tied to a string resource id for display.
 */
package app.thermostat.model;

import com.honeywell.android.lyric.R;

public enum VolumeMode {
    Off(R.string.volume_mode_off),
    Low(R.string.volume_mode_low),
    Normal(R.string.volume_mode_normal);
    
    private int stringId;

    private VolumeMode() {}

    private VolumeMode(int stringId) {
        this.stringId = stringId;
    }

    /**
     * Returns that id boxed as an Integer.
     */
    public Integer getVisibleTextId() {
        return Integer.valueOf(this.stringId);
    }
}
