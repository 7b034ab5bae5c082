/*
 * Maps each mute-button command to the string resource used both as the button's label and as the
 * tag AlertClickListener compares on click.
 */
package app.caspian.settings;

import com.honeywell.android.lyric.R;

public enum CmdButton {
    MUTE(R.string.wld_leak_detected_mute_siren_button),
    UN_MUTE(R.string.wld_leak_detected_unmute_siren_button),
    MUTE_ALL(R.string.mute_all),
    UN_MUTE_ALL(R.string.un_mute_all);

    private final int stringID;

    CmdButton(int i) {
        this.stringID = i;
    }

    public final int getStringID() {
        return this.stringID;
    }
}
