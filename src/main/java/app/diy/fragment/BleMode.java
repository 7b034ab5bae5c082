package app.diy.fragment;

import com.honeywell.android.lyric.R;

/**
 * The steps that put a thermostat into its app connection (Bluetooth) mode, in the order
 * PrepareStatFragment lists them: each with its text and its picture (-1: none).
 */
public enum BleMode {
    WAKE_DISPLAY(R.string.prepare_stat_step_wake, -1),
    OPEN_MENU(R.string.prepare_stat_step_menu, -1),
    SELECT_CONNECT_APP(R.string.prepare_stat_step_connect, -1);

    private final int title;
    private final int image;

    BleMode(int title, int image) {
        this.title = title;
        this.image = image;
    }

    public int getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
