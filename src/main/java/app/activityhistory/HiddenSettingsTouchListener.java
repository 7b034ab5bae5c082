/*
 * Touch listener whose behavior is fixed by its type: type 0 swallows every touch, and any other
 * type shows the server selection toast.
 */
package app.activityhistory;

import android.view.MotionEvent;
import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

/**
 * Consumes the touch, or shows the server selection toast, depending on its type
 */
public final class HiddenSettingsTouchListener implements View.OnTouchListener {

    public final int type;
    public HiddenSettingsTouchListener(final int type) {
        this.type = type;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (type) {
            case 0:
                // Returning true consumes the event; the toast branch returns false so the view
                // still handles the touch.
                return true;
            default:
                ToastUtils.showToast(R.string.fragment_hidden_settings_titan_server_select_toast_message);
                break;
        }
        return false;
    }
}
