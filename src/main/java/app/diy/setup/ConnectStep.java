/*
 * Lists three server-connection steps in order, each paired with a string resource id that
 * getResId hands back boxed as an Integer.
 */
package app.diy.setup;

import com.honeywell.android.lyric.R;

public enum ConnectStep {
    ConnectToHomeywellCloud(R.string.wld_diy_connecting_to_honeywell),
    Activating(R.string.wld_diy_activating_with_server),
    Finalizing(R.string.wld_diy_finalizing_with_server);
    
    private int stringId;

    private ConnectStep(Integer stringId) {
        this.stringId = stringId.intValue();
    }

    public Integer getResId() {
        return Integer.valueOf(this.stringId);
    }
}
