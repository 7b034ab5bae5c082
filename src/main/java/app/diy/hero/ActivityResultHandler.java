/*
 * Handles the result of an activity launched from a WaterLeakHeroFragment. Depending on the mode
 * fixed at construction, it either moves that fragment's flow to its next step or closes the whole
 * flow on the host activity.
 */
package app.diy.hero;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import android.app.Activity;

public final class ActivityResultHandler implements ActivityResultCallback {
    // 0: continue the flow on success, close it on cancel; otherwise: close it on success.
    public final int type;
    public final WaterLeakHeroFragment fragment;

    public ActivityResultHandler(WaterLeakHeroFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int type = this.type;
        WaterLeakHeroFragment waterLeakHeroFragment = this.fragment;
        switch (type) {
            case 0:
                // Activity.RESULT_OK (-1) advances and RESULT_CANCELED (0) closes the flow; any
                // other result code is ignored.
                ActivityResult result = (ActivityResult) obj;
                int resultCode = result.getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    waterLeakHeroFragment.navigateToNext();
                    return;
                } else {
                    if (resultCode == 0) {
                        // getActivity returns null once the fragment is detached, so in that case
                        // finishing is skipped.
                        DiyBaseActivity diyBaseActivity = (DiyBaseActivity) waterLeakHeroFragment.getActivity();
                        if (diyBaseActivity != null) {
                            diyBaseActivity.finishDIY();
                        }
                        return;
                    }
                    return;
                }
            default:
                ActivityResult result2 = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK. In this mode success closes the flow instead of
                // advancing it, and a cancel leaves the flow open.
                if (result2.getResultCode() == -1) {
                    DiyBaseActivity diyBaseActivity2 = (DiyBaseActivity) waterLeakHeroFragment.getActivity();
                    if (diyBaseActivity2 != null) {
                        diyBaseActivity2.finishDIY();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
