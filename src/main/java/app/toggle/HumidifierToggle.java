package app.toggle;

import com.honeywell.android.lyric.R;

/**
 * The entries of the humidifier screen's action sheet: switch the humidifier's automatic mode on or
 * off, and open the window protection setting. Each has its label and its text colour (turning it
 * off in red).
 */
public enum HumidifierToggle {
    ENABLE(R.string.enable_hum_settings_title, R.color.black),
    DISABLE(R.string.disable_hum_settings_title, R.color.red),
    SET_WINDOW_PROTECTION(R.string.set_window_protection_title, R.color.black);

    private final int title;
    private final int color;

    HumidifierToggle(int title, int color) {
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
