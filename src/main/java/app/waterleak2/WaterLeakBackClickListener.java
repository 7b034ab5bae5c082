/*
 * Click listener that sends every click to the water leak activity's onBackPressed. The id chooses
 * a case in a switch, but case 0 and the default both go back, so any id behaves the same.
 */
package app.waterleak2;

import android.view.View;

import com.solnetro.granite.wldsolution.caspian.presentation.activity.WaterLeakProtectionActivity;

public final class WaterLeakBackClickListener implements View.OnClickListener {
    public final int id;
    public final WaterLeakProtectionActivity activity;

    public WaterLeakBackClickListener(WaterLeakProtectionActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        WaterLeakProtectionActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
