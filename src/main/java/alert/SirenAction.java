/*
 * Siren actions offered on a leak alert, each constant carrying the string resource ID of its
 * button label.
 */
package alert;

import com.honeywell.android.lyric.R;

public enum SirenAction {
    MUTE(R.string.wld_leak_detected_mute_siren_button),
    UNMUTE(R.string.wld_leak_detected_unmute_siren_button),
    DISMISS(R.string.wld_alert_detected_dismiss_button);
    
    public int mStringID;

    SirenAction(int stringId) {
        this.mStringID = stringId;
    }
}
