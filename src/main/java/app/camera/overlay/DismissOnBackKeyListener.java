package app.camera.overlay;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * This class consumes the back key so that the coach mark dialog is not closed by it
 */

public final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {

    /**
     * <p>
     * Returns true for the back key so that the dialog ignores it.
     * </p>
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both the down and up events of the back key are consumed, since the action is not
        // checked; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
