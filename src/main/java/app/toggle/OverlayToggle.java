package app.toggle;

import com.honeywell.android.lyric.R;

/**
 * The entries of the dehumidifier screen's action sheet: switch the dehumidifier's automatic mode
 * on or off. Each has its label and its text colour (turning it off in red).
 */
public enum OverlayToggle {
    ENABLE(R.string.enable_dehum_settings_title, R.color.black),
    DISABLE(R.string.disable_dehum_settings_title, R.color.red);

    private final int title;
    private final int color;

    OverlayToggle(int title, int color) {
        this.title = title;
        this.color = color;
    }

    public int getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
